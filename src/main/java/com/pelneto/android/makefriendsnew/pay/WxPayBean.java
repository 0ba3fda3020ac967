/*
 * Plain data holder for a WeChat pay record. It keeps isopen, status and nowtime as ints and keeps
 * the app id, app secret and the status message and description as strings. Each field has a
 * getter and setter with no checks, so unset fields stay at Java's zero or null.
 */
package com.pelneto.android.makefriendsnew.pay;

public class WxPayBean {
    private int isopen;
    private String statusmsg;
    private String appid;
    private String appsecret;
    private String statusdes;
    private int status;
    /**
     * Held as an int here, while Wxh5bean keeps its nowTime as a String.
     */
    private int nowtime;

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }

    public int getIsopen() {
        return isopen;
    }

    public void setStatusmsg(String statusmsg) {
        this.statusmsg = statusmsg;
    }

    public String getStatusmsg() {
        return statusmsg;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppsecret(String appsecret) {
        this.appsecret = appsecret;
    }

    public String getAppsecret() {
        return appsecret;
    }

    public void setStatusdes(String statusdes) {
        this.statusdes = statusdes;
    }

    public String getStatusdes() {
        return statusdes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setNowtime(int nowtime) {
        this.nowtime = nowtime;
    }

    public int getNowtime() {
        return nowtime;
    }

}
