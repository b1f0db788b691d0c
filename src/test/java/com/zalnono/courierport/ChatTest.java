package com.zalnono.courierport;

import static com.zalnono.courierport.OrdersTest.main;
import static com.zalnono.courierport.OrdersTest.next;
import static com.zalnono.courierport.OrdersTest.row;
import static com.zalnono.courierport.OrdersTest.rows;
import static com.zalnono.courierport.OrdersTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;

/** The chat with an order's customer: the rong:// URIs and the conversation screens. */
public class ChatTest extends AppTestBase {

	/** Checks the manifest routes the VIEW intent to cls, and opens it. */
	<T extends Activity> T chat(Intent view, Class<T> cls) {
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// resolveActivity applies the manifest's intent filters, so this fails if the URI's path
		// is routed to another activity.
		assertEquals(cls.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
		return open(cls, view);
	}

	/** Whom the conversation view shows the chat is with. */
	static String with(Activity chat) {
		return ((TextView) chat.findViewById(R.id.conversation)).getText().toString();
	}

	@Test
	public void theChatActionOpensTheConversationWithTheOrdersCustomer() {
		logIn();
		MainActivity act = main("2");
		waitFor(() -> rows(act) == 5);
		click(act, R.id.my_task_rl);
		waitFor(() -> rows(act) == 2);
		row(act, 0).findViewById(R.id.chat_ll).performClick();
		Intent view = started();
		// The data must be the conversation1 path with targetId and title query parameters taken
		// from the first row of the task list.
		assertEquals("rong://com.zalnono.courierport/conversation1/private?targetId=2002&title=41", view.getDataString());
		assertEquals("与 41 (2002) 的会话", with(chat(view, ConversationActivity.class)));
	}

	@Test
	public void aTakenOrdersRowAndEnterOrderOpenTheChatToo() {
		logIn();
		MainActivity act = main("1");
		waitFor(() -> rows(act) == 2);
		tapRow(act, 1);
		// Tapping the second row of the taken orders opens a chat with targetId 2001, not the 2002
		// of the first row.
		assertEquals("与 41 (2001) 的会话", with(chat(started(), ConversationActivity.class)));

		row(act, 0).findViewById(R.id.detail_ll).performClick();
		OrderDetailsActivity d = open(OrderDetailsActivity.class, next(app));
		waitFor(() -> ((TextView) d.findViewById(R.id.submit)).getText().toString().equals("进入订单"));
		click(d, R.id.submit);
		assertEquals("与 41 (2002) 的会话", with(chat(started(), ConversationActivity.class)));
	}

	@Test
	public void conversationAct2HasItsTitleBarAndItsBackOpensConversation1() {
		logIn();
		MainActivity act = main("1");
		waitFor(() -> rows(act) == 2);
		row(act, 0).findViewById(R.id.chat_ll).performClick(); // remembers the customer
		started();
		Intent view = new Intent(Intent.ACTION_VIEW,
				Uri.parse("rong://com.zalnono.courierport/conversation2/private?targetId=2002&title=41"));
		ConversationAct2 chat2 = chat(view, ConversationAct2.class);
		assertEquals("与 41 (2002) 的会话", with(chat2));
		// Unlike conversation1, ConversationAct2 has a title bar, and its centre text is checked
		// here.
		assertEquals("实时通讯", ((TextView) chat2.findViewById(R.id.top_center)).getText().toString());
		click(chat2, R.id.top_back);
		assertTrue(chat2.isFinishing());
		// The back action starts conversation1 for the same targetId 2002, but the title shown is
		// 564, not the 41 from the URI that opened conversation2.
		assertEquals("与 564 (2002) 的会话", with(chat(started(), ConversationActivity.class)));
	}
}
