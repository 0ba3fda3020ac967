/*
 * Sends the two requests of the daily screen and reports each outcome to the DailyView passed in:
 * one fetches a batch of recommended members, the other greets several members at once. Each call
 * builds its parameters, posts them, and adds the request to the queue held by MyApplication. The
 * answer is parsed with Gson and routed to the matching success or failure method.
 */
package com.pelneto.android.makefriendsnew.daily;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.util.model.AbBaseBean;

import java.util.HashMap;
import java.util.Map;

public class DailyModel {

    public void getData(String limit, final DailyView view) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", limit);
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/user/daily", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                DailyBean bean = new Gson().fromJson(json, DailyBean.class);
                // These cases all count as failure: a null bean (Gson returns null for an empty
                // body), a status that isSuc rejects, or a missing aaData. getDataSuc therefore
                // always receives a non-null list.
                if (bean != null && bean.isSuc() && bean.aaData != null) {
                    view.getDataSuc(bean.aaData);
                } else {
                    view.getDataFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.getDataFail();
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }

    public void greet(String ids, final DailyView view) {
        Map<String, String> map = new HashMap<>();
        // ids is sent unchanged as the single "touid" value.
        map.put("touid", ids);
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/user/greetall", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                AbBaseBean bean = new Gson().fromJson(json, AbBaseBean.class);
                if (bean != null && bean.isSuc()) {
                    view.greetSuc();
                } else {
                    view.greetFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.greetFail();
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }
}
