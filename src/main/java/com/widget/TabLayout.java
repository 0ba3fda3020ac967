/*
 * Wires a click listener onto each child present when inflation finishes. It tracks the selected
 * index in current, which both clicks and switchTab update.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs: its child views (from the layout) are the tabs. The selected tab is marked with
 * setSelected(true), so a selector can show it. Tapping another tab selects it and tells the
 * OnTabSwitchChangeListener; tapping the tab already selected does nothing, except at the
 * intercept position (-1 for none), where the tap is taken and told again (the screen reloads it).
 */
public class TabLayout extends LinearLayout {

    public interface OnTabSwitchChangeListener {
        void onSwitchChanged(View view, int position);
    }

    private OnTabSwitchChangeListener switchListener;
    private int interceptClickPosition = -1;
    /**
     * Stays -1 until the first switch, so the first tap on any tab is always reported.
     */
    private int current = -1;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation get a listener; views added later do not act as tabs.
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With tab 2 current, tapping 2 again returns here, unless
                    // interceptClickPosition is 2; in that case the tab is switched to again and
                    // reported.
                    if (position == current && position != interceptClickPosition) {
                        return;
                    }
                    // Selection changes before the listener runs, so the listener sees the new
                    // tab.
                    switchTab(position);
                    if (switchListener != null) {
                        switchListener.onSwitchChanged(v, position);
                    }
                }
            });
        }
    }

    /** Selects a tab from code, without telling the listener. */
    public void switchTab(int position) {
        // This also fixes which tab counts as current for the repeat-tap check.
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setSwitchListener(OnTabSwitchChangeListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setInterceptClickPosition(int position) {
        interceptClickPosition = position;
    }
}
