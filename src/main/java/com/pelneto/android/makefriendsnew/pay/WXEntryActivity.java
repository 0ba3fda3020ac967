/*
 * Receives callbacks from the WeChat SDK for the login flow. onCreate initialises the shared
 * WXLogin instance and passes the launching intent to its IWXAPI, which calls back into onReq or
 * onResp. The response is handed to WXLogin, and the activity then closes without showing its own
 * content.
 */
package com.pelneto.android.makefriendsnew.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.doujiang.android.module.thirdtools.wx.WXLogin;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler,View.OnClickListener{

    private Button gotoBtn, regBtn, launchBtn, checkBtn;

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private WXLogin wxLogin;
    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // WXLogin must be initialised before getIWXAPI is called, so that handleIntent has an API
        // object to dispatch with.
        wxLogin = WXLogin.getInstance(WXEntryActivity.this);
        wxLogin.init();
        api = wxLogin.getIWXAPI();
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("aaaa", "onNewIntent------------------>" + intent.toString());
        // setIntent keeps getIntent in step with the latest delivery when a running instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        Log.e("aaaa", "---------微信发送请求到第三方应用时，会回调到该方法------------");
        Log.e("aaaa", "req---》" + req.toString());
        Log.e("aaaa", "---------------------------------------------------------------");
        // No request type is handled; requests are only logged.
        switch (req.getType()) {
            default:
                break;
        }
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        Log.e("aaaa", "---------第三方应用发送到微信的请求处理后的响应结果，会回调到该方法------------");
        Log.e("aaaa", "req---》" + resp.transaction);
        Log.e("aaaa", "---------------------------------------------------------------");
        // The response must reach WXLogin before finish, because the activity ends immediately
        // after.
        wxLogin.setBaseResp(resp);
        finish();

    }


    @Override
    public void onClick(View v) {
    }

}
