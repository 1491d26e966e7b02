/*
 * Input-panel action that picks photos and sends each as an image message with push turned off.
 * onClick replaces any earlier receiver and registers a one-shot receiver on the hosting activity
 * for the come_from_SelectWXImageAction broadcast. It then starts the photo activity by class name
 * with its own comeFromPage value. Photos can also arrive through onActivityResult, where request
 * code 1 with RESULT_OK is read as a Matisse selection. Both paths send one message per path,
 * named by its index.
 */
package com.renrilio.imkit.session.actions;

import android.app.Activity;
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
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

public class SelectWXImageAction extends BaseAction {
    private Activity mActivity;

    private BroadcastReceiver recevier;
    private IntentFilter intentFilter;

    public SelectWXImageAction(Activity activity) {
        super(R.drawable.nim_temporary_wx_album, R.string.input_panel_wx_album);
        this.mActivity = activity;
    }

    @Override
    public void onClick() {

        // Unregisters on the same activity the receiver was registered on; unregistering on a
        // different Context would throw.
        if (recevier != null) {
            getActivity().unregisterReceiver(recevier);
        }
        //通过广播接收图片
        recevier = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                List<String> photos = intent.getStringArrayListExtra("extra_data_photos");
                for (int i = 0; i < photos.size(); i++) {
                    File file = new File(photos.get(i));
                    // The list index becomes the display name, for example 0 and then 1 for two
                    // photos.
                    IMMessage message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, "" + i);
                    message.setContent("相册");
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enablePush = false;
                    message.setConfig(config);
                    sendMessage(message);
                }
                // One-shot: after one batch the receiver is released and the field cleared, so the
                // next click does not unregister it again.
                getActivity().unregisterReceiver(this);
                recevier = null;
            }
        };
        intentFilter = new IntentFilter();
        intentFilter.addAction("come_from_SelectWXImageAction");
        // On API 33 and above the flagged form is used, and RECEIVER_NOT_EXPORTED accepts
        // broadcasts only from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(recevier, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(recevier, intentFilter);
        }

        Intent intent = new Intent();
        intent.setClassName(getActivity(), "com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity");
        intent.putExtra("comeFromPage", "MessageFragment_SelectImageAction_WinXin");
        // Starts the photo activity for a result; the broadcast receiver registered above stays
        // active until a batch arrives or the next click replaces it.
        getActivity().startActivityForResult(intent, makeRequestCode(1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled; any other code leaves the method with no action.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Matisse.obtainPathResult reads the selected file paths from the result
                    // intent.
                    List<String> mSelected = Matisse.obtainPathResult(data);
                    for (int i = 0; i < mSelected.size(); i++) {
                        File file = new File(mSelected.get(i));
                        IMMessage message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, "" + i);
                        // This path sets its own content text, which differs from the one used by
                        // the broadcast path, so messages from the two paths can be told apart.
                        message.setContent("微信相册");
                        CustomMessageConfig config = new CustomMessageConfig();
                        config.enablePush = false;
                        message.setConfig(config);
                        sendMessage(message);
                    }
                }
                break;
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
