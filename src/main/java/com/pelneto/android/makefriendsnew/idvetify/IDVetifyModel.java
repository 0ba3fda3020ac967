/*
 * Spends beans from the member's balance. costBean posts the amount and, on success, stores the
 * balance the server sends back under the preference key "bean_num" before telling the view. Every
 * failure, including an empty answer, goes to costFail and leaves the stored balance unchanged.
 */
package com.pelneto.android.makefriendsnew.idvetify;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.util.AbSharedUtil;
import com.util.model.AbBaseBean;

import java.util.HashMap;
import java.util.Map;

public class IDVetifyModel {

    static class CostBean extends AbBaseBean {
        /**
         * The balance after payment, as text; Gson fills it.
         */
        String bean_num;
    }

    /** Pays num beans from the signed-in member's balance; the server refuses when it is too low. */
    public void costBean(String num, final IDVetifyView view) {
        Map<String, String> map = new HashMap<>();
        map.put("num", num);
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/user/costbean", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                CostBean bean = new Gson().fromJson(json, CostBean.class);
                if (bean != null && bean.isSuc()) {
                    // Stored before costSuc, so the view already reads the new balance.
                    AbSharedUtil.putString(MyApplication.getInstance(), "bean_num", bean.bean_num);
                    view.costSuc();
                } else {
                    view.costFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.costFail();
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }
}
