package com.pelneto.android.makefriendsnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Test helper: starts the backend stand-in, launches screens and runs the main looper while requests are out. */
public final class Driver {
    private Driver() {
    }

    public static Backend server() {
        return Backend.start();
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle(300);
        return activity;
    }

    /** Launches the next screen that the app started (or returns null), as Android would. */
    public static Activity follow() throws ClassNotFoundException {
        return follow(0);
    }

    /** The same, waiting for the app to start one at most waitMs milliseconds while the looper runs. */
    @SuppressWarnings("unchecked")
    public static Activity follow(long waitMs) throws ClassNotFoundException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent next = app.getNextStartedActivity();
        for (long end = System.currentTimeMillis() + waitMs; next == null && System.currentTimeMillis() < end; next = app.getNextStartedActivity()) {
            settle(50);
        }
        if (next == null || next.getComponent() == null) {
            return null;
        }
        return launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Runs the main looper (its clock too) for about ms milliseconds of real time. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds, at most ten seconds; returns whether it holds. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
        return condition.getAsBoolean();
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return (V) activity.findViewById(id);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
