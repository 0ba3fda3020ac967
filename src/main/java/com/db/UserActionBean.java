/*
 * Plain holder of one action row with public, mutable fields; every value is text, the times
 * included.
 */
package com.db;

/**
 * One user action kept for upload: the account, the action code ("0" app start, "15" VIP prompt
 * from a profile), three further values and the creation and update times in milliseconds.
 */
public class UserActionBean {
    public String account;
    public String action;
    public String param1;
    public String param2;
    public String param3;
    public String createTime;
    public String updateTime;

    /**
     * The argument order matches UserActionDb's COLUMNS, which both addAction and getActionList
     * rely on by position.
     */
    public UserActionBean(String account, String action, String param1, String param2, String param3, String createTime, String updateTime) {
        this.account = account;
        this.action = action;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }
}
