/*
 * Stand-in for the push SDK's manager: there is no push service, so initialize() does nothing and
 * no client id is ever broadcast.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
    }
}
