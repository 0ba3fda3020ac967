/*
 * Supplies the rows of recent conversations from a RecentItem list owned by the caller; changes to
 * that list show only after notifyDataSetChanged. Recycled rows are reused as they are and every
 * field is rebound. Views are looked up again on each bind, since no holder is kept.
 */
package com.pelneto.android.makefriendsnew.youyuan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.RecentItem;
import com.glide.GlideProxy;
import com.pelneto.android.makefriendsnew.R;
import com.util.DateUtil;

import java.util.List;

/**
 * The recent conversations: who, the last message, its day and the unread count.
 */
public class YouYuanLetterAdapter extends BaseAdapter {
    private Activity context;
    private List<RecentItem> list;

    public YouYuanLetterAdapter(Activity context, List<RecentItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
            // Inflated without a parent, so the item root's layout params are ignored.
            convertView = LayoutInflater.from(context).inflate(R.layout.youyuan_item_letter, null);
        }
        RecentItem item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getMessage());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateUtil.formatInMillisToStringMD1(item.getTime()));
        TextView numTv = (TextView) convertView.findViewById(R.id.tv_num);
        // Visibility is set on every bind, so a recycled row never keeps another conversation's
        // badge; a count of zero or below hides it.
        numTv.setVisibility(item.getNewNum() > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped: 150 shows "99+", while 42 shows "42".
        numTv.setText(item.getNewNum() > 99 ? "99+" : "" + item.getNewNum());
        GlideProxy.getInstance().loadNetImage(context, item.getHeadImg(), R.drawable.chat_head_img_default,
                R.drawable.chat_head_img_default, (ImageView) convertView.findViewById(R.id.iv_head));
        return convertView;
    }
}
