/*
 * Builds preview links by URL-encoding a document address and appending it to a viewer service's
 * query string. There is one dcsapi form with an optional type, one Microsoft Office viewer form
 * and one Google Docs viewer form.
 */
package com.brirofen.utils.file.preview;

import java.net.URLEncoder;

public class FilePreviewUtil {

    /**
     * Each prefix already ends with its parameter name, so the encoded URL is appended directly
     * after it.
     */
    private static String MicrosoftOfficeParseUrl = "https://view.officeapps.live.com/op/view.aspx?src=";
    private static String GoogleOfficeParseUrl = "https://docs.google.com/viewer?url=";

    /**
     * @param url  文档URL
     * @param type 文档类型
     * @param k    开发者密钥
     */
    public static String getYOZOParseUrl(String url, String type, String k) {
        StringBuilder urlBuilder = new StringBuilder("https://dcsapi.com?");
        // k and type are appended exactly as given, without encoding.
        urlBuilder.append("k=" + k);
        urlBuilder.append("&url=" + URLEncoder.encode(url));
        urlBuilder.append("&type=" + type);
        return urlBuilder.toString();
    }

    /**
     * @param url 文档URL
     * @param k   开发者密钥
     */
    public static String getYOZOParseUrl(String url, String k) {
        // Same as the three-argument form, but without the type parameter.
        StringBuilder urlBuilder = new StringBuilder("https://dcsapi.com?");
        urlBuilder.append("k=" + k);
        urlBuilder.append("&url=" + URLEncoder.encode(url));
        return urlBuilder.toString();
    }

    /**
     * 微软office官方文档解析链接
     *
     * @param url 文档URL
     */
    public static String getMicroSoftParseUrl(String url) {
        StringBuilder urlBuilder = new StringBuilder(MicrosoftOfficeParseUrl);
        // Encoded the same way as the dcsapi URL, so the "?" and "&" characters in the document
        // address stay inside the src value.
        urlBuilder.append(URLEncoder.encode(url));
        return urlBuilder.toString();
    }

    /**
     * google获取文档解析链接
     *
     * @param url 文档URL
     */
    public static String getGoogleParseUrl(String url) {
        StringBuilder urlBuilder = new StringBuilder(GoogleOfficeParseUrl);
        urlBuilder.append(URLEncoder.encode(url));
        return urlBuilder.toString();
    }

}
