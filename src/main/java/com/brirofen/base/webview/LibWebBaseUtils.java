package com.brirofen.base.webview;

public class LibWebBaseUtils {

    public static String getYZPreviewUrl(String url) {
        String yunSu = "https://dcsapi.com/";
        String apiKey = "YOUR_API_KEY";
        return yunSu + "?k=" + apiKey + "&url=" + url;
    }
}
