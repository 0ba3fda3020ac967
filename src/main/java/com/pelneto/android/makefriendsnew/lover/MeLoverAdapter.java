/*
 * Cells come from item_member_head and are recycled. The lock state is fixed at construction from
 * the VIP flag and the list type, and every cell is redrawn from it. Taps are handled per cell
 * through NoDoubleClickListener, which opens either the VIP page or the member's page.
 */
package com.pelneto.android.makefriendsnew.lover;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.GlideProxy;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.newutils.GoToTheMain;
import com.pelneto.android.makefriendsnew.pay.VIPActivity;
import com.widget.NoDoubleClickListener;

import java.util.List;

/**
 * Grid of members, an avatar and a name each. Who liked me (type "0") is for VIP members only: for
 * others the faces and names are hidden and a tap opens the VIP page. A tap on a shown member opens
 * that member's page. Without a type the cells take no taps (the grid's own listener does).
 */
public class MeLoverAdapter extends BaseAdapter {
    private Activity activity;
    private List<MeLoverBean.PersionModel> list;
    private boolean locked;
    private String type;

    public MeLoverAdapter(Activity activity, List<MeLoverBean.PersionModel> list, boolean isVip, String type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
        // Only a non-VIP viewing a list other than "1" is locked: isVip false with "0" locks, with
        // "1" does not, and isVip true never locks. A null type locks too, but then the cells take
        // no taps.
        locked = !isVip && !"1".equals(type);
    }

    @Override
    public int getCount() {
        // list must be non-null; its size is read on every layout pass.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_member_head, null);
        }
        ImageView head = (ImageView) convertView.findViewById(R.id.iv_head);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        final MeLoverBean.PersionModel p = list.get(position);
        // Both branches set image and text, so a recycled cell never keeps the previous member's
        // face or name.
        if (locked) {
            head.setImageResource(R.drawable.chat_head_img_default);
            name.setText("***");
        } else {
            GlideProxy.getInstance().loadCircleImage(activity, p.getAvatar(), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, head);
            name.setText(p.getNickname());
        }
        if (type != null) {
            // A new listener replaces the recycled cell's old one and captures this position's
            // member.
            convertView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (locked) {
                        VIPActivity.launch(activity);
                    } else {
                        GoToTheMain.chatLaunchTaPage(activity, p.getId(), null, p.isNoticed(), false);
                    }
                }
            });
        }
        return convertView;
    }
}
