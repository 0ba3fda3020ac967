/*
 * Callback for GetLocalImage: it receives either the image with its saved file path, or a status
 * and a message.
 */
package com.util;

/**
 * Receives the image that GetLocalImage brought back.
 *
 * @param <T> the image (a Bitmap)
 * @param <V> its local file path (a String)
 */
public interface ISetLocalLargeImgView<T, V> {

    void setLocalImgV(T bitmap, V path);

    void error(int status, String msg);
}
