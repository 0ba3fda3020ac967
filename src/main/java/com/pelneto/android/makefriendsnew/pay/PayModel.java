/*
 * Sends order and callback requests through the application's Volley queue and reports order
 * outcomes to a `PayView`. `pay` posts paytype, pid, the package name and channelno, parses the
 * reply as `PayInfoEx`, and calls exactly one of `loadPayInfo`, `beifubaoPay` or `loadPayFail`.
 * `payCallBack` sends the callback request and only logs what comes back; it never calls the view.
 */
package com.pelneto.android.makefriendsnew.pay;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.util.AbAppUtil;
import com.util.AbLogUtil;
import com.util.model.AbBaseBean;

import java.util.HashMap;
import java.util.Map;

public class PayModel {

    public void pay(final int payType, String pid, final PayView payView,String channelno) {
        Map<String, String> map = new HashMap<>();
        map.put("paytype", String.valueOf(payType));
        map.put("pid", pid);
        // The app's own package name is sent so the server can tell which app placed the order.
        map.put("appname", AbAppUtil.getPackageInfo(MyApplication.getInstance()).packageName);
        map.put("channelno", channelno);
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/newpay", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                PayInfoEx info;
                try {
                    info = new Gson().fromJson(json, PayInfoEx.class);
                } catch (JsonSyntaxException e) { // not JSON, e.g. an error page: the order failed
                    info = null;
                }
                // Checks run in a fixed order. Code 200 wins and always goes out as type 4 with
                // the transid, whatever `payType` was asked for. Code 5 goes to the redirect URL.
                // Otherwise `isSuc` forwards the requested type with the map's string form, else
                // `signStr`, else "". A null `info` from a parse error or an empty body falls to
                // failure.
                if (info != null && info.getCode() == 200) {
                    payView.loadPayInfo(4, info.getTransid());
                } else if (info != null && info.getCode() == 5) { //倍付宝
                    payView.beifubaoPay(5, info.getPay_url());
                } else if (info != null && info.isSuc()) {
                    payView.loadPayInfo(payType, info.map != null ? info.map.toString() : !TextUtils.isEmpty(info.signStr) ? info.signStr : "");
                } else {
                    payView.loadPayFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A network or HTTP error takes the same failure path as a bad reply, so the view
                // closes its dialog either way.
                payView.loadPayFail();
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }


    public void payCallBack(final PayView payView) {
        StringRequest sr = new StringRequest("http://api.example:9090/sp-api/payEco/callback", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                // The outcome is only written to the log under the tag "payPresenter".
                AbBaseBean bean = new Gson().fromJson(json, AbBaseBean.class);
                if (bean != null && bean.isSuc()) {
                    AbLogUtil.e("payPresenter", bean.toString());
                } else {
                    AbLogUtil.e("payPresenter", "支付失败" + bean);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AbLogUtil.e("payPresenter", "支付失败" + (error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "失败原因未知"));

            }
        }, null);
        MyApplication.getInstance().addToRequestQueue(sr);

    }

}
