/*
 * Posts a phone number and a code to one of the mobile paths. When a view is given, it reports
 * success or failure to it. With a null view, both the parsed answer and any error are dropped
 * without a callback.
 */
package com.pelneto.android.makefriendsnew.idvetify;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.util.model.AbBaseBean;

import java.util.HashMap;
import java.util.Map;

public class PhoneModel {

    /** Posts phone and code to path; view (may be null) hears bindSuc or bindFail. */
    public void post(String path, String phone, String code, final PhoneView view) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        // path is appended to the common prefix, as in "sms/send" or "user/telbind".
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/" + path, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                AbBaseBean bean = new Gson().fromJson(json, AbBaseBean.class);
                if (view == null) {
                    return;
                }
                // A null bean, which an empty answer gives, counts as failure.
                if (bean != null && bean.isSuc()) {
                    view.bindSuc();
                } else {
                    view.bindFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view != null) {
                    view.bindFail();
                }
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }
}
