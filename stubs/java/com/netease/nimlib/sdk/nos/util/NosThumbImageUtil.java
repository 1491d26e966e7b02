// Stand-in for the NetEase NIM SDK: thumbnail URLs. Uploaded files are local copies with no
// thumbnail service, so the URL of the full image is the thumbnail's.
package com.netease.nimlib.sdk.nos.util;

import com.netease.nimlib.sdk.nos.model.NosThumbParam;

public class NosThumbImageUtil {
    public static String makeImageThumbUrl(String url, NosThumbParam.ThumbType type, int width, int height) {
        return url;
    }
}
