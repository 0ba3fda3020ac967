/*
 * Network calls made at start-up: sign-in, upload of the user actions recorded on the device, and
 * a device report. Each builds a form map and queues a Volley request on the app's queue. Sign-in
 * saves the LoginBean and the credentials on success. The action upload deletes the sent rows only
 * after the server confirms. The device report ignores its answer.
 */
package com.pelneto.android.makefriendsnew.splash;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.db.UserActionBean;
import com.db.UserActionDb;
import com.google.gson.Gson;
import com.pelneto.android.makefriendsnew.BuildConfig;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.pelneto.android.makefriendsnew.login.LoginBean;
import com.util.AbAppUtil;
import com.util.model.AbBaseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashModel {

    /**
     * Signs in; on success stores the answer and the credentials, then loginSuc. view may be null
     * (MainActivity's silent sign-in after an IM reconnect).
     */
    public void login(final Context context, final String account, final String password, String channel, final SplashView view) {
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        map.put("channel", channel);
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/login", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                LoginBean bean = new Gson().fromJson(json, LoginBean.class);
                if (bean != null && bean.isSuc()) {
                    // Saved before loginSuc, so the screen that follows already finds the stored
                    // session and credentials.
                    bean.save(context, account, password);
                    if (view != null) {
                        view.loginSuc();
                    }
                } else if (view != null) {
                    // A body that Gson parses as null gives onShowString a null message, and
                    // loginFail follows.
                    view.onShowString(bean == null ? null : bean.statusMsg);
                    view.loginFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view != null) {
                    view.loginFail();
                }
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }

    /** Uploads the user actions recorded on this device, and drops them once the server has them. */
    public void sendUserAction() {
        UserActionDb db = new UserActionDb(MyApplication.getInstance());
        final List<UserActionBean> actions = db.getActionList();
        // The database is closed straight after reading; the list stays in memory until the answer
        // arrives.
        db.close();
        // With nothing recorded, no request is made, so no callback ever runs.
        if (actions.isEmpty()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("actions", new Gson().toJson(actions));
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/user/action", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                AbBaseBean bean = new Gson().fromJson(json, AbBaseBean.class);
                if (bean != null && bean.isSuc()) {
                    UserActionDb db = new UserActionDb(MyApplication.getInstance());
                    // The number uploaded is passed, for example 12 sent gives clearActions(12); a
                    // new UserActionDb is opened because the first one was closed before sending.
                    db.clearActions(actions.size());
                    db.close();
                }
            }
        }, new Response.ErrorListener() {
            // On failure nothing is deleted, so the next call uploads the same actions again.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }

    /** Reports the device and the app version; the answer is not needed. */
    public void logForPhone(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("model", Build.MODEL);
        map.put("os", Build.VERSION.RELEASE);
        map.put("version", BuildConfig.VERSION_NAME);
        // The channel comes from AbAppUtil, not from the login's channel argument.
        map.put("channel", AbAppUtil.getManChannel());
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/phonelog", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }
}
