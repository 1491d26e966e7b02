package com.renrilio.lib.data.http.bean.v2;

import java.util.List;

/**
 * 视频列表
 */
public class VideoPagerInfo {

    /**
     * 每页的数据
     */
    public List<VideoInfo> content;
}
