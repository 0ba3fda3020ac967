/*
 * Lets the banner library draw each page through Glide, whose load takes either a resource id or a
 * URL string.
 */
package com.pelneto.android.makefriendsnew.newutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner pages: path is what the screen gave to setImages, a drawable id or a URL.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
