/*
 * The RongIM client calls this for each received message, with left counting how many messages of
 * the same delivery are still to come. Only text messages are stored: each is written to
 * MessageDB, then merged into the sender's existing RecentDB row, which keeps its group fields.
 * Messages of any other type are skipped but still lead to the notification when left reaches 0.
 */
package com.receiver;

import android.content.Context;

import com.db.MessageDB;
import com.db.RecentDB;
import com.db.RecentItem;
import com.msg.ObserverService;
import com.pelneto.android.makefriendsnew.MyApplication;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Keeps each incoming text message in the chat history and in the sender's recent conversation
 * (one more unread), then tells the observers (type 1) once the last message of a delivery is in.
 * The sender's name and avatar come with the message's user info; without it the stored ones stay.
 */
public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    @Override
    public boolean onReceived(Message message, int left) {
        if (message.getContent() instanceof TextMessage) {
            Context context = MyApplication.getInstance();
            TextMessage content = (TextMessage) message.getContent();
            String text = content.getContent() == null ? "" : content.getContent();
            // The sender id must be numeric, or parseInt throws NumberFormatException.
            int userId = Integer.parseInt(message.getSenderUserId());

            MessageDB messageDB = new MessageDB(context);
            messageDB.saveMsg(userId, text, true, message.getSentTime());
            messageDB.close();

            RecentDB recentDB = new RecentDB(context);
            // Read before saving so the new row can keep the old row's name, avatar, group and
            // count.
            RecentItem old = recentDB.getRecent(userId);
            UserInfo user = content.getUserInfo();
            // For example, with no user info and no earlier row, the conversation gets an empty
            // name and avatar.
            String name = user != null ? user.getName() : old != null ? old.getName() : "";
            String headImg = user != null && user.getPortraitUri() != null ? user.getPortraitUri().toString()
                    : old != null ? old.getHeadImg() : "";
            // The unread count grows by one per message: an earlier row holding 3 becomes 4, and a
            // new sender starts at 1.
            recentDB.saveRecent(new RecentItem(userId, name, headImg, text, old != null ? old.getGroupId() : 0,
                    old != null ? old.getGroupName() : "", (old != null ? old.getNewNum() : 0) + 1, message.getSentTime()));
            recentDB.close();
        }
        // Observers are notified once per delivery rather than once per message, even when the
        // delivery held no text.
        if (left == 0) {
            ObserverService.getInstance().notifyObserver(null, 1);
        }
        return false;
    }
}
