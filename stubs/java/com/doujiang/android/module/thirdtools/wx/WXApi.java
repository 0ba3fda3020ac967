/*
 * Stand-in for the WeChat SDK's API object behind WXPay and WXLogin: WeChat is not installed, so
 * no answer comes back unless a test has set one for the next handleIntent.
 */
package com.doujiang.android.module.thirdtools.wx;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

class WXApi implements IWXAPI {

    BaseResp next;

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        BaseResp resp = next;
        next = null;
        if (resp == null) {
            return false;
        }
        handler.onResp(resp);
        return true;
    }
}
