/*
 * Shows an evidence picture whose LawEvidenceAttachment points at a remote image. Each bind loads
 * the download URL with Picasso into the thumbnail view, using the same drawable as placeholder
 * and error image. The decoded bitmap is scaled into a size range bounded by two screen-width
 * fractions. setImageSize applies the same limits to size the view from a local file, or from the
 * width and height of a NIM image or video attachment. A tap opens SessionEvidencePreviewActivity
 * with the same URL and the document name.
 */
package com.renrilio.imkit.session.viewholder;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renrilio.imkit.R;
import com.renrilio.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renrilio.imkit.common.util.media.BitmapDecoder;
import com.renrilio.imkit.common.util.media.ImageUtil;
import com.renrilio.imkit.common.util.sys.ScreenUtil;
import com.renrilio.imkit.session.activity.SessionEvidencePreviewActivity;
import com.renrilio.imkit.session.extension.LawEvidenceAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;

/**
 * 证据图片展示
 */
public class MsgViewHolderLawEvidence extends MsgViewHolderBase {

    //消息内容
    private LawEvidenceAttachment msgAttachment;

    //View
    private ImageView imgSession;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_law_evidence;
    }


    public MsgViewHolderLawEvidence(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        imgSession = view.findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        msgAttachment = (LawEvidenceAttachment) message.getAttachment();
        initDisplay();
    }

    /**
     * 初始化图片显示
     */
    private void initDisplay(){
        // A new transformation is built on every bind, and Picasso applies it to the decoded
        // bitmap before the bitmap reaches imgSession.
        Transformation transformation = new Transformation() {

            @Override public Bitmap transform(Bitmap source) {

                // The source dimensions go in with the upper and lower edge limits; on a 1080 px
                // wide screen those limits are 556 and 256.
                ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(source.getWidth(), source.getHeight(),
                        MsgViewHolderLawEvidence.getImageMaxEdge(), MsgViewHolderLawEvidence.getImageMinEdge());

                if (imageSize.width != source.getWidth() || imageSize.height != source.getHeight()) {
                    Bitmap result = Bitmap.createScaledBitmap(source, imageSize.width, imageSize.height, false);
                    // Picasso expects a transformation that returns a new bitmap to recycle its
                    // input. createScaledBitmap may hand back the same instance, and recycling
                    // that one would return an unusable bitmap.
                    if (result != source) {
                        source.recycle();
                    }
                    return result;
                }
                return source;
            }

            // The key is a constant string, so Picasso treats every instance of this
            // transformation as the same one when building cache keys.
            @Override public String key() {
                return "transformation" + " desiredWidth";
            }
        };
        Picasso.with(context)
                .load(msgAttachment.getDocDownloadUrl())
                .placeholder(R.drawable.ic_renrilio_photo)
                .error(R.drawable.ic_renrilio_photo)
                .transform(transformation)
                .into(imgSession);

    }


    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected void onItemClick() {
        SessionEvidencePreviewActivity.start(context,msgAttachment.getDocDownloadUrl(),msgAttachment.getDocName());
    }


    /**
     * Takes the bounds decoded from the file at thumbPath. If the path is null or decoding yields
     * nothing, it falls back to the width and height of an image or video attachment. For any
     * other message type it returns without changing the layout.
     */
    private void setImageSize(String thumbPath) {
        int width = 0;
        int height = 0;
        int[] bounds = null;
        if (thumbPath != null) {
            //这里计算图片的宽高
            bounds = BitmapDecoder.decodeBound(new File(thumbPath));
        }
        if (bounds == null) {

            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                bounds = new int[] {attachment.getWidth(), attachment.getHeight() };
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                bounds = new int[] {attachment.getWidth(), attachment.getHeight() };
            }

            if (bounds == null) {
                return;
            }
        }
        width = bounds[0]; height = bounds[1];
        // Uses the same function and edge limits as the Picasso transformation, then applies the
        // resulting width and height to imgSession's layout params.
        ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(width, height, getImageMaxEdge(), getImageMinEdge());
        setLayoutParams(imageSize.width, imageSize.height, imgSession);
    }

    public static int getImageMaxEdge() {
        // The upper edge is 0.515625 of the screen width. For example, 1080 gives 556.875, which
        // the int cast truncates to 556.
        return (int) (ScreenUtil.screenWidth * 0.515625);
    }

    public static int getImageMinEdge() {
        // The lower edge is 0.2375 of the screen width. For example, 1080 gives 256.5, which
        // truncates to 256.
        return (int) (ScreenUtil.screenWidth * 0.2375);
    }



}
