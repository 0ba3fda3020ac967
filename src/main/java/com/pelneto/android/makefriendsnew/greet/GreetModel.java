/*
 * Loads the member's current greeting text and submits a new one for the server to check,
 * reporting to a GreetView. querygreet posts no parameters and calls loadGreet only on success;
 * every failure is dropped. checkGreet reports both outcomes and treats an empty or rejected
 * answer like a network error.
 */
package com.pelneto.android.makefriendsnew.greet;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.util.model.AbBaseBean;

import java.util.HashMap;
import java.util.Map;

public class GreetModel {

    public void querygreet(final GreetView view) {
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/user/querygreet", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                GreetBean bean = new Gson().fromJson(response, GreetBean.class);
                if (bean != null && bean.isSuc()) {
                    // content may be null when the answer lacks it; it is passed on as it is.
                    view.loadGreet(bean.content);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, new HashMap<String, String>());
        MyApplication.getInstance().addToRequestQueue(sr);
    }

    public void checkGreet(String content, final GreetView view) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/user/checkgreet", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AbBaseBean bean = new Gson().fromJson(response, AbBaseBean.class);
                if (bean != null && bean.isSuc()) {
                    view.checkSuc();
                } else {
                    view.checkFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.checkFail();
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }

    /**
     * Gson target: the status fields plus the greeting text.
     */
    static class GreetBean extends AbBaseBean {
        String content;
    }
}
