/*
 * Configures a plain one-to-one chat session. The constructor fills the inherited actions list
 * with writ, case and temporary-file entries, turns on the sticker panel and adds one phone
 * button. Here the writ and case actions are built without case info. The phone button looks up
 * its number on each click, using the session id from the case info passed to that click. Selected
 * stickers become StickerAttachment messages.
 */
package com.renrilio.im.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brirofen.R;
import com.brirofen.base.LibBaseApplication;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.widget.snackbar.bottom.Snacky;
import com.renrilio.im.session.extension.StickerAttachment;
import com.renrilio.imkit.session.SessionCaseInfo;
import com.renrilio.imkit.session.SessionCustomization;
import com.renrilio.imkit.session.actions.CaseAction;
import com.renrilio.imkit.session.actions.TemporaryFileAction;
import com.renrilio.imkit.session.actions.WritAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;

public class NormalP2PSessionCustomization extends SessionCustomization {
    public SessionCaseInfo mCaseInfo;

    public NormalP2PSessionCustomization(SessionCaseInfo info) {
        mCaseInfo = info;

        // 定制+号点开后可以包含的按钮
        actions = new ArrayList<>();
        // The writ and case actions use their no-argument constructors, so the stored case info is
        // not handed to them.
        actions.add(new WritAction());
        actions.add(new CaseAction());
        actions.add(new TemporaryFileAction());// 临时文件

        //添加表情面板
        withSticker = true;
        buttons = new ArrayList<>();
        // 拨打电话
        OptionsButton makePhone = new OptionsButton() {
            @Override
            public void onClick(Context context, View view, SessionCaseInfo caseInfo) {

                // The number is looked up on every click, keyed by session id, with an empty
                // string as fallback. A number stored after the session opened is still picked up.
                String number = LibBaseApplication.getInstance().getSPUtils()
                        .get(caseInfo.getSessionId(), "");

                if (StringUtils.noEmpty(number)) {
                    // ACTION_DIAL only fills the number into the dialer and does not place the
                    // call. NEW_TASK lets the start succeed from a non-Activity context.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + number));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // When no number is found, a warning snackbar is shown instead. The context is
                    // cast to Activity here, so this branch needs an Activity context.
                    Snacky.builder()
                            .setBackgroundColor(
                                    UIHelper.getResourceColor(R.color.colorPrimaryDark))
                            .setActivty((Activity) context)
                            .setText("暂无权限拨号")
                            .setDuration(-1)
                            .setActionText(android.R.string.ok)
                            .warning()
                            .show();
                }
            }
        };
        // The icon comes from this module's R. The imported library R supplies only the snackbar
        // color.
        makePhone.iconId = com.renrilio.im.R.drawable.nim_ic_message_phone;
        buttons.add(makePhone);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
            int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public MsgAttachment createStickerAttachment(String category, String item) {
        // The category and item of the chosen sticker are passed through unchanged.
        return new StickerAttachment(category, item);
    }

}
