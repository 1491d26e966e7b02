/*
 * Converts a Bitmap into JPEG bytes held in memory, optionally recycling the bitmap.
 */
package com.brirofen.utils.media;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * Bitmap 转成 JPEG 字节数组（用作微信分享缩略图，须在 64KB 以内；调用方已把图画在白底上，无需透明通道）
     *
     * @param needRecycle 转换后是否回收 bitmap
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress because a recycled bitmap can no longer be
            // compressed; the JPEG bytes are already in the stream.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
