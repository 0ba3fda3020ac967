/*
 * A Dialog made by its Builder: the Builder inflates a layout, fills in texts and click listeners,
 * and collects the theme, size and outside-touch settings, which the private constructor applies
 * together. view must be called before addTextViewChar or addViewOnclick, because both search the
 * inflated view.
 */
package com.pelneto.android.makefriendsnew.newutils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/** A dialog built from a layout: its text, click listeners, size and theme set through the Builder. */
public class MyDialog extends Dialog {

    private MyDialog(Builder builder) {
        // A style left at 0 makes Dialog use the context's default dialog theme.
        super(builder.context, builder.style);
        setContentView(builder.view);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        // width and height are pixel sizes taken from the dimen setters; if a setter is skipped,
        // that size stays 0.
        getWindow().setLayout(builder.width, builder.height);
    }

    public static final class Builder {
        private final Context context;
        private View view;
        private int style, width, height;
        private boolean cancelTouchout;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(int layoutRes) {
            // Inflated without a parent, so the root's layout parameters are not applied; the
            // window size comes from setLayout in the constructor instead.
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            return this;
        }

        public Builder heightDimenRes(int dimenRes) {
            height = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder widthDimenRes(int dimenRes) {
            width = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder style(int styleRes) {
            style = styleRes;
            return this;
        }

        public Builder cancelTouchout(boolean cancel) {
            cancelTouchout = cancel;
            return this;
        }

        /** After view(): sets the text of the TextView with that id. */
        public Builder addTextViewChar(int viewId, String text) {
            ((TextView) view.findViewById(viewId)).setText(text);
            return this;
        }

        /** After view(): sets the click listener of the view with that id. */
        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public MyDialog build() {
            return new MyDialog(this);
        }
    }
}
