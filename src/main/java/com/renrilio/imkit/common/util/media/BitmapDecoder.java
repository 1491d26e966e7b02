package com.renrilio.imkit.common.util.media;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片解码工具
 */
public class BitmapDecoder {

    /**
     * Reads only the image header, so no pixels are loaded. Returns {width, height}, or null when
     * the file is missing or is not an image.
     */
    public static int[] decodeBound(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
