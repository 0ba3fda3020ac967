/*
 * Blocks user paging by declining every touch at the pager level, while the child views still
 * receive theirs.
 */
package com.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that pages only from code (setCurrentItem): the home screen switches pages from its
 * bottom radio buttons, and a swipe would leave them out of step. Touches still reach the pages.
 */
public class BaseViewPager extends ViewPager {

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches with the page's own views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Declining drags leaves no swipe that could turn the page.
        return false;
    }
}
