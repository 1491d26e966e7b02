/*
 * Renders a LawWritAttachment message with the same file-card layout as document messages, showing
 * the attachment's name and a fixed default file icon. On tap it opens WritPreviewActivity with
 * the case id, writ id and name rather than a download URL. Views are found once per holder, and
 * each bind replaces msgAttachment with the current message's attachment, which onItemClick then
 * uses.
 */
package com.renrilio.imkit.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.renrilio.imkit.R;
import com.renrilio.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renrilio.imkit.session.activity.writpreview.WritPreviewActivity;
import com.renrilio.imkit.session.extension.LawWritAttachment;

/**
 * 发送律师函样式
 */
public class MsgViewHolderLawWrit extends MsgViewHolderBase {

    //消息内容
    private LawWritAttachment msgAttachment;

    //View
    private TextView docNameTv;
    private TextView docSizeTv;
    private ImageView docIconImg;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_law_doc;
    }


    public MsgViewHolderLawWrit(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        docNameTv = view.findViewById(R.id.docName_tv);
        docSizeTv = view.findViewById(R.id.docSize_tv);
        docIconImg = view.findViewById(R.id.docIcon_iv);
    }

    @Override
    protected void bindContentView() {
        // Any other attachment type makes this cast throw ClassCastException.
        msgAttachment = (LawWritAttachment) message.getAttachment();
        initDisplay();
    }

    /**
     * 初始化文书显示
     */
    private void initDisplay(){
        docNameTv.setText(msgAttachment.getDocName());
        // The icon comes from the brirofen library's resources rather than a type lookup, so every
        // writ shows the same icon.
        docIconImg.setImageResource(com.brirofen.R.drawable.lib_file_default_ic);
    }


    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    @Override
    protected void onItemClick() {
        WritPreviewActivity.start(context,msgAttachment.getCaseId(),msgAttachment.getWritId(),msgAttachment.getDocName());
    }

}
