// Stand-in for the IM SDK's API (not served by any registry here): connect accepts any non-empty
// token; the user id is the part of the token before the first ':' (the whole token if it has
// none). An empty or null token is reported as incorrect.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

public class RongIM {

	private RongIM() {
	}

	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		if (token == null || token.length() == 0) {
			if (callback != null) {
				callback.onTokenIncorrect();
			}
			return;
		}
		int colon = token.indexOf(':');
		String userId = colon >= 0 ? token.substring(0, colon) : token;
		// The callback runs at once, inside connect, and onError is never called; the SDK's
		// connect reports asynchronously after reaching its server.
		if (callback != null) {
			callback.onSuccess(userId);
		}
	}
}
