/*
 * Stands in for the youth banner library's ImageLoader: Banner calls displayImage to put one of its
 * images (whatever object was given to setImages) into the page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * The library's ImageLoader also provides createImageView, which a subclass may override to supply
 * the page's view; this stub has only displayImage.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
