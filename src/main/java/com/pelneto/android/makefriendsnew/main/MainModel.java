/*
 * Reports the push client id to the server through the shared Volley queue. The view only hears
 * the server's message, never a result flag.
 */
package com.pelneto.android.makefriendsnew.main;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.google.gson.Gson;
import com.util.model.AbBaseBean;

import java.util.HashMap;
import java.util.Map;

public class MainModel {

    public void addClientId(String clientId, final MainView view) {
        Map<String, String> map = new HashMap<>();
        map.put("clientid", clientId);
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/user/clientid", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                AbBaseBean bean = new Gson().fromJson(json, AbBaseBean.class);
                // Any parsed answer, success or failure, shows its statusMsg. An empty body gives
                // a null bean and nothing is shown, and network errors are also silent.
                if (bean != null) {
                    view.onShowString(bean.statusMsg);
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
