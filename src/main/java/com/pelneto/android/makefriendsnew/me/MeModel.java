/*
 * Fetches the member's centre through the shared Volley queue and writes the answer into shared
 * preferences.
 */
package com.pelneto.android.makefriendsnew.me;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.google.gson.Gson;
import com.util.AbSharedUtil;

import java.util.HashMap;

public class MeModel {

    /**
     * Refreshes the saved nickname, VIP state and bean count from the server.
     */
    public void getUserCenter(final Context context, final MeView view) {
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/user/center", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                MeBean bean = new Gson().fromJson(json, MeBean.class);
                if (bean != null && bean.isSuc()) {
                    // These are the same keys LoginBean.save writes, so every screen reading them
                    // sees the refreshed values.
                    AbSharedUtil.putString(context, "nick_name", bean.nickname);
                    AbSharedUtil.putInt(context, "has_vip", bean.has_vip);
                    AbSharedUtil.putString(context, "bean_num", bean.bean_num);
                    // Called only after the three writes, so the view reads fresh preferences. A
                    // failed status, an empty body or a network error makes no call and leaves the
                    // saved values unchanged.
                    view.getUserCenterSuc();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, new HashMap<String, String>());
        MyApplication.getInstance().addToRequestQueue(sr);
    }
}
