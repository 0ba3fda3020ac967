/*
 * Volley form posts for the sign-up steps: a proposed nickname, the topic list, the avatar list
 * and the sign-up itself, all sent under one base path through post. Answers are parsed with Gson
 * into ListBean or LoginBean and reported on the view passed in. The topic and avatar requests
 * report success only, while the nickname request and the sign-up also report failure. A
 * successful sign-up saves the returned account and password before the view is told.
 */
package com.pelneto.android.makefriendsnew.register;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.pelneto.android.makefriendsnew.login.LoginBean;
import com.util.model.AbBaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RegisterModel {

    /** The answers of the sign-up helper paths. */
    static class ListBean extends AbBaseBean {
        /**
         * Read only by getNickname; the topic and avatar answers use list instead.
         */
        String nickname;
        ArrayList<String> list;
    }

    public void getNickname(final RegisterView view) {
        post("nickname", new HashMap<String, String>(), new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                ListBean bean = new Gson().fromJson(json, ListBean.class);
                if (bean != null && bean.isSuc()) {
                    view.loadNickName(bean.nickname);
                } else {
                    view.loadNickNameFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.loadNickNameFailed();
            }
        });
    }

    /**
     * gender is sent exactly as the caller gives it.
     */
    public void gethobby(String gender, final RegisterInterView view) {
        Map<String, String> map = new HashMap<>();
        map.put("gender", gender);
        // Both failure paths are silent: a failed answer is ignored, and the null error listener
        // becomes a no-op in post.
        post("hobbylist", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                ListBean bean = new Gson().fromJson(json, ListBean.class);
                if (bean != null && bean.isSuc()) {
                    view.loadHobbyList(bean.list);
                }
            }
        }, null);
    }

    public void getAvatars(final InterestNewView view) {
        post("avatarlist", new HashMap<String, String>(), new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                ListBean bean = new Gson().fromJson(json, ListBean.class);
                // An answer without list calls nothing, so the screen keeps whatever it already
                // shows.
                if (bean != null && bean.isSuc() && bean.list != null) {
                    view.loadDataSuc(bean.list);
                }
            }
        }, null);
    }

    /** Sends the form; the server makes the account and password, which are stored for the next start. */
    public void register(RegisterBean bean, final RegisterSucView view) {
        Map<String, String> map = new HashMap<>();
        // Pairs of form key and value; a pair with a null value is skipped, so that key is absent
        // from the request.
        String[][] fields = {{"nickname", bean.getNickname()}, {"birthday", bean.getBirthday()}, {"address", bean.getAddress()},
                {"channel", bean.getChannel()}, {"hobby", bean.getHobby()}, {"job", bean.getJob()},
                {"income", bean.getIncome()}, {"personality", bean.getPersonality()}};
        for (String[] field : fields) {
            if (field[1] != null) {
                map.put(field[0], field[1]);
            }
        }
        // Always sent as decimal strings, so an unset height goes out as "0".
        map.put("gender", String.valueOf(bean.getGender()));
        map.put("age", String.valueOf(bean.getAge()));
        map.put("height", String.valueOf(bean.getHeight()));
        post("register", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                LoginBean answer = new Gson().fromJson(json, LoginBean.class);
                if (answer != null && answer.isSuc()) {
                    // The credentials are stored before registerSuc, so the screen that follows
                    // and the next start can sign in with them.
                    answer.save(MyApplication.getInstance(), answer.account, answer.password);
                    // day_first is passed on as the server sent it; GoToTheMain treats any value
                    // other than "0" as showing the daily recommendations.
                    view.registerSuc(answer.day_first);
                } else {
                    view.registerFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.registerFail();
            }
        });
    }

    private static void post(String path, Map<String, String> map, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringRequest sr = new StringRequest(Request.Method.POST, "http://api.example:9090/sp-api/mobile/" + path, listener,
                errorListener != null ? errorListener : new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, map);
        MyApplication.getInstance().addToRequestQueue(sr);
    }
}
