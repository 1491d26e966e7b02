package com.renrilio.imkit.common.util.media;

/**
 * 图片尺寸计算
 */
public class ImageUtil {

    public static class ImageSize {
        public int width = 0;
        public int height = 0;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Fits a srcWidth x srcHeight image into the thumbnail bounds: the longer side is brought down
     * to dstMaxWH when larger, and the shorter side is brought up to dstMinWH when smaller, keeping
     * the aspect ratio. A very long image may still exceed dstMaxWH on its long side, which is then
     * cut back to dstMaxWH. Non-positive sizes give a dstMinWH square.
     */
    public static ImageSize getThumbnailDisplaySize(float srcWidth, float srcHeight, float dstMaxWH, float dstMinWH) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new ImageSize((int) dstMinWH, (int) dstMinWH);
        }

        float shorter;
        float longer;
        boolean widthIsShorter;

        if (srcHeight < srcWidth) {
            shorter = srcHeight;
            longer = srcWidth;
            widthIsShorter = false;
        } else {
            shorter = srcWidth;
            longer = srcHeight;
            widthIsShorter = true;
        }

        if (shorter < dstMinWH) {
            float scale = dstMinWH / shorter;
            shorter = dstMinWH;
            if (longer * scale > dstMaxWH) {
                longer = dstMaxWH;
            } else {
                longer = longer * scale;
            }
        } else if (longer > dstMaxWH) {
            float scale = dstMaxWH / longer;
            longer = dstMaxWH;
            if (shorter * scale < dstMinWH) {
                shorter = dstMinWH;
            } else {
                shorter = shorter * scale;
            }
        }

        if (widthIsShorter) {
            return new ImageSize((int) shorter, (int) longer);
        } else {
            return new ImageSize((int) longer, (int) shorter);
        }
    }
}
