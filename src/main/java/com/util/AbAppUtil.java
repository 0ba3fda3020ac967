/*
 * Answers questions about the running app and device from Android system services, each a separate
 * static call. It reads the manifest channel through Utils.getMetadata on the application
 * instance, the name of the calling process, whether a network is connected, and the app's own
 * PackageInfo.
 */
package com.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelneto.android.makefriendsnew.MyApplication;

import java.util.List;

/**
 * Facts about the running app and device.
 */
public final class AbAppUtil {

    private AbAppUtil() {
    }

    /**
     * @return the channel named in the manifest's UMENG_CHANNEL meta-data, the same value the pay
     * screen sends.
     */
    public static String getManChannel() {
        return Utils.getMetadata(MyApplication.getInstance(), "UMENG_CHANNEL");
    }

    /** @return the name of the process this code runs in (the package name in the main process). */
    public static String getCurProcessName(Context context) {
        // The current process is found by matching its pid against the running processes of this
        // app.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        // Null when the system returns no list or when no entry has this pid.
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is present but still connecting counts as unavailable, and so does a
        // missing ConnectivityManager.
        return info != null && info.isConnected();
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Null only if the package manager cannot find this app's own package.
            return null;
        }
    }
}
