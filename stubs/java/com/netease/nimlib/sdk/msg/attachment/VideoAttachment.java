// Stand-in for the NetEase NIM SDK: a video with its frame size.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachment extends FileAttachment {
    private int width;
    private int height;

    public VideoAttachment() {
    }

    public VideoAttachment(String attach) {
        super(attach);
    }

    @Override
    protected void load(JSONObject json) {
        super.load(json);
        width = json.optInt("w");
        height = json.optInt("h");
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        super.save(json);
        json.put("w", width);
        json.put("h", height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
