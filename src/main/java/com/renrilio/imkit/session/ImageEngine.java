/*
 * Abstracts the image loader used for media: thumbnails take one square size and a placeholder,
 * full images take a separate width and height, and supportAnimatedGif reports whether GIFs can
 * animate.
 */
package com.renrilio.imkit.session;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    void loadThumbnail(Context context, int resize, Drawable placeholder,
                       ImageView imageView, Uri in);

    void loadGifThumbnail(Context context, int resize, Drawable placeholder,
                          ImageView imageView, Uri in);

    void loadImage(Context context, int resizeX, int resizeY,
                   ImageView imageView, Uri in);

    void loadGifImage(Context context, int resizeX, int resizeY,
                      ImageView imageView, Uri in);

    boolean supportAnimatedGif();
}
