/*
 * Stands in for the youth banner library's OnBannerClickListener: told which image was tapped,
 * counted from 1.
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
