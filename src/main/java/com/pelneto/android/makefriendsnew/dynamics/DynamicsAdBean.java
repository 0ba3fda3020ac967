/*
 * Holds the empty ad type that DynamicsView's loadAdSuc takes.
 */
package com.pelneto.android.makefriendsnew.dynamics;

/**
 * Ads between the nearby rows; nothing loads any yet.
 */
public class DynamicsAdBean {
    public static class AdModel {
    }
}
