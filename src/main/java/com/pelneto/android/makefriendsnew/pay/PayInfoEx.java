/*
 * Gson target adding code, transid and pay_url to PayInfo's fields. Each one is filled only when
 * the answer has that key; otherwise it stays 0 or null.
 */
package com.pelneto.android.makefriendsnew.pay;

/**
 * The answer to an order: PayInfo's map (WeChat) or signStr (Alipay), or a code with the H5
 * transaction id (200) or the pay page's address (5), as Wxh5bean carries code and transid.
 */
public class PayInfoEx extends PayInfo {
    private int code;
    private String transid;
    private String pay_url;

    public int getCode() {
        return code;
    }

    public String getTransid() {
        return transid;
    }

    public String getPay_url() {
        return pay_url;
    }
}
