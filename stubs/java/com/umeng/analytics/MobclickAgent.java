/*
 * Stand-in for the analytics SDK's agent: nothing is reported; the calls are accepted and change
 * nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onKillProcess(Context context) {
    }

    public enum EScenarioType {
        E_UM_NORMAL
    }
}
