/*
 * Stand-in for the payment module's entry point: nothing is ever paid. Alipay (type 50) answers
 * the listener on the main thread with "cancelled by the user" (6001); WeChat app and H5 pay
 * (types 40 and 60) show that WeChat is not installed. Only a test may set another Alipay answer.
 */
package com.doujiang.android.module.thirdtools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.doujiang.android.module.thirdtools.i.PayListener;

public class ThirdTools {

    private static final ThirdTools instance = new ThirdTools();
    private static String nextAlipayStatus;

    public static ThirdTools getInstance() {
        return instance;
    }

    /** Test only: the status code (e.g. "9000") the next Alipay payment answers, once. */
    public static void setAlipayStatusForTest(String status) {
        nextAlipayStatus = status;
    }

    public void toPay(final DoParams params) {
        String answer = "6001";
        if (params.type == 50 && nextAlipayStatus != null) {
            answer = nextAlipayStatus;
            nextAlipayStatus = null;
        }
        final String status = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (params.type == 50) {
                    params.listener.payComplete("resultStatus={" + status + "};memo={};result={}");
                } else {
                    Toast.makeText(params.activity, "未安装微信", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static class DoParams {
        final Activity activity;
        final int type;
        PayListener listener;

        public DoParams(Activity activity, int type, String data, String wxAppId) {
            this.activity = activity;
            this.type = type;
        }

        public DoParams(Activity activity, int type, String data, PayListener listener) {
            this.activity = activity;
            this.type = type;
            this.listener = listener;
        }

        public DoParams(Activity activity, int type, String data, String callbackUrl, String h5AppId) {
            this.activity = activity;
            this.type = type;
        }
    }
}
