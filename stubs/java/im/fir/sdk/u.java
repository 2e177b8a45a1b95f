/*
 * Stand-in for the BugHD crash-report SDK (a service with no server here):
 * reads the server's answer to a version check.
 */
package im.fir.sdk;

import org.json.JSONException;
import org.json.JSONObject;

final class u {
	/** Returns the answer when it is a JSON object, as the server sends; otherwise throws v. */
	static String a(String answer) throws v {
		try {
			return new JSONObject(answer).toString();
		} catch (JSONException e) {
			throw new v("Not a JSON answer: " + answer, e);
		}
	}
}
