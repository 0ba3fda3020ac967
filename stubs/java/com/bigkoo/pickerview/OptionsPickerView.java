/*
 * Stands in for the pickerview library's OptionsPickerView: a bottom dialog with one wheel, or two
 * linked wheels (the second shows the list that belongs to the first's item), and 确定/取消.
 * 确定 hands the chosen indexes to the OnOptionsSelectListener (third index 0, view null);
 * 取消 does nothing. The next show() starts at the last confirmed choice.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(context, listener);
        }
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<?> items1;
    private List<? extends List<?>> items2;
    private int selected1;
    private int selected2;

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null);
    }

    /** options2Items.get(i) is the second wheel's list for the first wheel's item i. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        items1 = options1Items;
        items2 = options2Items;
        selected1 = 0;
        selected2 = 0;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        final WheelView wheel1 = wheel(wheels, items1, selected1);
        final WheelView wheel2 = items2 == null ? null : wheel(wheels, items2.get(selected1), selected2);
        if (wheel2 != null) {
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    wheel2.setAdapter(new ArrayWheelAdapter<>(items2.get(newVal), 0));
                    wheel2.setCurrentItem(0);
                }
            });
        }
        // This is a plain AlertDialog, while the library's picker by default adds its own view
        // over the activity's content instead of opening a dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected1 = wheel1.getCurrentItem();
                        selected2 = wheel2 == null ? 0 : wheel2.getCurrentItem();
                        listener.onOptionsSelect(selected1, selected2, 0, null);
                    }
                })
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private WheelView wheel(LinearLayout parent, List<?> items, int current) {
        WheelView wheel = new WheelView(context, null);
        wheel.setAdapter(new ArrayWheelAdapter<>(items, 0));
        wheel.setCurrentItem(current);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }
}
