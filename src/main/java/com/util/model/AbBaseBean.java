/*
 * Status fields that every server answer carries. isSuc counts only status 1 as success, so a
 * missing status, which stays at the int default 0, is a failure.
 */
package com.util.model;

/**
 * The envelope of every server answer: {"status": 1, "statusMsg": "...", "statusDes": "..."}.
 * Answer beans extend it with their own fields.
 */
public class AbBaseBean {

    /** 1 when the server reports success. */
    public int status;
    public String statusMsg;
    public String statusDes;

    public boolean isSuc() {
        return status == 1;
    }

    @Override
    public String toString() {
        return "status=" + status + ", statusMsg=" + statusMsg + ", statusDes=" + statusDes;
    }
}
