/*
 * Immutable value of one conversation row, built by RecentDB.query or by callers before
 * saveRecent. It has getters only, so changing a field means building a new item, which matches
 * saveRecent replacing the whole row. newNum is the unread count and time orders the recent list.
 */
package com.db;

/**
 * One recent conversation: the other user, the last message and its time, and the number of
 * messages not yet read.
 */
public class RecentItem {
    private int userId;
    private String name;
    private String headImg;
    private String message;
    private int groupId;
    private String groupName;
    /**
     * Unread count; ChatActivity passes 0 for a message the user sent.
     */
    private int newNum;
    private long time;

    public RecentItem(int userId, String name, String headImg, String message, int groupId, String groupName, int newNum, long time) {
        this.userId = userId;
        this.name = name;
        this.headImg = headImg;
        this.message = message;
        this.groupId = groupId;
        this.groupName = groupName;
        this.newNum = newNum;
        this.time = time;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMessage() {
        return message;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getNewNum() {
        return newNum;
    }

    public long getTime() {
        return time;
    }
}
