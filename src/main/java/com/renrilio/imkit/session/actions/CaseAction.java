/*
 * Input-panel action that lets the user pick case files and sends each one as a custom message. A
 * click opens SelectEvidencesActivity on the case's evidence folder. The picked files return in
 * onActivityResult as a list of IMFileInfoEntity under the ResultPickFile key. Photos become
 * LawEvidenceAttachment and other files LawDocAttachment, and each is sent as its own message with
 * push turned off, in list order.
 */
package com.renrilio.imkit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.renrilio.imkit.R;
import com.renrilio.imkit.common.http.entity.IMFileInfoEntity;
import com.renrilio.imkit.session.SessionCaseInfo;
import com.renrilio.imkit.session.activity.SelectEvidencesActivity;
import com.renrilio.imkit.session.extension.CustomAttachment;
import com.renrilio.imkit.session.extension.LawDocAttachment;
import com.renrilio.imkit.session.extension.LawEvidenceAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 案件详情-法律文件
 */

public class CaseAction extends BaseAction {

    /**
     * Local request code; onClick passes it through makeRequestCode when it starts the picker, and
     * onActivityResult compares it with the incoming code.
     */
    public static final int REQUEST_EVIDENCE = 1;

    private SessionCaseInfo mCaseInfo;
    /**
     * Folder the picker opens on; it stays 0 when the no-arg constructor is used or when the
     * evidence folder id is -1.
     */
    private long dirID = 0;

    public CaseAction() {
        super(R.drawable.nim_temporary_file, R.string.input_panel_evidence);
    }

    public CaseAction(SessionCaseInfo caseInfo) {
        this();
        this.mCaseInfo = caseInfo;
        // Maps the -1 marker to folder 0, so an unset id gives 0 while an id of 42 stays 42;
        // caseInfo must be non-null here.
        dirID = mCaseInfo.getCaseEvidenceFolderId() == -1 ? 0 : mCaseInfo.getCaseEvidenceFolderId();
    }

    @Override
    public void onClick() {
        SelectEvidencesActivity.start(getActivity(), dirID, makeRequestCode(REQUEST_EVIDENCE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EVIDENCE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                // A result without the ResultPickFile key sends nothing.
                if (data.getExtras().containsKey("ResultPickFile")) {
                    List<IMFileInfoEntity> list = data.getParcelableArrayListExtra("ResultPickFile");
                    for (IMFileInfoEntity entity : list) {
                        // Both branches copy the same name, size, type and path; only the
                        // attachment class and the message text differ.
                        if (entity.isPhoto()) {
                            LawEvidenceAttachment attachment = new LawEvidenceAttachment();
                            attachment.setDocName(entity.getFileName());
                            attachment.setDocSize(entity.getFileSize());
                            attachment.setDocType(entity.getFileType());
                            attachment.setDocDownloadUrl(entity.getFilePath());
                            sendMsg(attachment, "照片");
                        } else {
                            LawDocAttachment attachment = new LawDocAttachment();
                            attachment.setDocName(entity.getFileName());
                            attachment.setDocSize(entity.getFileSize());
                            attachment.setDocType(entity.getFileType());
                            attachment.setDocDownloadUrl(entity.getFilePath());
                            sendMsg(attachment, "文件");
                        }
                    }
                }
            }
        }
    }

    private void sendMsg(CustomAttachment attachment, String content) {
        // Builds a custom message addressed to the current session's account and session type,
        // carrying the attachment as its payload.
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), attachment);
        message.setContent(content);
        CustomMessageConfig config = new CustomMessageConfig();
        // Turns off push notification for the message; the text set above is the message's
        // content.
        config.enablePush = false;
        message.setConfig(config);
        sendMessage(message);
    }
}
