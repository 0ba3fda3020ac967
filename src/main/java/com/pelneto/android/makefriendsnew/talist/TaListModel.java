/*
 * Fetches one page of a member's dynamics as a POST through the application's Volley queue and
 * answers the view through loadDataSuc on both success and error. ListBean mirrors the answer,
 * with the page's items in aaData.
 */
package com.pelneto.android.makefriendsnew.talist;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.util.model.AbBaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaListModel {

    static class ListBean extends AbBaseBean {
        int iTotalRecords;
        List<DynamicInfo> aaData;
    }

    /**
     * One page of the member's dynamics; a failure gives an empty page so that the list stops
     * refreshing.
     */
    public void getDynamicsList(String page, String userId, String limit, final TaListView view) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", userId);
        // Parameters are sent as the strings the caller formatted, unchanged.
        map.put("currentPage", page);
        map.put("limit", limit);
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/dynamic/list", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ListBean bean = new Gson().fromJson(response, ListBean.class);
                // A null bean, a failed status and missing aaData all become an empty list, so the
                // view can't tell an error from a page with no more items.
                view.loadDataSuc(bean != null && bean.isSuc() && bean.aaData != null ? bean.aaData : new ArrayList<DynamicInfo>());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path sends the same empty list that an empty page would.
                view.loadDataSuc(new ArrayList<DynamicInfo>());
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }
}
