/*
 * Builds one row per title, each with a single-choice grid of that row's options, and keeps the
 * rows as its children in title order. Clicks go to the optional onItemClick with the row's grid,
 * whose tag is the row index. getItemSelected and setItemSelected find that grid again by child
 * position, so they need setData to have built at least that many rows.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.R;

import java.util.List;

/**
 * Rows of single-choice options, one row per title. Each row is inflated from the layout given to
 * setData (a TextView select_title and a GridView select_grid); its options are shown by their
 * toString(), and the chosen one is read and set by that text.
 */
public class SelectView extends LinearLayout {

    public interface onItemClick {
        /** view is the row's grid, tagged with the row index; position is the option in that row. */
        void onItemSelectClick(View view, int position);
    }

    private onItemClick itemClick;

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * titles and options are parallel lists; options needs an entry for every title.
     */
    public void setData(int layoutRes, Context context, List<String> titles, List<? extends List<?>> options) {
        // Old rows are removed so that child positions stay equal to row indexes.
        removeAllViews();
        for (int row = 0; row < titles.size(); row++) {
            // Inflated against this view for its layout params, but attached by addView below.
            View rowView = LayoutInflater.from(context).inflate(layoutRes, this, false);
            ((TextView) rowView.findViewById(R.id.select_title)).setText(titles.get(row));
            GridView grid = (GridView) rowView.findViewById(R.id.select_grid);
            grid.setTag(row);
            // Single choice makes a tap check its item and uncheck the previous one.
            grid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
            grid.setAdapter(new ArrayAdapter<Object>(context, R.layout.widget_option_item, options.get(row).toArray()));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (itemClick != null) {
                        // parent is the grid, not the tapped item view, so the receiver reads the
                        // row from the grid's tag.
                        itemClick.onItemSelectClick(parent, position);
                    }
                }
            });
            addView(rowView);
        }
    }

    public void setOnItemSelectClick(onItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /** The chosen option's text in that row, "" when none is chosen. */
    public String getItemSelected(int row) {
        GridView grid = grid(row);
        int position = grid.getCheckedItemPosition();
        return position == GridView.INVALID_POSITION ? "" : grid.getItemAtPosition(position).toString();
    }

    /** Chooses the option whose text is value; an unknown, empty or null value chooses nothing. */
    public void setItemSelected(int row, String value) {
        GridView grid = grid(row);
        grid.clearChoices();
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getItemAtPosition(i).toString().equals(value)) {
                // In single-choice mode a later match unchecks an earlier one, so among equal
                // texts the last is chosen.
                grid.setItemChecked(i, true);
            }
        }
        grid.requestLayout();
    }

    private GridView grid(int row) {
        return (GridView) getChildAt(row).findViewById(R.id.select_grid);
    }
}
