/*
 * Requests one page of a like list through the shared Volley queue and hands the rows to the view
 * only on success.
 */
package com.pelneto.android.makefriendsnew.lover;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pelneto.android.makefriendsnew.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class MeLoverModel {
    /**
     * Fetches one page of who liked me (type 0) or whom I liked (type 1), 28 rows per page, as the
     * visitor list does.
     */
    public void loadMoreData(final int type, int page, final MeLoverView view) {
        Map<String, String> map = new HashMap<>();
        // type is also captured for the callback, so the view learns which list a page belongs to.
        map.put("type", String.valueOf(type));
        map.put("currentPage", String.valueOf(page));
        map.put("limit", "28");
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/user/likelist", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MeLoverBean bean = new Gson().fromJson(response, MeLoverBean.class);
                // A null body, a failed status and missing rows all end silently, as do network
                // errors below, so the view receives no signal for them.
                if (bean != null && bean.isSuc() && bean.aaData != null) {
                    view.loadMoreSuc(bean.aaData, type, bean.iTotalRecords);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }
}
