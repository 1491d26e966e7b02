/*
 * Shows an image message without a bubble and opens it large on tap. Thumbnail sizing and loading
 * come from MsgViewHolderThumbBase.
 */
package com.renrilio.imkit.session.viewholder;

import android.text.TextUtils;

import com.renrilio.imkit.R;
import com.renrilio.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renrilio.imkit.session.activity.SessionEvidencePreviewActivity;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import java.io.File;

/**
 * 图片消息展示ViewHolder
 */
public class MsgViewHolderPicture extends MsgViewHolderThumbBase {

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    /**
     * Returning 0 from both background hooks makes setContent clear the bubble, so the thumbnail
     * shows bare.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Opens the picture large: the local file when it is there, its address otherwise.
     */
    @Override
    protected void onItemClick() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        String path = attachment.getPath();
        // Example: with a path that exists, the preview gets a file: URI such as
        // file:/sdcard/x.jpg. With an empty path or a missing file it gets the attachment's url,
        // which may itself be empty.
        String url = !TextUtils.isEmpty(path) && new File(path).exists() ? new File(path).toURI().toString() : attachment.getUrl();
        SessionEvidencePreviewActivity.start(context, url, attachment.getDisplayName());
    }
}
