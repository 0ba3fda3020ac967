/*
 * Immutable set of optional search filters. NearModel.search sends each non-null field, sending
 * minheigh and maxheigh under the keys minheight and maxheight.
 */
package com.pelneto.android.makefriendsnew.newutils;

/**
 * The search conditions SearchActivity posts on the EventBus; a condition not picked is null.
 */
public class SearchBean {
    public final String province;
    public final String minage;
    public final String maxage;
    public final String minheigh;
    public final String maxheigh;

    public SearchBean(String province, String minage, String maxage, String minheigh, String maxheigh) {
        this.province = province;
        this.minage = minage;
        this.maxage = maxage;
        this.minheigh = minheigh;
        this.maxheigh = maxheigh;
    }
}
