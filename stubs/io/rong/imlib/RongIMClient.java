// Stand-in for the IM SDK's API (not served by any registry here): the connect callback and the
// error codes RongIM.connect reports with.
package io.rong.imlib;

public class RongIMClient {

	public enum ErrorCode {
		/**
		 * Only two codes; the SDK's ErrorCode has many more.
		 */
		UNKNOWN, NETWORK_UNAVAILABLE
	}

	public abstract static class ConnectCallback {

		public abstract void onTokenIncorrect();

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);
	}

	private RongIMClient() {
	}
}
