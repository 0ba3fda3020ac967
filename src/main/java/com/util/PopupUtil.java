/*
 * Builds a bottom-anchored dialog from popup_pick_photo with take, pick and cancel items, and
 * reports the chosen item to OnPopupItemClickLis. All three items share one listener that always
 * closes the dialog first.
 */
package com.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelneto.android.makefriendsnew.R;

/**
 * Choosers shown at the bottom of a screen.
 */
public final class PopupUtil {

    private PopupUtil() {
    }

    /** Same as the four-argument form; a touch outside the chooser closes it. */
    public static void showDialogDoPickPopup(Activity activity, View anchor, OnPopupItemClickLis lis) {
        showDialogDoPickPopup(activity, anchor, lis, true);
    }

    /**
     * Offers "take a photo" (index 1) and "pick from the gallery" (index 2), plus a cancel item
     * that only closes the chooser.
     *
     * @param anchor        a view of the screen the chooser belongs to; the chooser is a dialog at
     *                      the bottom of that screen
     * @param cancelOutside whether a touch outside the chooser closes it
     */
    public static void showDialogDoPickPopup(Activity activity, View anchor, final OnPopupItemClickLis lis,
                                             boolean cancelOutside) {
        final Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because Android rejects a window feature requested
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_pick_photo);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own background be the only one drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // The window spans the full width, is as tall as its content, and is pinned to the bottom
        // edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means a listener that opens another screen leaves
                // no chooser behind.
                dialog.dismiss();
                int id = v.getId();
                // Cancel matches neither id, so it only closes the dialog.
                if (id == R.id.popup_take_photo) {
                    lis.onPopupItemClick(v, 1);
                } else if (id == R.id.popup_pick_photo) {
                    lis.onPopupItemClick(v, 2);
                }
            }
        };
        dialog.findViewById(R.id.popup_take_photo).setOnClickListener(click);
        dialog.findViewById(R.id.popup_pick_photo).setOnClickListener(click);
        dialog.findViewById(R.id.popup_cancel).setOnClickListener(click);
        dialog.show();
    }
}
