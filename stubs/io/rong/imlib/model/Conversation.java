// Stand-in for the IM SDK's API (not served by any registry here): the conversation types the
// app names in its conversation URIs.
package io.rong.imlib.model;

public class Conversation {

	public enum ConversationType {
		/**
		 * Only PRIVATE; the SDK has more types.
		 */
		PRIVATE("private");

		private final String name;

		ConversationType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private Conversation() {
	}
}
