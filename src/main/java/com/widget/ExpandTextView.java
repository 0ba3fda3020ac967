/*
 * Starts at four lines with an end ellipsis and toggles its line limit on every click. Any
 * OnClickListener set later replaces this toggle.
 */
package com.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView for a post's text: shows the first COLLAPSED_LINES lines (ending in "…" when cut), and a
 * tap expands it to the whole text or collapses it again.
 */
public class ExpandTextView extends TextView {

    public static final int COLLAPSED_LINES = 4;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit alternates 4, unlimited, 4; Integer.MAX_VALUE means no limit, so the
                // whole text shows.
                setMaxLines(getMaxLines() == COLLAPSED_LINES ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }
}
