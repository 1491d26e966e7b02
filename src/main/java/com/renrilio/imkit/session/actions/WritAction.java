/*
 * Adds an input-panel action for sending writs: it opens SelectWritActivity for the session's case
 * and sends each returned file as a LawWritAttachment custom message with push turned off. The
 * case id comes from the SessionCaseInfo given to the constructor, or stays -1 when the
 * no-argument constructor is used.
 */
package com.renrilio.imkit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.renrilio.imkit.R;
import com.renrilio.imkit.common.http.entity.IMFileInfoEntity;
import com.renrilio.imkit.session.SessionCaseInfo;
import com.renrilio.imkit.session.activity.IMBaseSelectFileActivity;
import com.renrilio.imkit.session.activity.SelectWritActivity;
import com.renrilio.imkit.session.extension.CustomAttachment;
import com.renrilio.imkit.session.extension.LawWritAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public class WritAction extends BaseAction {

    public static final int REQUEST_WRIT = 0;//选择文件
    private SessionCaseInfo mCaseInfo;
    /**
     * Stays -1 unless a SessionCaseInfo is supplied, and is passed unchanged to
     * SelectWritActivity.start.
     */
    private long caseId = -1;

    public WritAction() {
        super(R.drawable.nim_writ, R.string.input_panel_wenshu);
    }

    /**
     * caseInfo must not be null, because getCaseId is called on it directly.
     */
    public WritAction(SessionCaseInfo caseInfo) {
        this();
        mCaseInfo = caseInfo;
        caseId = caseInfo.getCaseId();
    }

    @Override
    public void onClick() {
        //点击文书
        SelectWritActivity.start(getActivity(),caseId,makeRequestCode(REQUEST_WRIT));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same checks as the temporary-file action: only an OK result whose Intent holds
        // RESULT_PICK_FILE is handled.
        super.onActivityResult(requestCode, resultCode, data);
        //文书返回
        if(requestCode == REQUEST_WRIT && resultCode == Activity.RESULT_OK
                && data != null && data.getExtras()!=null && data.getExtras().containsKey(IMBaseSelectFileActivity.RESULT_PICK_FILE)){
            ArrayList<IMFileInfoEntity> selectedFiles = data.getParcelableArrayListExtra(IMBaseSelectFileActivity.RESULT_PICK_FILE);
            // Besides name, size, type and path, each attachment carries the writ id and case id
            // that the picker copies from the chosen entry on writ pages.
            for(IMFileInfoEntity item : selectedFiles){
                LawWritAttachment lawWritAttachment = new LawWritAttachment();
                lawWritAttachment.setDocName(item.getFileName());
                lawWritAttachment.setDocSize(item.getFileSize());
                lawWritAttachment.setDocType(item.getFileType());
                lawWritAttachment.setDocDownloadUrl(item.getFilePath());
                lawWritAttachment.setWritId(item.getWritId());
                lawWritAttachment.setCaseId(item.getCaseId());
                sendMsg(lawWritAttachment, "文书");
            }
        }
    }

    /**
     * Same message setup as the temporary-file action: a custom message for this session, content
     * as its text, push off.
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
