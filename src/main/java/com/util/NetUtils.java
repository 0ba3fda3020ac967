/*
 * A single shared instance that turns a base URL and a parameter map into a GET request and queues
 * it on MyApplication's request queue. The Volley listeners forward the body or the VolleyError
 * unchanged to the caller's NetRequestCallback.
 */
package com.util;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelneto.android.makefriendsnew.MyApplication;

import java.util.Map;

/**
 * Plain HTTP GETs on the app's request queue (and so on its cookie session). The answer is
 * delivered on the main thread.
 */
public class NetUtils {

    private static NetUtils instance;

    public interface NetRequestCallback {
        void onRequestSuccess(String result);

        void onRequestFailure(Exception e);
    }

    /**
     * Synchronized so that threads racing on the first call still share one instance.
     */
    public static synchronized NetUtils getInstance() {
        if (instance == null) {
            instance = new NetUtils();
        }
        return instance;
    }

    /** GETs url with params appended as a URL-encoded query and hands back the body. */
    public void requestGet(String url, Map<String, String> params, final NetRequestCallback callback) {
        // buildUpon keeps any query already in url and appends after it. For example, a base
        // ending in ?a=1 with params {b: "x y"} ends in ?a=1&b=x%20y, with parameters in the map's
        // iteration order.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        StringRequest request = new StringRequest(Request.Method.GET, builder.build().toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onRequestSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onRequestFailure(error);
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }
}
