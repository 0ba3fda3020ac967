/*
 * Stands in for the youth banner library's BannerConfig: the banner style numbers the app passes to
 * Banner.setBannerStyle.
 */
package com.youth.banner;

/**
 * Only three styles are defined here, while the library's BannerConfig also has circle-indicator
 * styles.
 */
public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int NUM_INDICATOR = 2;
    public static final int NUM_INDICATOR_TITLE = 3;
}
