/*
 * Stand-in for the IM SDK's push client: there is no push service, so it accepts the calls and
 * does nothing; the manifest check always passes.
 */
package io.rong.push;

import android.content.Context;

import io.rong.push.common.RongException;

public class RongPushClient {

    public static void init(Context context, String appKey) {
    }

    public static void checkManifest(Context context) throws RongException {
    }
}
