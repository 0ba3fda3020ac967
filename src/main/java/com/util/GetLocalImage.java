/*
 * Starts the camera or the gallery for a host activity and turns the result into a JPEG file in
 * the app's files directory. The host calls doTakePhoto or doPickPhotoFromGallery, then forwards
 * every onActivityResult here. Results carrying this class's two request codes are decoded, saved
 * at quality 90 and passed with the file's absolute path to setLocalImgV. Any failure, whether at
 * start or afterwards, goes to error with status -1.
 */
package com.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Gets an image from the camera or the gallery for an activity. The host forwards its
 * onActivityResult here; the image is saved as a JPEG in the app's files folder and handed back
 * with that file's path, which stays readable later.
 */
public class GetLocalImage {

    /**
     * Both codes share the host's request-code space, so the host must not use them for its own
     * requests.
     */
    private static final int REQUEST_TAKE_PHOTO = 3021;
    private static final int REQUEST_PICK_PHOTO = 3022;
    /** Gallery images are scaled down until their longer side is at most this. */
    private static final int MAX_SIDE = 1280;

    private final Activity activity;
    private final ISetLocalLargeImgView<Bitmap, String> view;

    public GetLocalImage(Activity activity, ISetLocalLargeImgView<Bitmap, String> view) {
        this.activity = activity;
        this.view = view;
    }

    /** The camera app hands back its picture as a bitmap, so no output file has to be shared. */
    public void doTakePhoto() {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    public void doPickPhotoFromGallery() {
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            view.error(-1, "没有可用的应用");
        } catch (SecurityException e) {
            // The manifest declares CAMERA, so the camera app may only be started once it is
            // granted: ask for it; the user then taps again.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
            view.error(-1, "请允许使用相机");
        }
    }

    /** Results of other requests, and cancelled ones, are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_PICK_PHOTO)
                || resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            // The camera result is the small bitmap in the "data" extra; a gallery result is
            // decoded from its content URI.
            Bitmap bitmap = requestCode == REQUEST_TAKE_PHOTO
                    ? (Bitmap) data.getExtras().get("data") : decode(data.getData());
            File file = new File(activity.getFilesDir(), "img_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            view.setLocalImgV(bitmap, file.getAbsolutePath());
        } catch (Exception e) {
            // Reached on a missing intent or extras, an undecodable image (a null bitmap fails at
            // compress) or a write error.
            view.error(-1, "获取图片失败");
        }
    }

    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        InputStream in = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inSampleSize = 1;
        // Doubling keeps the sample size a power of two. A 4000x3000 image goes 1, 2, 4: 4000/2 =
        // 2000 is still over 1280, but 4000/4 = 1000 is not, so it decodes at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes the pixels at the chosen sample size, from a newly opened stream
        // because the bounds pass consumed the first one.
        options.inJustDecodeBounds = false;
        in = activity.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
