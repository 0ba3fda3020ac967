package com.android.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.pelneto.android.makefriendsnew.Driver;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void cookiesOutliveTheStoreButNotTheirExpiry() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesCookieStore store = new PreferencesCookieStore(context);
        BasicClientCookie session = new BasicClientCookie("JSESSIONID", "abc");
        session.setDomain("api.example");
        session.setPath("/");
        BasicClientCookie old = new BasicClientCookie("old", "1");
        old.setDomain("api.example");
        old.setExpiryDate(new Date(System.currentTimeMillis() + 60000));
        store.addCookie(session);
        store.addCookie(old);
        store.clearExpired(new Date(System.currentTimeMillis() + 120000));

        List<org.apache.http.cookie.Cookie> again = new PreferencesCookieStore(context).getCookies();
        assertEquals(1, again.size());
        assertEquals("abc", again.get(0).getValue());
        assertEquals("api.example", again.get(0).getDomain());
    }

    @Test
    public void theParamsFormPostsTheMapAsFormFieldsAndANullMapSendsNone() throws Exception {
        final List<String> bodies = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(exchange.getRequestMethod() + " " + new String(readAll(exchange.getRequestBody()), "UTF-8"));
            byte[] body = "{\"status\":1}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sp-api/x";
            final List<String> answers = new ArrayList<>();
            Map<String, String> form = new HashMap<>();
            form.put("nick", "小明");
            MyApplication.getInstance().addToRequestQueue(new StringRequest(Request.Method.POST, url, answers::add, null, form));
            assertTrue(Driver.waitFor(() -> answers.size() == 1));
            MyApplication.getInstance().addToRequestQueue(new StringRequest(url, answers::add, null, null));
            assertTrue(Driver.waitFor(() -> answers.size() == 2));
            assertTrue(bodies.get(0).startsWith("POST nick=%E5%B0%8F%E6%98%8E"));
            assertEquals("GET ", bodies.get(1));
            assertEquals("{\"status\":1}", answers.get(0));
        } finally {
            server.stop(0);
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
