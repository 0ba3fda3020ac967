/*
 * Stands in for the pickerview library's WheelView: a vertical wheel (a NumberPicker) over the
 * adapter's items, each shown with the unit label after it; the current item is the index of the
 * centred one.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

public class WheelView extends NumberPicker {

    private ArrayWheelAdapter<?> adapter;
    private String label = "";

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // a wheel to turn, not a text field to type in
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setLabel(String label) {
        this.label = label;
        showItems();
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        showItems();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    private void showItems() {
        if (adapter == null) {
            return;
        }
        String[] shown = new String[adapter.getItemsCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = adapter.getItem(i) + label;
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
    }
}
