/*
 * One element of the dynamic/list answer's aaData, filled by Gson by field name. TaListAdapter
 * reads the fields directly, and createtime is shown exactly as given.
 */
package com.pelneto.android.makefriendsnew.talist;

/**
 * One dynamic (post): who wrote it, its text, and for statetype "1" an image or "2" a video at
 * mediaaddress.
 */
public class DynamicInfo {
    public String avatar;
    public String userName;
    public String textcontent;
    public String mediaaddress;
    public String statetype;
    public String createtime;
}
