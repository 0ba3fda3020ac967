/*
 * Callbacks `PayModel` uses to report an order reply: payment data, a redirect URL, or failure.
 */
package com.pelneto.android.makefriendsnew.pay;

public interface PayView {
    void loadPayInfo(int payType,String data);
    void beifubaoPay(int payType,String data);
    void loadPayFail();
}
