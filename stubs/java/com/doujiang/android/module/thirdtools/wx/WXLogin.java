/*
 * Stand-in for the payment module's WeChat sign-in helper: it holds the WeChat API stand-in,
 * which answers nothing, and keeps the last answer it is given (none: not signed in).
 */
package com.doujiang.android.module.thirdtools.wx;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class WXLogin {

    private static final WXLogin instance = new WXLogin();
    private final WXApi api = new WXApi();
    private BaseResp resp;

    public static WXLogin getInstance(Context context) {
        return instance;
    }

    /** Test only: the answer the next handleIntent of the sign-in API hands over. */
    public static void setRespForTest(BaseResp resp) {
        instance.api.next = resp;
    }

    public void init() {
    }

    public IWXAPI getIWXAPI() {
        return api;
    }

    public void setBaseResp(BaseResp resp) {
        this.resp = resp;
    }
}
