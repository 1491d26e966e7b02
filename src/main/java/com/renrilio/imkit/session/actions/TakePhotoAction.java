/*
 * Input-panel action that captures photos through the photo activity and sends them as image
 * messages. onClick registers a one-shot receiver for the come_from_TakePhotoAction broadcast and
 * starts the activity by class name. Each path in the broadcast becomes an image message named
 * after its file. Unlike the album actions, these messages keep the default config, so push is not
 * turned off. onActivityResult releases the receiver when the activity returns RESULT_CANCELED, so
 * a cancelled capture leaves no receiver registered.
 */
package com.renrilio.imkit.session.actions;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.renrilio.imkit.R;
import com.renrilio.imkit.session.SessionCaseInfo;
import com.renrilio.imkit.session.extension.CustomAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

public class TakePhotoAction extends BaseAction {

    public static final int REQUEST_WRIT = 0;

    private Context mContext;
    private SessionCaseInfo mCaseInfo;
    /**
     * Copied from the case info once at construction; it stays -1 when the no-arg constructor is
     * used.
     */
    private long caseId = -1;

    private BroadcastReceiver recevier;
    private IntentFilter intentFilter;

    public TakePhotoAction() {
        super(R.drawable.icon_takephoto, R.string.input_panel_takephoto);
    }

    public TakePhotoAction(Context context, SessionCaseInfo caseInfo) {
        this();
        this.mContext = context;
        this.mCaseInfo = caseInfo;
        // caseInfo must be non-null, and later changes to it are not reflected in caseId.
        caseId = mCaseInfo.getCaseId();
    }

    @Override
    public void onClick() {
        // A receiver left from an earlier click is dropped first, so only one receiver is
        // registered at a time.
        if (recevier != null) {
            mContext.unregisterReceiver(recevier);
        }
        //通过广播接收图片
        recevier = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                List<String> photos = intent.getStringArrayListExtra("extra_data_photos");
                for (int i = 0; i < photos.size(); i++) {
                    File file = new File(photos.get(i));
                    // The file name becomes the display name, so a path ending in IMG_01.jpg is
                    // named IMG_01.jpg.
                    IMMessage message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
                    message.setContent("照片");
                    // No CustomMessageConfig is set, so the SDK's default push behaviour applies
                    // to photos taken here.
                    sendMessage(message);
                }
                // One-shot: the receiver releases itself after one batch, and clearing the field
                // keeps the cancel branch and the next click from unregistering it again.
                mContext.unregisterReceiver(this);
                recevier = null;
            }
        };

        intentFilter = new IntentFilter();
        intentFilter.addAction("come_from_TakePhotoAction");
        // On API 33 and above the flagged form is used, and RECEIVER_NOT_EXPORTED accepts
        // broadcasts only from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(recevier, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(recevier, intentFilter);
        }

        Intent intent = new Intent();
        intent.setClassName(mContext, "com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity");
        intent.putExtra("comeFromPage", "MessageFragment_TakePhotoAction");
        getActivity().startActivityForResult(intent, makeRequestCode(1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == 1 && data != null && data.getExtras() != null) {
            data.getExtras().containsKey("extra_data_photos");
        }
        // A cancelled capture sends no broadcast, so the waiting receiver is released here; the
        // null check skips the case where a broadcast already released it.
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED && recevier != null) {
            mContext.unregisterReceiver(recevier);
            recevier = null;
        }
    }

    private void sendMsg(CustomAttachment attachment, String content) {
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), attachment);
        message.setContent(content);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        message.setConfig(config);
        sendMessage(message);
    }
}
