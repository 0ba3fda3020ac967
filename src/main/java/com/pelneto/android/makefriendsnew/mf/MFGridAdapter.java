/*
 * Keeps the chosen index and redraws through notifyDataSetChanged when it changes.
 */
package com.pelneto.android.makefriendsnew.mf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.R;

/**
 * A single-choice grid of texts; the chosen cell is shown selected.
 */
public class MFGridAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    /**
     * An index outside items, such as -1, leaves every cell unselected.
     */
    private int selected;

    public MFGridAdapter(Context context, String[] items, int selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
    }

    /**
     * With items {"A","B","C"} and selected 1, only "B" is selected; changeState(2) moves the mark
     * to "C" on the next draw.
     */
    public void changeState(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mf_grid, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_1);
        tv.setText(items[position]);
        // Set on every call, so a recycled cell drops a mark it carried from another position.
        tv.setSelected(position == selected);
        return convertView;
    }
}
