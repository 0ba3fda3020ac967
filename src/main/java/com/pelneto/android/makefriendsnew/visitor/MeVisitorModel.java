/*
 * Requests one page of the visitor list from the server and passes the parsed result to a
 * MeVisitorView. The POST body carries the page number and a fixed page size, the request goes on
 * the application's shared queue, and the view is called only when the reply parses and reports
 * success.
 */
package com.pelneto.android.makefriendsnew.visitor;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.pelneto.android.makefriendsnew.lover.MeLoverBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class MeVisitorModel {
    public void loadMoreData(int page, final MeVisitorView view) {

        Map<String, String> map = new HashMap<>();
        map.put("currentPage", String.valueOf(page));
        // Page size is fixed at 28 entries per request, whatever page is asked for.
        map.put("limit", "28");

        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/user/visitlist", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MeLoverBean bean;
                try {
                    // The reply is parsed into the same MeLoverBean type used for the lover list,
                    // so both lists share one JSON shape.
                    bean = new Gson().fromJson(response, MeLoverBean.class);
                } catch (JsonSyntaxException e) { // not JSON, e.g. an error page: no update
                    return;
                }
                // A null bean or one with isSuc false ends the request silently, so the view gets
                // no callback in those cases.
                if (bean != null && bean.isSuc()) {
                    view.loadMoreDataSuc(bean.iTotalRecords, bean.aaData);
                }
            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors are dropped here too, so a failed load leaves the view
            // waiting with no signal.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }
}
