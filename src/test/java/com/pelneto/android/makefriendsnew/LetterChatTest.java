/*
 * Tests the letter tab of the main screen: received messages appear as recent conversations, the
 * notice icon shows and clears unread notices, a masked message leads to the VIP page, and a chat
 * needs a letter package to send. start signs a member up, buys products and opens the tab;
 * receive hands a message to the IM client's test entry and idles the looper so the app handles
 * it.
 */
package com.pelneto.android.makefriendsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.db.NoteDB;
import com.db.RecentDB;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneto.android.makefriendsnew.pay.Goods1Activity;
import com.pelneto.android.makefriendsnew.pay.VIPActivity;
import com.pelneto.android.makefriendsnew.youyuan.YouYuanChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/** The letter tab, notices and the chat. */
@RunWith(RobolectricTestRunner.class)
public class LetterChatTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start, which every test calls before using the tab's views.
     */
    private MainActivity main;

    /**
     * Each pid is bought in order before MainActivity launches, so the screen starts with what was
     * granted.
     */
    private void start(int... pids) {
        Driver.signUp("1");
        for (int pid : pids) {
            Driver.buy(pid);
        }
        main = Driver.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.menu_letter_id).performClick();
    }

    private View page() {
        // Page 3 of the main pager is the letter tab; its fragment's view holds the list and the
        // notice icon.
        return main.mPagerAdapter.getItem(3).getView();
    }

    private ListView list() {
        return ((PullToRefreshListView) page().findViewById(R.id.pull_refresh_list1)).getRefreshableView();
    }

    private Adapter rows() {
        return ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
    }

    private void openRow() {
        // Position 1, not 0, is passed because the ListView's positions include the header that
        // sits before the wrapped adapter's row 0.
        list().performItemClick(rows().getView(0, null, list()), 1, 0);
    }

    private static void receive(String text) {
        // Every message comes from id "10001" with the sender name 小雨; idling the looper runs the
        // app's handling before the test checks.
        RongIMClient.deliverForTest(new Message("10001", new TextMessage(text, new UserInfo("小雨", null)), System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    /**
     * Opens NoteDB only for the count and closes it again, so waitFor can call this repeatedly.
     */
    private int newNotes() {
        NoteDB notes = new NoteDB(app);
        int count = notes.getNewCount();
        notes.close();
        return count;
    }

    /** Recent conversations and the highlighted notice icon; notices open and their counter is cleared. */
    @Test
    public void recentConversationsAndNotices() {
        // A note saved before start is what makes the notice icon show highlighted.
        NoteDB notes = new NoteDB(app);
        notes.saveNote("系统通知", 1L);
        notes.close();
        start();
        receive("你好");
        View row = rows().getView(0, null, list());
        // Name, content and unread count are joined with spaces, so one assertion checks all
        // three.
        assertEquals("小雨 你好 1", text(row, R.id.tv_name) + " " + text(row, R.id.tv_content) + " " + text(row, R.id.tv_num));
        View icon = page().findViewById(R.id.iv1);
        // getCreatedFromResId tells which drawable resource the icon's background came from.
        assertEquals(R.drawable.btn_news_h, shadowOf(icon.getBackground()).getCreatedFromResId());
        icon.performClick();
        assertEquals(NoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The counter is cleared asynchronously, so the test waits until no new notes remain.
        assertTrue(Driver.waitFor(() -> newNotes() == 0));
    }

    /** A masked message ("**") opens the VIP page instead of the conversation. */
    @Test
    public void aMaskedMessageOpensTheVipPage() {
        start();
        receive("加我微信**");
        openRow();
        assertEquals(VIPActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The badge counts a new message; opening the conversation clears it; send one and receive one in the open chat. */
    @Test
    public void openAConversationSendAndReceive() throws Exception {
        // Product 1 is a letter package, which lets the chat below send.
        start(1);
        receive("你好");
        TextView badge = main.findViewById(R.id.tvMsgCount);
        assertEquals("1 您有1条新消息，立即查看", badge.getText() + " " + text(main.getWindow().getDecorView(), R.id.msg_tip_id));
        openRow();
        ChatActivity chat = (ChatActivity) Driver.follow();
        assertEquals(YouYuanChatActivity.class, chat.getClass());
        assertEquals("小雨", text(chat.getWindow().getDecorView(), R.id.title_tv));
        RecentDB recent = new RecentDB(app);
        // Opening the conversation marks its messages read.
        assertEquals(0, recent.getNoReadMsg());
        ListView msgs = chat.findViewById(R.id.lv_chat);
        // The chat opens with the one received message.
        assertEquals(1, msgs.getAdapter().getCount());
        send(chat, "在呢");
        assertTrue(Driver.waitFor(() -> msgs.getAdapter().getCount() == 2));
        assertEquals("在呢", text(msgs.getAdapter().getView(1, null, msgs), R.id.tv_content));
        // The recent entry for 10001 now shows the last sent message.
        assertEquals("在呢", recent.getRecent(10001).getMessage());
        receive("晚上好");
        // A message received while the chat is open is appended, stays read and leaves the badge
        // hidden.
        assertEquals("晚上好", text(msgs.getAdapter().getView(2, null, msgs), R.id.tv_content));
        assertEquals(0, recent.getNoReadMsg());
        assertEquals(View.GONE, badge.getVisibility());
        recent.close();
    }

    /** Chat: without the letter package, sending opens the package's purchase page and nothing is sent. */
    @Test
    public void sendingNeedsTheLetterPackage() throws Exception {
        start();
        // Opens the chat directly; no package was bought.
        ChatActivity.launch(main, "10001", "小雨", null);
        ChatActivity chat = (ChatActivity) Driver.follow();
        send(chat, "你好");
        assertEquals("开通包月写信后才能发信", ShadowToast.getTextOfLatestToast());
        assertEquals(Goods1Activity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((ListView) chat.findViewById(R.id.lv_chat)).getAdapter().getCount());
    }
}
