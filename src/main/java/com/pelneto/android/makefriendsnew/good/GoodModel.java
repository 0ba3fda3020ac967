/*
 * Fetches the products of one type, optionally only the discounted ones, and hands them to a
 * GoodView. The same answer may also carry the recent buyers, which go to loadRank.
 */
package com.pelneto.android.makefriendsnew.good;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.util.model.AbBaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodModel {

    public void getList(String type, boolean isDiscount, final GoodView view) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        // The flag is sent as "1" or "0".
        map.put("discount", isDiscount ? "1" : "0");
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/goods/list", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                GoodsList bean = new Gson().fromJson(response, GoodsList.class);
                // A network error, a null bean, a rejected status or a missing aaData give no
                // callback at all, so a screen keeps what it already showed. loadRank is only
                // called after loadGoodsBean, and only when winners is present.
                if (bean != null && bean.isSuc() && bean.aaData != null) {
                    view.loadGoodsBean(bean.aaData);
                    if (bean.winners != null) {
                        view.loadRank(bean.winners);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }

    static class GoodsList extends AbBaseBean {
        ArrayList<GoodsBean> aaData;
        ArrayList<String> winners;
    }
}
