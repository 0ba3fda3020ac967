/*
 * Fills the album grid from a list of image addresses, and the first entry is never shown as a
 * photo. Cell 0 always shows the add image and the "add" label. Every other cell hides the label
 * and loads its image, with the default head as both placeholder and error image. The caller must
 * keep a placeholder at index 0 so that photo indexes line up.
 */
package com.pelneto.android.makefriendsnew.gallery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.GlideProxy;
import com.pelneto.android.makefriendsnew.R;

import java.util.List;

/**
 * My album: cell 0 is the "add a photo" cell, the others show the photos' files.
 */
public class MyGalleryAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> list;

    public MyGalleryAdapter(Activity activity, List<String> list) {
        this.activity = activity;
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
        // Entries are plain strings, so positions serve as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_gallery, null);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.iv_img);
        TextView add = (TextView) convertView.findViewById(R.id.tv_add);
        // A recycled cell may have been either kind, so the label's visibility is set on every
        // call.
        add.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (position == 0) {
            img.setImageResource(R.drawable.gallery_add_member);
        } else {
            GlideProxy.getInstance().loadNetImage(activity, list.get(position), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, img);
        }
        return convertView;
    }
}
