/*
 * Stand-in for the WeChat SDK's answer: errCode 0 is success (-1 error, -2 cancelled by the
 * user), transaction echoes the request, getType() tells its kind (ConstantsAPI).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public abstract int getType();
}
