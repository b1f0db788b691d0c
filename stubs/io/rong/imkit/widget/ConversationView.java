// Stand-in for the IM SDK's conversation view (not served by any registry here): no messages are
// exchanged; it shows whom the conversation is with, read from the hosting Activity's intent
// data URI (query parameters targetId and title). Without a URI it keeps the layout's text.
package io.rong.imkit.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.TextView;

public class ConversationView extends TextView {

	public ConversationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Activity activity = findActivity(context);
		Uri uri = activity == null || activity.getIntent() == null ? null : activity.getIntent().getData();
		if (uri == null || !uri.isHierarchical()) {
			return;
		}
		String targetId = uri.getQueryParameter("targetId");
		String title = uri.getQueryParameter("title");
		boolean hasId = targetId != null && targetId.length() > 0;
		boolean hasTitle = title != null && title.length() > 0;
		if (hasTitle && hasId) {
			setText("与 " + title + " (" + targetId + ") 的会话");
		} else if (hasTitle || hasId) {
			setText("与 " + (hasTitle ? title : targetId) + " 的会话");
		}
	}

	private static Activity findActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}
}
