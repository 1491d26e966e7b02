/*
 * Supplies the emoji set, a picture for each emoji and a regex that finds them in text. A picture
 * is rendered once per text into a small LRU cache and reused. The regex is built lazily, once,
 * from the same array, so the panel and the matcher always agree on the set.
 */
package com.renrilio.imkit.session.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.renrilio.imkit.common.util.sys.ScreenUtil;

import java.util.regex.Pattern;

/**
 * 表情：系统 emoji 字符。Each emoji is sent as its own characters; its picture for the emoji panel
 * and for message text is drawn from the character.
 */
public class EmojiManager {

    /**
     * Order here is the order shown in the panel, since index maps straight to this array in
     * getDisplayText.
     */
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05",
            "\uD83D\uDE06", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE0E",
            "\uD83D\uDE10", "\uD83D\uDE12", "\uD83D\uDE14", "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE20",
            "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31", "\uD83D\uDE33", "\uD83D\uDE34", "\uD83D\uDC4D",
            "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83C\uDF39"
    };

    /**
     * LruCache counts entries by default, so this holds at most as many bitmaps as there are
     * emoji. Any other text passed to getDrawable also takes a slot and can push out an emoji
     * bitmap.
     */
    private static final LruCache<String, Bitmap> bitmapCache = new LruCache<>(EMOJIS.length);

    private static Pattern pattern;

    public static int getDisplayCount() {
        return EMOJIS.length;
    }

    /**
     * 第 index 个表情的文字
     */
    public static String getDisplayText(int index) {
        // Out-of-range indexes such as -1 or getDisplayCount() yield null rather than throwing.
        return index >= 0 && index < EMOJIS.length ? EMOJIS[index] : null;
    }

    public static Drawable getDisplayDrawable(Context context, int index) {
        String text = getDisplayText(index);
        return text == null ? null : getDrawable(context, text);
    }

    /**
     * Picture of an emoji, 32 dp square.
     */
    public static Drawable getDrawable(Context context, String text) {
        // Each call returns a new BitmapDrawable over the cached bitmap. A caller that sets bounds
        // on its drawable, as MoonUtil does, does not change other callers' drawables.
        Bitmap bitmap = bitmapCache.get(text);
        if (bitmap == null) {
            int size = ScreenUtil.dip2px(32);
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(size * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
            // Centres the glyph vertically: ascent is negative, so subtracting half of (descent +
            // ascent) moves the baseline down. Say size 96 with ascent -60 and descent 16: y = 48
            // + 22 = 70.
            float y = size / 2f - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, size / 2f, y, paint);
            bitmapCache.put(text, bitmap);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Matches any of the emoji.
     */
    public static synchronized Pattern getPattern() {
        // Built under the class lock on first use. Pattern.quote makes each emoji literal, joined
        // with | in array order.
        if (pattern == null) {
            StringBuilder sb = new StringBuilder();
            for (String emoji : EMOJIS) {
                if (sb.length() > 0) {
                    sb.append('|');
                }
                sb.append(Pattern.quote(emoji));
            }
            pattern = Pattern.compile(sb.toString());
        }
        return pattern;
    }
}
