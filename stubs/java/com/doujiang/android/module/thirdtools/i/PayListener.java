/*
 * Stand-in for the payment module's Alipay result callback: result is
 * "resultStatus={code};memo={...};result={...}" (9000 paid, 4000 failed, 6001 cancelled,
 * 6002 network error).
 */
package com.doujiang.android.module.thirdtools.i;

public interface PayListener {
    void payComplete(String result);
}
