/*
 * Adds an input-panel action that opens the temporary-file picker and sends the files it returns
 * as chat messages. onClick starts SelectTempFileActivity with a request code from
 * makeRequestCode; onActivityResult reads the IMFileInfoEntity list under RESULT_PICK_FILE and
 * passes each entry to sendMsg, choosing the attachment class by the entry's photo flag.
 */
package com.renrilio.imkit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.renrilio.imkit.R;
import com.renrilio.imkit.common.http.entity.IMFileInfoEntity;
import com.renrilio.imkit.session.activity.IMBaseSelectFileActivity;
import com.renrilio.imkit.session.activity.SelectTempFileActivity;
import com.renrilio.imkit.session.extension.CustomAttachment;
import com.renrilio.imkit.session.extension.LawDocAttachment;
import com.renrilio.imkit.session.extension.LawEvidenceAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public class TemporaryFileAction extends BaseAction {

    /**
     * Passed through makeRequestCode when the picker starts, and compared as is with the incoming
     * request code in onActivityResult.
     */
    public static final int REQUEST_TEMPORARY = 2;//选择文件

    public TemporaryFileAction() {
        super(R.drawable.nim_evidence_pic, R.string.input_panel_temporary_file);
    }

    @Override
    public void onClick() {
        SelectTempFileActivity.start(getActivity(),makeRequestCode(REQUEST_TEMPORARY));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is sent unless every check passes: a cancelled picker, a null Intent or an
        // Intent without the RESULT_PICK_FILE key is ignored.
        if(requestCode == REQUEST_TEMPORARY && resultCode == Activity.RESULT_OK
                && data != null && data.getExtras()!=null && data.getExtras().containsKey(IMBaseSelectFileActivity.RESULT_PICK_FILE)){
            ArrayList<IMFileInfoEntity> selectedFiles = data.getParcelableArrayListExtra(IMBaseSelectFileActivity.RESULT_PICK_FILE);
            // Each file becomes its own message, so picking three files sends three messages in
            // list order.
            for(IMFileInfoEntity item : selectedFiles){
                // The picker sets the photo flag. Photos become evidence attachments and
                // everything else becomes document attachments, and in both cases the file path is
                // stored as the download URL.
                if(item.isPhoto()){
                    LawEvidenceAttachment evidence = new LawEvidenceAttachment();
                    evidence.setDocName(item.getFileName());
                    evidence.setDocSize(item.getFileSize());
                    evidence.setDocType(item.getFileType());
                    evidence.setDocDownloadUrl(item.getFilePath());
                    sendMsg(evidence, "照片");
                } else {
                    LawDocAttachment  doc = new LawDocAttachment();
                    doc.setDocName(item.getFileName());
                    doc.setDocSize(item.getFileSize());
                    doc.setDocType(item.getFileType());
                    doc.setDocDownloadUrl(item.getFilePath());
                    sendMsg(doc, "文件");
                }

            }
        }
    }

    /**
     * Builds a custom message for this session's account and type, with content as its text, turns
     * push off and hands it to the base class's sendMessage.
     */
    private void sendMsg(CustomAttachment customAttachment, String content) {
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), customAttachment);
        message.setContent(content);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false; // 不走推送
        message.setConfig(config);
        sendMessage(message);
    }
}
