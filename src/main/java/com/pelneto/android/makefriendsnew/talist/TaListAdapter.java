/*
 * Supplies the rows of a member's dynamics list from a list that the screen owns and changes. The
 * adapter keeps that reference, so the screen must call notifyDataSetChanged after every change.
 * getView recycles rows through a ViewHolder kept in the view's tag, then rebinds every part of
 * the row, because a recycled row still shows the previous dynamic. statetype together with a
 * non-empty mediaaddress decides between the image, the play button and neither.
 */
package com.pelneto.android.makefriendsnew.talist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.GlideProxy;
import com.pelneto.android.makefriendsnew.R;
import com.widget.NoDoubleClickListener;

import java.util.List;

/**
 * One row per dynamic of a member: avatar, name, time, text, and the image, or a play button that
 * opens the video.
 */
public class TaListAdapter extends BaseAdapter {
    /**
     * Needs to be an Activity, both for image loading and to start the video viewer.
     */
    private Activity context;
    private List<DynamicInfo> list;
    private LayoutInflater layoutInflater;

    /**
     * The presenter is taken for the rows' actions; they have none yet.
     */
    public TaListAdapter(Activity context, List<DynamicInfo> list, TaListPresenter presenter) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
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
        // The position serves as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DynamicInfo info = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the item root's layout params are not applied.
            convertView = layoutInflater.inflate(R.layout.item_ta_dynamic, null);
            holder.headIv = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
            holder.imgIv = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.playIv = (ImageView) convertView.findViewById(R.id.iv_video_play);
            // The holder is stored in the tag so that recycled rows skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideProxy.getInstance().loadNetImage(context, info.avatar, R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, holder.headIv);
        holder.nameTv.setText(info.userName);
        holder.timeTv.setText(info.createtime);
        holder.contentTv.setText(info.textcontent);
        // For example, statetype "1" with an empty address shows neither the image nor the play
        // button, and any other statetype shows text only.
        boolean image = "1".equals(info.statetype) && !TextUtils.isEmpty(info.mediaaddress);
        boolean video = "2".equals(info.statetype) && !TextUtils.isEmpty(info.mediaaddress);
        // Visibility is set on every bind, so a recycled image row that now holds a video or text
        // hides its image.
        holder.imgIv.setVisibility(image ? View.VISIBLE : View.GONE);
        if (image) {
            GlideProxy.getInstance().loadNetImage(context, info.mediaaddress, R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, holder.imgIv);
        }
        holder.playIv.setVisibility(video ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind so that a recycled row opens its current
        // dynamic's address. ACTION_VIEW with the type video/mp4 lets the system pick the player.
        holder.playIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(info.mediaaddress), "video/mp4");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView headIv, imgIv, playIv;
        TextView nameTv, timeTv, contentTv;
    }
}
