/*
 * Reads the member's id, name and avatar from the launch extras, lists the stored messages with
 * that member and sends new ones. Control runs through ObserverService: a successful send stores
 * the message and raises event 1, which reaches this screen's own onMsgNotification and reloads
 * the list through loadMsgs. loadMsgs also clears the member's unread count. The observer is
 * registered in onCreate and removed in onDestroy, so events stop reaching the screen once it is
 * gone.
 */
package com.pelneto.android.makefriendsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.MessageDB;
import com.db.RecentDB;
import com.db.RecentItem;
import com.glide.GlideProxy;
import com.msg.ObserverService;
import com.msg.OnMsgObserverListener;
import com.pelneto.android.makefriendsnew.pay.Goods1Activity;
import com.util.AbSharedUtil;
import com.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

/**
 * The conversation with one member, as kept in MessageDB. A text is sent through the IM client,
 * then kept there and made the member's recent conversation; sending needs the monthly letter
 * package (pref get_msg 1), else its purchase screen opens. Messages that arrive while the
 * screen is open show at once and count as read.
 */
public class ChatActivity extends AbActivity implements OnMsgObserverListener {
    TextView titleTv, commonTitleBackId, btnSend;
    ListView listView;
    EditText etContent;
    int userId;
    String name, headImg;
    List<MessageDB.MsgItem> msgs = new ArrayList<>();
    ChatAdapter adapter;

    public static void launch(Context context, String userId, String nickname, String avatar) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("id", userId);
        intent.putExtra("name", nickname);
        intent.putExtra("headImg", avatar);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // A missing or non-numeric id extra throws NumberFormatException here, so callers must
        // pass decimal digits that fit in an int.
        userId = Integer.parseInt(getIntent().getStringExtra("id"));
        name = getIntent().getStringExtra("name");
        headImg = getIntent().getStringExtra("headImg");

        titleTv = (TextView) findViewById(R.id.title_tv);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        listView = (ListView) findViewById(R.id.lv_chat);
        etContent = (EditText) findViewById(R.id.et_content);
        btnSend = (TextView) findViewById(R.id.btn_send);

        titleTv.setText(name);
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        adapter = new ChatAdapter();
        listView.setAdapter(adapter);
        btnSend.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                send(etContent.getText().toString().trim());
            }
        });
        // Registration comes before the first load, so any event 1 raised from then on reloads the
        // list.
        ObserverService.getInstance().registerObserver(this);
        loadMsgs();
    }

    private void send(final String text) {
        // The caller trims the text, so blank input sends nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (AbSharedUtil.getInt(this, "get_msg") != 1) {
            Toast.makeText(this, "开通包月写信后才能发信", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, Goods1Activity.class));
            return;
        }
        RongIMClient.getInstance().sendMessage(String.valueOf(userId), new TextMessage(text, null), new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(long sentTime) {
                etContent.setText("");
                // The sent message is kept with isCome false, so the adapter shows it in the
                // right-hand layout, stamped with the sentTime the callback reports.
                MessageDB messageDB = new MessageDB(ChatActivity.this);
                messageDB.saveMsg(userId, text, false, sentTime);
                messageDB.close();
                RecentDB recentDB = new RecentDB(ChatActivity.this);
                // The old row is read only to carry over its group id and name; when there is none
                // these fall back to 0 and the empty string. The unread count is 0 because the
                // user sent this message.
                RecentItem old = recentDB.getRecent(userId);
                recentDB.saveRecent(new RecentItem(userId, name, headImg, text, old != null ? old.getGroupId() : 0,
                        old != null ? old.getGroupName() : "", 0, sentTime));
                recentDB.close();
                // Event 1 also reaches this activity through its own registration, which reloads
                // the list and shows the new message.
                ObserverService.getInstance().notifyObserver(null, 1);
            }

            @Override
            public void onError() {
                Toast.makeText(ChatActivity.this, "发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the conversation and marks it read (event 3 when unread counts change).
     */
    private void loadMsgs() {
        MessageDB messageDB = new MessageDB(this);
        // msgs is replaced rather than filled; the adapter reads the field on each call, so
        // notifyDataSetChanged sees the new list.
        msgs = messageDB.getMsgList(userId);
        messageDB.close();
        adapter.notifyDataSetChanged();
        RecentDB recentDB = new RecentDB(this);
        RecentItem item = recentDB.getRecent(userId);
        // Event 3 is sent only when there were unread messages, so a reload on each event 1 does
        // not raise a count event every time.
        if (item != null && item.getNewNum() > 0) {
            recentDB.clearNewNum(userId);
            ObserverService.getInstance().notifyObserver(null, 3);
        }
        recentDB.close();
    }

    @Override
    public void onMsgNotification(Object sender, int type) {
        if (type == 1) {
            loadMsgs();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverService.getInstance().unregister(this);
    }

    class ChatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return msgs.size();
        }

        @Override
        public Object getItem(int position) {
            return msgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Two view types keep recycled rows in the matching layout: type 0 uses the left
            // layout for received messages, type 1 the right layout for sent ones.
            return msgs.get(position).isCome ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageDB.MsgItem item = msgs.get(position);
            // Inflating only when convertView is null works because the view type guarantees that
            // a recycled view already has the same layout.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(item.isCome ? R.layout.item_chat_left : R.layout.item_chat_right, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.content);
            // Only received rows get the member's avatar; sent rows keep whatever head image their
            // layout has.
            if (item.isCome) {
                GlideProxy.getInstance().loadNetImage(ChatActivity.this, headImg, R.drawable.chat_head_img_default,
                        R.drawable.chat_head_img_default, (ImageView) convertView.findViewById(R.id.iv_head));
            }
            return convertView;
        }
    }
}
