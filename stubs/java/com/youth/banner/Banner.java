/*
 * Stands in for the youth banner library's Banner: shows one image at a time through the
 * ImageLoader, swipes (looping) to the next or previous image, can advance by itself every
 * delayTime ms while attached, and shows "n/count" for the number styles when there is more than
 * one image. Page positions given to the page listener and the click listener count from 1.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ImageView imageView;
    private final TextView numView;
    private final GestureDetector detector;
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private ViewPager.OnPageChangeListener pageListener;
    private OnBannerClickListener clickListener;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int style = BannerConfig.NOT_INDICATOR;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        numView = new TextView(context);
        numView.setTextColor(Color.WHITE);
        numView.setBackgroundColor(0x80000000);
        numView.setPadding(12, 4, 12, 4);
        numView.setVisibility(GONE);
        addView(numView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                show(velocityX < 0 ? current + 1 : current - 1);
                // Autoplay restarts here only after a fling, while the library's banner pauses it
                // on any touch down and resumes it on release.
                if (autoPlay) {
                    startAutoPlay();
                }
                return true;
            }
        });
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setBannerStyle(int style) {
        this.style = style;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        clickListener = listener;
        return this;
    }

    /** Shows the first image and starts the autoplay if it is on and there is more than one image. */
    public Banner start() {
        current = 0;
        if (!images.isEmpty()) {
            imageLoader.displayImage(getContext(), images.get(0), imageView);
        }
        // NUM_INDICATOR_TITLE shows only the count here, while the library's banner also shows the
        // title given by setBannerTitles.
        boolean numbered = style == BannerConfig.NUM_INDICATOR || style == BannerConfig.NUM_INDICATOR_TITLE;
        numView.setVisibility(numbered && images.size() > 1 ? VISIBLE : GONE);
        numView.setText(1 + "/" + images.size());
        removeCallbacks(next);
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    private void startAutoPlay() {
        removeCallbacks(next);
        if (images.size() > 1) {
            postDelayed(next, delayTime);
        }
    }

    private void show(int index) {
        int count = images.size();
        if (count < 2) {
            return;
        }
        current = (index + count) % count;
        imageLoader.displayImage(getContext(), images.get(current), imageView);
        numView.setText((current + 1) + "/" + count);
        if (pageListener != null) {
            // Only onPageSelected is ever called here, while the library's banner also passes on
            // its pager's onPageScrolled and onPageScrollStateChanged.
            pageListener.onPageSelected(current + 1);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (clickListener != null && !images.isEmpty()) {
            clickListener.OnBannerClick(current + 1);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
