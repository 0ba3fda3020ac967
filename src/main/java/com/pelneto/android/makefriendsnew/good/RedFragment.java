/*
 * Sells the products of list type "2" by overriding listType; everything else is MonthFragment's.
 */
package com.pelneto.android.makefriendsnew.good;

/**
 * The red bean packs on sale ("购买红豆"); works as MonthFragment does.
 */
public class RedFragment extends MonthFragment {

    public static RedFragment newInstance(boolean isDiscount) {
        return withDiscount(new RedFragment(), isDiscount);
    }

    @Override
    String listType() {
        return "2";
    }
}
