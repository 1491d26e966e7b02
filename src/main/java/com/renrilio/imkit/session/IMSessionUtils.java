/*
 * Loads a remote image URL into an ImageView through Picasso, showing loadingId while it fetches
 * and errorId on failure, and leaving the view untouched when the URL is empty.
 */
package com.renrilio.imkit.session;

import android.content.Context;
import android.widget.ImageView;

import com.brirofen.utils.string.StringUtils;
import com.squareup.picasso.Picasso;

public class IMSessionUtils {

    public static void loadImg(Context context, ImageView view, String url, int loadingId, int errorId) {
        if(StringUtils.noEmpty(url)){
            Picasso.with(context).load(url).placeholder(loadingId).error(errorId).into(view);
        }
    }
}
