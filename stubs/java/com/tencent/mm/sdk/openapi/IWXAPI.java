/*
 * Stand-in for the WeChat SDK's API handle: handleIntent hands WeChat's answer, if there is one,
 * to the handler and returns whether there was one.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Only handleIntent is declared here, while the SDK's interface also has registerApp and sendReq.
 */
public interface IWXAPI {
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
