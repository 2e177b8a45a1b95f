/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * extra details for one report, as name and value pairs.
 */
package im.fir.sdk;

import java.util.LinkedHashMap;

public final class al extends LinkedHashMap<String, String> {
}
