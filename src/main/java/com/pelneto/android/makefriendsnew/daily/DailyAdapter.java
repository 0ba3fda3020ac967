/*
 * Fills a grid of recommended members from a list the caller owns. Each cell gets the member's
 * avatar, loaded from its URL with the default head image as both placeholder and error image, and
 * the nickname. The adapter keeps the caller's list rather than a copy, so changes to that list
 * show after notifyDataSetChanged.
 */
package com.pelneto.android.makefriendsnew.daily;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.GlideProxy;
import com.pelneto.android.makefriendsnew.R;

import java.util.List;

/** The grid of recommended members: avatar and nickname. */
public class DailyAdapter extends BaseAdapter {
    private final Context context;
    private final List<DailyBean.PersionModel> list;

    public DailyAdapter(Context context, List<DailyBean.PersionModel> list) {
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
        // Row ids are the members' server ids, not positions.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are reused, so both views are set on every call; a recycled cell then shows no
        // earlier member.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_daily, null);
        }
        DailyBean.PersionModel bean = list.get(position);
        GlideProxy.getInstance().loadNetImage(context, bean.getAvatar(), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default,
                (ImageView) convertView.findViewById(R.id.iv_head));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getNickname());
        return convertView;
    }
}
