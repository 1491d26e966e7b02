/*
 * Sizes and loads the thumbnail of an image attachment on each bind. The image's pixel size comes
 * from the local file's header when readable, otherwise from the attachment's stated width and
 * height. Sizing then uses limits tied to screen width. Loading prefers the local file, then the
 * url, then a placeholder.
 */
package com.renrilio.imkit.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.renrilio.imkit.R;
import com.renrilio.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renrilio.imkit.common.util.media.BitmapDecoder;
import com.renrilio.imkit.common.util.media.ImageUtil;
import com.renrilio.imkit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 缩略图类消息（图片）的基类：按图片比例设定缩略图大小，先用本地文件，没有时用地址
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    protected ImageView thumbnail;

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        thumbnail = (ImageView) findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        String path = attachment.getPath();
        // Checked once per bind and reused, so sizing and loading agree on which source is used.
        boolean local = !TextUtils.isEmpty(path) && new File(path).exists();

        int[] bounds = local ? BitmapDecoder.decodeBound(new File(path)) : null;
        // Also covers a local file whose bounds could not be read, falling back to the
        // attachment's own dimensions.
        if (bounds == null) {
            bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
        }
        ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
        // Box size is set before loading, so the view keeps its size while the picture loads.
        setLayoutParams(imageSize.width, imageSize.height, thumbnail);

        if (local) {
            // resize plus centerCrop fills the computed box exactly, cropping any overflow. The
            // placeholder also shows on load error.
            Picasso.with(context).load(new File(path)).resize(imageSize.width, imageSize.height).centerCrop()
                    .placeholder(R.drawable.ic_renrilio_photo).error(R.drawable.ic_renrilio_photo).into(thumbnail);
        } else if (!TextUtils.isEmpty(attachment.getUrl())) {
            Picasso.with(context).load(attachment.getUrl()).resize(imageSize.width, imageSize.height).centerCrop()
                    .placeholder(R.drawable.ic_renrilio_photo).error(R.drawable.ic_renrilio_photo).into(thumbnail);
        } else {
            thumbnail.setImageResource(R.drawable.ic_renrilio_photo);
        }
    }

    /**
     * 缩略图最长边：屏幕宽度的 0.515625 倍
     */
    public static int getImageMaxEdge() {
        // On a 1080 px wide screen: 1080 × 0.515625 = 556.875, truncated to 556.
        return (int) (ScreenUtil.screenWidth * 0.515625);
    }

    /**
     * 缩略图最短边：屏幕宽度的 0.2375 倍
     */
    public static int getImageMinEdge() {
        // On a 1080 px wide screen: 1080 × 0.2375 = 256.5, truncated to 256.
        return (int) (ScreenUtil.screenWidth * 0.2375);
    }
}
