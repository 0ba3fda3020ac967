/*
 * Sends the nearby screen's requests: a page of people around the member, and the greet and seduce
 * actions on one person. loadData reports to the DynamicsView through its success, toast and
 * failure methods. greet and seduce go through send, which posts and drops the answer, so their
 * outcome never reaches a screen. Every request is added to the queue held by MyApplication.
 */
package com.pelneto.android.makefriendsnew.dynamics;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.google.gson.Gson;
import com.util.AbSharedUtil;

import java.util.HashMap;
import java.util.Map;

public class DynamicsModel {

    public void loadData(Context context, String page, String limit, String type, final DynamicsView view) {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", page);
        map.put("limit", limit);
        map.put("type", type);
        // The location that MyApplication saved; absent until the first fix.
        for (String key : new String[]{"latitude", "longitude", "city"}) {
            // Keys with no stored value are left out of the request rather than sent empty.
            String value = AbSharedUtil.getString(context, key);
            if (value != null) {
                map.put(key, value);
            }
        }
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/user/nearby", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                DynamicsBean bean = new Gson().fromJson(json, DynamicsBean.class);
                // aaData is not checked here, so loadDataSuc can receive null when the answer
                // lacks it.
                if (bean != null && bean.isSuc()) {
                    view.loadDataSuc(bean.aaData);
                } else {
                    // The server's statusDes is shown before failure is reported. When parsing
                    // gave no bean, only the failure is reported.
                    if (bean != null) {
                        view.showToast(bean.statusDes);
                    }
                    view.loadDataFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.loadDataFail();
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }

    public void greet(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("touid", id);
        send("http://api.example:9090/sp-api/mobile/user/greet", map);
    }

    public void seduce(String account, String id, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("touid", id);
        map.put("type", type);
        // Like greet, the three values are posted as given and the answer goes nowhere.
        send("http://api.example:9090/sp-api/mobile/user/seduce", map);
    }

    /**
     * Posts a request whose answer no screen waits for.
     */
    private void send(String url, Map<String, String> map) {
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }
}
