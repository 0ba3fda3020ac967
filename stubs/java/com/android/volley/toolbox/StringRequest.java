/*
 * Stands in for Volley's com.android.volley.toolbox.StringRequest (com.mcxiaoke.volley:library:1.0.19)
 * and replaces the served class: it keeps that class's two constructors and behaviour (the body
 * decoded with the charset of the response's Content-Type, handed to the listener) and adds the
 * two forms the app calls, which also take the form fields to post.
 */
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringRequest extends Request<String> {

    private Listener<String> mListener;
    // Sent as form fields (getParams); null sends none.
    private final Map<String, String> mParams;

    public StringRequest(int method, String url, Listener<String> listener, ErrorListener errorListener) {
        this(method, url, listener, errorListener, null);
    }

    public StringRequest(String url, Listener<String> listener, ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener, null);
    }

    public StringRequest(int method, String url, Listener<String> listener, ErrorListener errorListener,
                         Map<String, String> params) {
        super(method, url, errorListener);
        mListener = listener;
        mParams = params;
    }

    /** A GET like the 3-argument form when params is null, else a POST of the params. */
    public StringRequest(String url, Listener<String> listener, ErrorListener errorListener, Map<String, String> params) {
        this(params == null ? Method.GET : Method.POST, url, listener, errorListener, params);
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        mListener = null;
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
