/*
 * Hands list and search requests to NearModel together with the view field, so addTaskListener
 * must be called first or the model receives null. needDiscount is static and shared by all
 * instances, so the most recent successful answer from any presenter decides what isNeedDiscount
 * returns.
 */
package com.pelneto.android.makefriendsnew.near;

import android.content.Context;

import com.pelneto.android.makefriendsnew.newutils.SearchBean;

public class NearPresenter {
    NearView view;
    NearModel model = new NearModel();
    /** Set from the last list answer's discount flag. */
    static boolean needDiscount;

    public NearPresenter addTaskListener(NearView viewListener) {
        view = viewListener;
        return this;
    }

    /**
     * One page of recommended people for the member's location.
     */
    public void loadData(Context context, String page, String limit) {
        model.loadData(context, page, limit, view);
    }

    /**
     * One page of people matching the search conditions (null: no conditions).
     */
    public void search(String page, String limit, SearchBean condition) {
        model.search(page, limit, condition, view);
    }

    public static boolean isNeedDiscount() {
        return needDiscount;
    }
}
