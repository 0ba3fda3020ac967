/*
 * Stand-in for the payment module's WeChat pay helper: it only holds the WeChat API stand-in,
 * which answers nothing, so no payment is reported as made.
 */
package com.doujiang.android.module.thirdtools.wx;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class WXPay {

    private static final WXPay instance = new WXPay();
    private final WXApi api = new WXApi();

    public static WXPay getInstance(Context context) {
        return instance;
    }

    /** Test only: the answer the next handleIntent of the pay API hands over (e.g. errCode 0). */
    public static void setRespForTest(BaseResp resp) {
        instance.api.next = resp;
    }

    public void initAPI(String appId) {
    }

    public IWXAPI getIWXAPI() {
        return api;
    }
}
