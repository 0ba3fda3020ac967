/*
 * launch packs the chat partner's extras. id goes as a String converted from the int, while
 * groupId stays an int, so the reader must use getStringExtra for one and getIntExtra for the
 * other.
 */
package com.pelneto.android.makefriendsnew.youyuan;

import android.content.Context;
import android.content.Intent;

import com.pelneto.android.makefriendsnew.ChatActivity;

/**
 * The chat opened from the conversation list: the same screen as ChatActivity, carrying the
 * conversation's analytics group id (extra "groupId").
 */
public class YouYuanChatActivity extends ChatActivity {

    public static void launch(Context context, int userId, int groupId, String name, String headImg) {
        Intent intent = new Intent(context, YouYuanChatActivity.class);
        intent.putExtra("id", String.valueOf(userId));
        intent.putExtra("groupId", groupId);
        intent.putExtra("name", name);
        intent.putExtra("headImg", headImg);
        context.startActivity(intent);
    }
}
