/*
 * Robolectric checks of MainActivity itself: the mapping of tab buttons to pager pages, the
 * new-message banner and its close button, the unread badge, the receiver for the push client id,
 * and the double back press that exits. Each case calls main, which signs up a member, stores the
 * member's server record in me, and launches the activity. Incoming chat messages are injected
 * with RongIMClient.deliverForTest. Local message state is seeded through RecentDB and NoteDB
 * before launch.
 */
package com.pelneto.android.makefriendsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.db.NoteDB;
import com.db.RecentDB;
import com.db.RecentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * The server's record for the signed-up member; cases write to it to change what the app
     * loads, and read it to see what the app sent.
     */
    private Map<String, Object> me;

    private MainActivity main() {
        me = Driver.signUp("1");
        return Driver.launch(MainActivity.class, new Intent());
    }

    /**
     * Looks the TextView up by its resource id name through Driver.view.
     */
    private static String text(MainActivity main, String id) {
        return ((TextView) Driver.view(main, id)).getText().toString();
    }

    /**
     * The five tabs, the me tab's user centre, the message banner (shown on the first three
     * tabs after an incoming message, hidden on the letters tab) and its close button.
     */
    @Test
    public void tabsAndBanner() {
        MainActivity main = main();
        ViewPager pager = Driver.view(main, "viewpager");
        // Listed in pager order, so array index i is the page each button should select.
        String[] tabs = {"menu_city_id", "menu_dynamics_id", "menu_near", "menu_letter_id", "menu_me_id"};
        // Changed on the server before the me tab is opened, so the centre must load the new name.
        me.put("nickname", "新名字");
        // Clicking in reverse order means no button is clicked twice in a row, so each check sees
        // the pager move to a different page.
        for (int i = tabs.length - 1; i >= 0; i--) {
            Driver.view(main, tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        TextView name = main.meFragment2.getView().findViewById(R.id.tv_name);
        assertTrue(Driver.waitFor(() -> "新名字".equals(name.getText().toString())));
        View banner = Driver.view(main, "del_layout");
        // An incoming message while the recommend tab is showing makes the banner appear.
        RongIMClient.deliverForTest(new Message("9", new TextMessage("在吗", null), 2L));
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The tip opens the letters tab, page 3, where the banner is hidden.
        Driver.view(main, "msg_tip_id").performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, banner.getVisibility());
        // Back on a first-three tab the banner returns, because the message is still unread.
        Driver.view(main, "menu_city_id").performClick();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // After del_id closes it, the banner stays hidden through later tab changes.
        Driver.view(main, "del_id").performClick();
        Driver.view(main, "menu_dynamics_id").performClick();
        Driver.view(main, "menu_city_id").performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** The unread badge from RecentDB and NoteDB on resume, after an incoming message, and its 99+ cap. */
    @Test
    public void unreadBadge() {
        // Both local stores are written before launch, so the counts are read on the first resume;
        // with these rows the badge shows 3 and the tip shows 6.
        RecentDB recent = new RecentDB(MyApplication.getInstance());
        recent.saveRecent(new RecentItem(7, "a", "", "hi", 0, "", 2, 1L));
        recent.saveRecent(new RecentItem(8, "b", "", "hi", 0, "", 3, 1L));
        NoteDB notes = new NoteDB(MyApplication.getInstance());
        notes.saveNote("通知", 1L);
        notes.close();
        MainActivity main = main();
        assertEquals("3", text(main, "tvMsgCount"));
        assertEquals("您有6条新消息，立即查看", text(main, "msg_tip_id"));
        // One incoming message raises the badge by one.
        RongIMClient.deliverForTest(new Message("9", new TextMessage("在吗", null), 2L));
        assertEquals("4", text(main, "tvMsgCount"));
        // Ids 100 to 196 add 97 more conversations, which pushes the total past 99.
        for (int id = 100; id < 197; id++) {
            recent.saveRecent(new RecentItem(id, "c", "", "hi", 0, "", 1, 1L));
        }
        recent.close();
        // The next message triggers a recount; both the badge and the tip show the capped text
        // "99+".
        RongIMClient.deliverForTest(new Message("9", new TextMessage("人呢", null), 3L));
        assertEquals(View.VISIBLE, Driver.view(main, "tvMsgCount").getVisibility());
        assertEquals("99+", text(main, "tvMsgCount"));
        assertEquals("您有99+条新消息，立即查看", text(main, "msg_tip_id"));
    }

    /** The push client id broadcast, sent with the app's own permission, is bound to the member on the stand-in. */
    @Test
    public void pushClientId() {
        MainActivity main = main();
        // The receiver is found by matching this action against the filters of registered
        // receivers.
        Intent cid = new Intent("com.doujianstudio.android.receiver.pushreceiver.clientid");
        // only a sender holding the app's signature permission reaches the receiver
        assertEquals(Manifest.permission.tcyuanyue, shadowOf(main.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(cid.getAction())).findFirst().get().broadcastPermission);
        // The client id goes in the "key_msg" extra and ends up on the member's server record as
        // "clientid".
        main.sendBroadcast(cid.putExtra("key_msg", "cid-42"));
        assertTrue(Driver.waitFor(() -> "cid-42".equals(me.get("clientid"))));
    }

    /** The first back press warns, the second exits the app; other keys are left to the system. */
    @Test
    public void doubleBackQuits() {
        MainActivity main = main();
        // Only ACTION_DOWN events are sent; the handler acts on the press itself.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Returning false shows the activity did not consume the volume key.
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))); // left to the system
        // Stays -1 unless System.exit is called.
        int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        // checkExit records the status and throws, which stops System.exit from ending the JVM
        // that runs the tests. checkPermission is overridden to allow everything else, which a
        // bare SecurityManager would refuse.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException();
            }
        });
        try {
            // The SecurityException thrown by checkExit comes out of this call and is caught
            // below; finally puts the old manager back either way.
            main.dispatchKeyEvent(back);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(old);
        }
        // The second press exited with status 0 and finished the activity.
        assertEquals(0, status[0]);
        assertTrue(main.isFinishing());
    }
}
