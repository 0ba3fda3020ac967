/*
 * Sends the profile screen's three requests through the app's shared Volley queue and parses each
 * answer with Gson. Options and profile reads report only success; their failures make no callback
 * at all. A save reports either success or failure. Every callback reaches the MyInfoView passed
 * in.
 */
package com.pelneto.android.makefriendsnew.info;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.util.model.AbBaseBean;

import java.util.HashMap;
import java.util.Map;

public class MyInfoModel {

    public void getOption(final MyInfoView view) {
        // Posts no parameters; the answer carries the option lists for every profile field.
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/user/options", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                OptionBean bean = new Gson().fromJson(response, OptionBean.class);
                // Gson gives null for an empty body, so an empty body and a failed status both end
                // here silently.
                if (bean != null && bean.isSuc()) {
                    view.getOptionSuc(bean);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, new HashMap<String, String>());
        MyApplication.getInstance().addToRequestQueue(sr);
    }

    public void getData(String uid, final MyInfoView view) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/user/info", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MyInfoBean bean = new Gson().fromJson(response, MyInfoBean.class);
                if (bean != null && bean.isSuc()) {
                    // getUserModel never returns null, but the two lists may be null.
                    view.getDataSuc(bean.getUserModel(), bean.addresslist, bean.avatarlist);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }

    /**
     * Posts every field the screen set, under the User's own field names.
     */
    public void edit(MyInfoBean.User user, final MyInfoView view) {
        Gson gson = new Gson();
        // Round-trips the User through JSON to get a flat map of field name to value; Gson reads
        // numbers as strings here, so id 12 is posted as "12".
        Map<String, String> map = gson.fromJson(gson.toJson(user), new TypeToken<Map<String, String>>() {
        }.getType());
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/user/edit", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AbBaseBean bean = new Gson().fromJson(response, AbBaseBean.class);
                // A parsed answer whose status is not success counts as a failure, the same as a
                // network error below.
                if (bean != null && bean.isSuc()) {
                    view.editSuc();
                } else {
                    view.editFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.editFail();
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }
}
