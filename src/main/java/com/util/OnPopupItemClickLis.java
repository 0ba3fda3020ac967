package com.util;

import android.view.View;

/**
 * Item click of a PopupUtil chooser.
 */
public interface OnPopupItemClickLis {

    /**
     * @param v     the item clicked
     * @param index 1 = take a photo, 2 = pick one from the gallery
     */
    void onPopupItemClick(View v, int index);
}
