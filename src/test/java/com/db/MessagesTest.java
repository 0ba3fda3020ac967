/*
 * Robolectric tests of the local message stores. They cover received chat messages as unread
 * counts and history per sender along with observer events, system notices and their new count,
 * and avatar paths per account.
 */
package com.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Looper;

import com.msg.ObserverService;
import com.msg.OnMsgObserverListener;
import com.pelneto.android.makefriendsnew.Driver;
import com.pelneto.android.makefriendsnew.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void incomingMessagesCountAsUnreadPerPersonAndNotifyObserversOnTheMainThread() throws Exception {
        final List<Integer> types = new ArrayList<>();
        final List<Boolean> onMain = new ArrayList<>();
        // The observer records each event type and whether it ran on the main looper.
        ObserverService.getInstance().registerObserver(new OnMsgObserverListener() {
            @Override
            public void onMsgNotification(Object sender, int type) {
                types.add(type);
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        MyApplication app = MyApplication.getInstance();
        // Two messages from sender 7 arrive with remaining counts 1 and 0, then one from sender 8
        // on another thread, whose notification must still reach the main thread.
        app.mMyReceiveMessageListener.onReceived(new Message("7", new TextMessage("你好", null), 1000L), 1);
        app.mMyReceiveMessageListener.onReceived(new Message("7", new TextMessage("在吗", null), 2000L), 0);
        Thread other = new Thread(() -> app.mMyReceiveMessageListener.onReceived(new Message("8", new TextMessage("hi", null), 3000L), 0));
        other.start();
        other.join();
        Driver.settle(100);

        RecentDB recent = new RecentDB(context);
        // There are two senders with unread messages and three unread messages in all; the recent
        // entry for 7 holds its later text.
        assertEquals(2, recent.getNoReadPerson());
        assertEquals(3, recent.getNoReadMsg());
        assertEquals("在吗", recent.getRecent(7).getMessage());
        recent.clearNewNum(7);
        // Clearing sender 7 leaves only sender 8's message unread.
        assertEquals(1, recent.getNoReadMsg());
        recent.close();
        MessageDB messages = new MessageDB(context);
        assertEquals(2, messages.getMsgList(7).size());
        messages.close();
        // The three messages give two type-1 events, both delivered on the main thread.
        assertEquals("[1, 1]", types.toString());
        assertEquals("[true, true]", onMain.toString());
    }

    @Test
    public void noticesCountAsNewUntilCleared() {
        NoteDB notes = new NoteDB(context);
        notes.saveNote("系统通知一", 1L);
        notes.saveNote("系统通知二", 2L);
        assertEquals(2, notes.getNewCount());
        notes.clearNewCount();
        assertEquals(0, notes.getNewCount());
        // The list starts with the notice saved with the later value, 2.
        assertEquals("系统通知二", notes.getNoteList().get(0));
        notes.close();
    }

    @Test
    public void avatarsAreKeptPerAccount() {
        AvatarDB avatars = new AvatarDB(context);
        avatars.insertAvatar("a1", "");
        // A second insert for a1 replaces its path instead of adding a row, and an unknown account
        // reads as null.
        avatars.insertAvatar("a1", "/data/a1.jpg");
        avatars.insertAvatar("a2", "/data/a2.jpg");
        assertEquals("/data/a1.jpg", avatars.getAvatar("a1").img);
        assertEquals(1, avatars.getAvatarCount("a1"));
        assertNull(avatars.getAvatar("a3"));
        avatars.close();
    }
}
