/*
 * Stand-in for the Facebook SDK 3 session state (a sign-in service). The app names the type in
 * its status callback only, so it holds no states.
 */
package com.facebook;

public enum SessionState {
}
