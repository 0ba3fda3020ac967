/*
 * Sends the member page's requests as POSTs through the application's Volley queue and hands the
 * parsed answers to a TaView. Every method builds a parameter map and goes through post, which
 * joins the path to URL. Answers are parsed with Gson into small beans extending AbBaseBean, and
 * their isSuc result decides whether the view is called. A null error listener means that network
 * failures for that request reach nobody.
 */
package com.pelneto.android.makefriendsnew.ta;

import android.widget.Toast;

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

public class TaModel {
    /**
     * Every request path is appended to this base, for example user/detail.
     */
    private static final String URL = "http://api.example:9090/sp-api/mobile/";

    /**
     * Shape of the user/detail answer: the profile and the addresses of the member's photos.
     */
    static class UserBean extends AbBaseBean {
        PersonBean user;
        ArrayList<String> photos;
    }

    /**
     * Shape of the user/vipphone answer.
     */
    static class PhoneBean extends AbBaseBean {
        String vipphone;
    }

    /**
     * The profile, then its photos; nothing when it can't be had.
     */
    public void getUserInfo(String id, final TaView view) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", id);
        post("user/detail", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UserBean bean = new Gson().fromJson(response, UserBean.class);
                // A null parse (an empty body), a failed status or a missing user produce no
                // callback at all. Network errors are dropped as well, since no error listener is
                // given.
                if (bean != null && bean.isSuc() && bean.user != null) {
                    view.setData(bean.user);
                    // Missing photos become an empty list, so the view never receives null.
                    view.setAvatarList(bean.photos != null ? bean.photos : new ArrayList<String>());
                }
            }
        }, null);
    }

    public void getDynamicsAbout(String id, String dynamicId, final TaView view) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", id);
        map.put("dynamicId", dynamicId);
        post("dynamic/detail", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The bean goes to the view with no isSuc check. An empty body gives null, the
                // same signal that the error path sends.
                view.loadTaDynamicModel(new Gson().fromJson(response, TaDynamicModel.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.loadTaDynamicModel(null);
            }
        });
    }

    public void getGreet(String id, final TaView view) {
        Map<String, String> map = new HashMap<>();
        map.put("touid", id);
        post("user/greet", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AbBaseBean bean = new Gson().fromJson(response, AbBaseBean.class);
                // Only a successful status reaches the view, along with the server's own message;
                // failures stay silent.
                if (bean != null && bean.isSuc()) {
                    view.greetSuccess(bean.statusDes);
                }
            }
        }, null);
    }

    public void seduce(String account, String id, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("touid", id);
        map.put("type", type);
        // Neither a listener nor an error listener is given, so the caller never learns the
        // outcome.
        post("user/seduce", map, null, null);
    }

    /**
     * Blocks the member and shows the server's answer.
     */
    public void getBlackInfo(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("touid", id);
        post("user/black", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AbBaseBean bean = new Gson().fromJson(response, AbBaseBean.class);
                // The message is shown whatever the status, as long as one exists. The toast uses
                // the application context because no view is passed in.
                if (bean != null && bean.statusDes != null) {
                    Toast.makeText(MyApplication.getInstance(), bean.statusDes, Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }

    /**
     * The server answers vipphone with the text to show (VIPs only).
     */
    public void getVipphone(String id, String type, final TaView view) {
        Map<String, String> map = new HashMap<>();
        map.put("touid", id);
        map.put("type", type);
        post("user/vipphone", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                PhoneBean bean = new Gson().fromJson(response, PhoneBean.class);
                // A failed status and a network error both end in getPhoneFail, so the view hears
                // back on either path.
                if (bean != null && bean.isSuc()) {
                    view.getPhoneSuc(bean.vipphone);
                } else {
                    view.getPhoneFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.getPhoneFail();
            }
        });
    }

    private void post(String path, Map<String, String> map, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // A null listener is replaced by an empty one, while a null error listener is passed on
        // unchanged.
        StringRequest sr = new StringRequest(Request.Method.POST, URL + path, listener != null ? listener : new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, errorListener, map);
        // The request is queued on the application's shared queue, and nothing here cancels it.
        MyApplication.getInstance().addToRequestQueue(sr);
    }
}
