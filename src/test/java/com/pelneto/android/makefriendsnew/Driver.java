package com.pelneto.android.makefriendsnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pelneto.android.makefriendsnew.login.LoginBean;
import com.util.AbSharedUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.MemberRoutes;

/** Test helper: starts the backend stand-in, launches screens and runs the main looper while requests are out. */
public final class Driver {
    private Driver() {
    }

    public static Backend server() {
        return Backend.start();
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start and resume; the 300 ms settle then lets
        // posted work and quick answers run.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle(300);
        return activity;
    }

    /**
     * Signs a new member up (gender "1" man, "0" woman) through the app's request queue, whose cookie
     * store keeps the session, and stores the answer as the app does; returns the stand-in's account.
     */
    public static Map<String, Object> signUp(String gender) {
        // Age and address are fixed; only gender varies between members.
        Map<String, String> form = new HashMap<>();
        form.put("gender", gender);
        form.put("age", "25");
        form.put("address", "广东-广州");
        LoginBean bean = new Gson().fromJson(post("register", form), LoginBean.class);
        // save stores the answer the way the app does, which is where buy later reads
        // login_account and login_password.
        bean.save(RuntimeEnvironment.getApplication(), bean.account, bean.password);
        return server().accounts.get(bean.account);
    }

    /**
     * Buys product pid (4-6 VIP, 9-11 beans, 1-3 letter packages) as the app orders it, has the billing
     * stand-in's test call confirm the payment, and signs in again so that the app stores what was granted.
     */
    public static void buy(int pid) {
        Map<String, String> form = new HashMap<>();
        form.put("pid", String.valueOf(pid));
        // Every order uses paytype "2".
        form.put("paytype", "2");
        post("newpay", form);
        String account = AbSharedUtil.getString(RuntimeEnvironment.getApplication(), "login_account");
        // The newest order is last in the account's list; its id is the one confirmed.
        List<?> orders = (List<?>) server().accounts.get(account).get("orders");
        MemberRoutes.confirmPaymentForTest(server(), (String) ((Map<?, ?>) orders.get(orders.size() - 1)).get("id"));
        form.clear();
        form.put("account", account);
        form.put("password", AbSharedUtil.getString(RuntimeEnvironment.getApplication(), "login_password"));
        // The second login's answer is saved so the stored member state includes what the payment
        // granted.
        new Gson().fromJson(post("login", form), LoginBean.class).save(RuntimeEnvironment.getApplication(), account, form.get("password"));
    }

    private static String post(String path, Map<String, String> form) {
        server();
        // A one-element array holds the answer because the lambda cannot assign a local variable;
        // the error listener is null, so a failed request leaves it null.
        final String[] answer = new String[1];
        MyApplication.getInstance().addToRequestQueue(new StringRequest(Request.Method.POST,
                "http://api.example:9090/sp-api/mobile/" + path, response -> answer[0] = response, null, form));
        // Volley delivers responses through the main looper, so the answer only arrives while
        // waitFor idles it; after ten seconds without one, post returns null.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Launches the next screen that the app started (or returns null), as Android would. */
    public static Activity follow() throws ClassNotFoundException {
        return follow(0);
    }

    /** The same, waiting for the app to start one at most waitMs milliseconds while the looper runs. */
    @SuppressWarnings("unchecked")
    public static Activity follow(long waitMs) throws ClassNotFoundException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Each pass checks for a started screen and, if none, settles 50 ms; with waitMs 0 it
        // checks once and returns null.
        for (long end = System.currentTimeMillis() + waitMs; ; settle(50)) {
            Intent next = app.getNextStartedActivity();
            // Intents without a component, such as implicit ones, cannot be launched by class and
            // are skipped.
            while (next != null && next.getComponent() == null) { // e.g. a permission request
                next = app.getNextStartedActivity();
            }
            if (next != null) {
                // The same intent is passed on so the launched screen sees its extras.
                return launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
            }
            if (System.currentTimeMillis() >= end) {
                return null;
            }
        }
    }

    /** Runs the main looper (its clock too) for about ms milliseconds of real time. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            // idleFor advances the paused looper's clock by 50 ms and runs what falls due; the
            // sleep gives worker threads real time, so simulated and real time stay close.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds, at most ten seconds; returns whether it holds. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // Checked before each round, so a condition already true returns at once; the final check
        // decides the result after a timeout.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
        return condition.getAsBoolean();
    }

    public static <V extends View> V view(Activity activity, String idName) {
        // getIdentifier gives 0 for an unknown name, so findViewById then returns null.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
