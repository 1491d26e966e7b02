/*
 * Renders a chat message carrying a LawDocAttachment as a file card. The layout's views are looked
 * up once in inflateContentView. Each bind casts the current message's attachment, then fills in
 * the name and an icon chosen from the document type. A tap opens X5FilePreviewActivity with the
 * attachment's download URL and name.
 */
package com.renrilio.imkit.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.brirofen.utils.LibBaseUtils;
import com.renrilio.imkit.R;
import com.renrilio.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renrilio.imkit.session.activity.filepreview.X5FilePreviewActivity;
import com.renrilio.imkit.session.extension.LawDocAttachment;

/**
 * 聊天文件展示
 */
public class MsgViewHolderLawDoc extends MsgViewHolderBase {

    //消息内容
    private LawDocAttachment msgAttachment;

    //View
    private TextView docNameTv;
    private TextView docSizeTv;
    private ImageView docIconImg;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_law_doc;
    }


    public MsgViewHolderLawDoc(BaseMultiItemFetchLoadAdapter adapter) {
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
        // The cast throws ClassCastException for any other attachment type. The field keeps the
        // last bound attachment so onItemClick previews that same document.
        msgAttachment = (LawDocAttachment) message.getAttachment();
        initDisplay();
    }

    /**
     * 初始化文件显示
     */
    private void initDisplay(){
        docNameTv.setText(msgAttachment.getDocName());
        // The document type is handed to LibBaseUtils as an extension name, which picks the icon
        // resource.
        docIconImg.setImageResource(LibBaseUtils.getFileIconByExtensionName(msgAttachment.getDocType()));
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
        X5FilePreviewActivity.start(context,msgAttachment.getDocDownloadUrl(),msgAttachment.getDocName());
    }

}
