/*
 * Receives the WeChat SDK's payment result. onCreate sets up the shared WXPay with an app id and
 * hands the intent to its IWXAPI, which calls onResp. A zero error code counts as success: it may
 * start phone verification, records a note in NoteDB and shows a toast. Any other code shows a
 * failure toast, and the activity finishes in every case.
 */
package com.pelneto.android.makefriendsnew.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.db.NoteDB;
import com.doujiang.android.module.thirdtools.wx.WXPay;
import com.pelneto.android.makefriendsnew.VetifyByPhoneActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.util.AbLogUtil;
import com.util.AbSharedUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private String wx_appid;
    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id must be set before initAPI is called, because initAPI receives it.
        wx_appid = "YOUR_WX_APP_ID";
        WXPay wxPay = WXPay.getInstance(this);
        wxPay.initAPI(wx_appid);
        api = wxPay.getIWXAPI();
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        setIntent(intent);
        // Does the same dispatch as onCreate for intents delivered to a running instance.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {

        AbLogUtil.e(TAG, "onPayFinish, errCode = " + resp.errCode);


        // errCode 0 is the success value; every other code goes to the failure toast.
        if( resp.errCode == 0){
            // Reads a stored flag that defaults to false, so a user with no saved value is sent to
            // phone verification.
            boolean isBIind = AbSharedUtil.getBoolean(this, "is_bind_phone", false);
            if(!isBIind){
                VetifyByPhoneActivity.launch(WXPayEntryActivity.this,1);
            }
            // The database helper is closed right after the single write.
            NoteDB noteDB = new NoteDB(this);
            noteDB.saveNote("充值成功", System.currentTimeMillis());
            noteDB.close();
        } else{
            Toast.makeText(WXPayEntryActivity.this ,"支付失败",Toast.LENGTH_SHORT).show();
        }

        // Only a pay-type response gets the success toast; every path then finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if(resp.errCode == 0){
                Toast.makeText(this ,"支付成功",Toast.LENGTH_SHORT).show();
                finish();
            }else{
                finish();
            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result for request code 1 is passed back to this activity's caller before
        // the activity closes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

}
