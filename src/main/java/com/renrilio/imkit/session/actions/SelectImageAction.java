/*
 * Input-panel action that picks album photos through a separate photo activity and sends each as
 * an image message with push turned off. onClick registers a one-shot broadcast receiver for the
 * come_from_SelectImageAction action, then starts the photo activity by class name with a
 * comeFromPage extra. The selected photos come back as file paths in that broadcast, not in the
 * activity result. The receiver sends one message per path, then unregisters itself.
 */
package com.renrilio.imkit.session.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.renrilio.imkit.R;
import com.renrilio.imkit.session.extension.CustomAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

public class SelectImageAction extends BaseAction {

    private BroadcastReceiver recevier;
    private IntentFilter intentFilter;

    /**
     * Context used to register and unregister the receiver and to build the activity intent; only
     * the one-argument constructor sets it.
     */
    private Context mContext;

    public SelectImageAction(Context context) {
        this();
        this.mContext = context;
    }

    public SelectImageAction() {
        super(R.drawable.nim_temporary_file, R.string.input_panel_album);
    }

    @Override
    public void onClick() {
        // A receiver left over from an earlier click is dropped first, so repeated clicks keep a
        // single registered receiver.
        if (recevier != null) {
            mContext.unregisterReceiver(recevier);
        }
        recevier = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                List<String> photos = intent.getStringArrayListExtra("extra_data_photos");
                for (int i = 0; i < photos.size(); i++) {
                    File file = new File(photos.get(i));
                    // The list index becomes the display name, so the third photo is named 2.
                    IMMessage message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, "" + i);
                    message.setContent("相册");
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enablePush = false;
                    message.setConfig(config);
                    sendMessage(message);
                }
                // Unregistering after the first broadcast makes the receiver one-shot; clearing
                // the field stops the next click from unregistering it a second time, which would
                // throw.
                mContext.unregisterReceiver(this);
                recevier = null;
            }
        };
        intentFilter = new IntentFilter();
        intentFilter.addAction("come_from_SelectImageAction");
        // On API 33 and above the flagged form is used, and RECEIVER_NOT_EXPORTED accepts
        // broadcasts only from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(recevier, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(recevier, intentFilter);
        }

        Intent intent = new Intent();
        // The activity is resolved by class name within the context's own package.
        intent.setClassName(mContext, "com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity");
        intent.putExtra("comeFromPage", "MessageFragment_SelectImageAction");
        // This class adds no onActivityResult handling, so the photos arrive only through the
        // broadcast.
        getActivity().startActivityForResult(intent, makeRequestCode(1));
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
