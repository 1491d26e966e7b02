package com.brirofen.base.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.apkfuns.logutils.LogUtils;

public class LibWebBaseUtils {

    public static String getYZPreviewUrl(String url) {
        String yunSu = "https://dcsapi.com/";
        String apiKey = "YOUR_API_KEY";
        return yunSu + "?k=" + apiKey + "&url=" + Uri.encode(url);
    }

    /**
     * Whether url goes to the host of pageUrl, the page that holds the JS bridge. A null page or
     * a url without a host is never the same host.
     */
    public static boolean isSameHost(String pageUrl, String url) {
        String home = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        return home != null && home.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Hands url to whatever app opens it, outside the WebView; with none, it is only logged.
     */
    public static void openOutside(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LogUtils.tag("WebView").w("无法打开外部链接");
        }
    }
}
