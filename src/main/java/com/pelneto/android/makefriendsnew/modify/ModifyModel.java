/*
 * Posts a password change through the shared Volley queue and reports success or failure to the
 * view.
 */
package com.pelneto.android.makefriendsnew.modify;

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

public class ModifyModel {

    /** Sets the signed-in member's password; on success the next start signs in with the new one. */
    public void modifypassword(String loginName, final String password, final ModifyView view) {
        Map<String, String> map = new HashMap<>();
        // A null login name is sent as an empty value rather than left out.
        map.put("loginname", loginName == null ? "" : loginName);
        map.put("password", password);
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/user/modifypassword", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                AbBaseBean bean = new Gson().fromJson(json, AbBaseBean.class);
                if (bean != null && bean.isSuc()) {
                    // Saved only after the server accepts, so a failed change keeps the old stored
                    // password for the next automatic sign-in.
                    AbSharedUtil.putString(MyApplication.getInstance(), "login_password", password);
                    view.modifyPasswordSuc();
                } else {
                    // A failed status, an empty body and a network error below all call
                    // modifyPasswordFail.
                    view.modifyPasswordFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.modifyPasswordFail();
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }
}
