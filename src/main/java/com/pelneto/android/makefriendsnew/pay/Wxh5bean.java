/*
 * Plain data holder for a status record. It carries a numeric code and status, a transaction id,
 * message and description texts, and a time kept as a String. Setters store values unchanged and
 * getters return them; unset fields stay zero or null.
 */
package com.pelneto.android.makefriendsnew.pay;

public class Wxh5bean {

    /**
     * code and status are separate ints, and nothing here enforces any link between them.
     */
    private int code;
    private String statusMsg;
    private String transid;
    private String statusDes;
    private int status;
    private String nowTime;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getTransid() {
        return transid;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getNowTime() {
        return nowTime;
    }

}
