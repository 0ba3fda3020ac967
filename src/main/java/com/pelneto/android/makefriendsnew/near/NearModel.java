/*
 * Builds form posts for the recommend list and the search list and queues them on the app's Volley
 * queue. Both go through post, which parses the answer as a NearBean, copies its discount flag
 * into NearPresenter.needDiscount and then calls the view. Answers arrive asynchronously on
 * loadDataSuc or loadDataFail. When a failed answer still parses, its statusDes is shown first.
 */
package com.pelneto.android.makefriendsnew.near;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.pelneto.android.makefriendsnew.newutils.SearchBean;
import com.google.gson.Gson;
import com.util.AbSharedUtil;

import java.util.HashMap;
import java.util.Map;

public class NearModel {

    public void loadData(Context context, String page, String limit, NearView view) {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", page);
        map.put("limit", limit);
        // The location that MyApplication saved; absent until the first fix.
        for (String key : new String[]{"latitude", "longitude", "city"}) {
            // Keys that were never saved are left out of the form by putIfSet instead of being
            // sent as null.
            putIfSet(map, key, AbSharedUtil.getString(context, key));
        }
        post("http://api.example:9090/sp-api/mobile/user/recommend", map, view);
    }

    public void search(String page, String limit, SearchBean condition, NearView view) {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", page);
        map.put("limit", limit);
        // A null condition sends only currentPage and limit.
        if (condition != null) {
            // Conditions the member never picked are null and are not sent.
            putIfSet(map, "province", condition.province);
            putIfSet(map, "minage", condition.minage);
            putIfSet(map, "maxage", condition.maxage);
            // SearchBean's fields are spelled minheigh and maxheigh, but the form keys are
            // minheight and maxheight.
            putIfSet(map, "minheight", condition.minheigh);
            putIfSet(map, "maxheight", condition.maxheigh);
        }
        post("http://api.example:9090/sp-api/mobile/user/search", map, view);
    }

    /**
     * Leaves the key out of the form rather than putting a null value into the map.
     */
    private static void putIfSet(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    private void post(String url, Map<String, String> map, final NearView view) {
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                // Gson returns null for an empty body, which the null check below routes to
                // loadDataFail.
                NearBean bean = new Gson().fromJson(json, NearBean.class);
                if (bean != null && bean.isSuc()) {
                    // Set before the view is called, so the view can already read
                    // NearPresenter.isNeedDiscount inside loadDataSuc.
                    NearPresenter.needDiscount = bean.discount;
                    view.loadDataSuc(bean.recommendlist, bean.aaData);
                } else {
                    if (bean != null) {
                        view.showToast(bean.statusDes);
                    }
                    // Called on every failed answer, including one with no parsable body, so the
                    // screen can end its loading state.
                    view.loadDataFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors carry no message for the user; they only trigger
                // loadDataFail.
                view.loadDataFail();
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }
}
