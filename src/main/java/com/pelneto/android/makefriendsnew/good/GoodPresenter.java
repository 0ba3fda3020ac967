/*
 * Forwards product-list requests to a GoodModel along with the view set by addTaskListener. The
 * one-argument getList asks for the full-price list.
 */
package com.pelneto.android.makefriendsnew.good;

public class GoodPresenter {
    GoodView view;
    GoodModel model = new GoodModel();

    public GoodPresenter addTaskListener(GoodView viewListener) {
        view = viewListener;
        return this;
    }

    /**
     * type "1" letter packages, "2" red beans, "3" VIP.
     */
    public void getList(String type) {
        getList(type, false);
    }

    /**
     * With isDiscount, the products on offer at a discount.
     */
    public void getList(String type, boolean isDiscount) {
        model.getList(type, isDiscount, view);
    }
}
