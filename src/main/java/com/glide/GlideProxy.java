/*
 * Wraps Glide image loading behind one lazily created instance. Each load first checks whether the
 * context is a destroyed activity, and does nothing if it is; otherwise it builds a Glide request
 * with placeholder and error images. The circle variants add CircleTransform and turn off
 * animation, for network URLs or device files.
 */
package com.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;

/**
 * The app's one entry to Glide: network images, and images cut to a circle.
 */
public class GlideProxy {

    private static GlideProxy instance;

    /**
     * synchronized makes the check and the creation atomic, so only one instance is ever made.
     */
    public static synchronized GlideProxy getInstance() {
        if (instance == null) {
            instance = new GlideProxy();
        }
        return instance;
    }

    public void loadNetImage(Context context, String url, int placeholderRes, int errorRes, ImageView view) {
        DrawableTypeRequest<String> request = request(context, url);
        if (request != null) {
            request.placeholder(placeholderRes).error(errorRes).into(view);
        }
    }

    /** Used for banner pages; loads like loadNetImage. */
    public void loadNet1Image(Context context, String url, int placeholderRes, int errorRes, ImageView view) {
        loadNetImage(context, url, placeholderRes, errorRes, view);
    }

    public void loadCircleImage(Context context, String url, int placeholderRes, int errorRes, ImageView view) {
        DrawableTypeRequest<String> request = request(context, url);
        if (request != null) {
            request.placeholder(placeholderRes).error(errorRes)
                    .transform(new CircleTransform(context)).dontAnimate().into(view);
        }
    }

    /** Loads an image file of the device. */
    public void loadLocalCircleImage(Context context, String localPath, int placeholderRes, int errorRes, ImageView view) {
        if (isGone(context)) {
            return;
        }
        Glide.with(context).load(new File(localPath)).placeholder(placeholderRes).error(errorRes)
                .transform(new CircleTransform(context)).dontAnimate().into(view);
    }

    /**
     * Returns null instead of a request when the context is gone, so every caller must check for
     * null before using the result.
     */
    private static DrawableTypeRequest<String> request(Context context, String url) {
        return isGone(context) ? null : Glide.with(context).load(url);
    }

    /** Glide refuses loads for a destroyed activity, e.g. when a network answer comes late. */
    private static boolean isGone(Context context) {
        // Contexts that are not activities, such as the application context, are never treated as
        // gone.
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    /** Cuts the middle square of an image to a circle. */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The side of the square is the shorter edge. The outWidth and outHeight that Glide
            // passes are not used, so the result size follows the source.
            int size = Math.min(source.getWidth(), source.getHeight());
            // Reuses a pooled bitmap of the right size when one is free, and otherwise allocates
            // one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Shifts the shader by half the surplus on each axis so the square is centred. For
            // example, a 300x200 source gives size 200 and a shift of (-50, 0), so columns 50 to
            // 249 are drawn, and the circle has radius 100 centred at (100, 100).
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            float radius = size / 2f;
            new Canvas(result).drawCircle(radius, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key for transformed images, so it must stay unique
            // to this transformation.
            return "com.glide.GlideProxy.CircleTransform";
        }
    }
}
