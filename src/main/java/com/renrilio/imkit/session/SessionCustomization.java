package com.renrilio.imkit.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renrilio.imkit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;

/**
 * 聊天界面定制：“+”面板中的按钮、标题栏右侧的按钮以及是否显示表情面板
 */
public class SessionCustomization {

    /**
     * “+”面板中的按钮，按顺序显示；null 或空时不显示“+”
     */
    public ArrayList<BaseAction> actions;

    /**
     * 标题栏右侧的按钮
     */
    public ArrayList<OptionsButton> buttons;

    /**
     * 是否显示表情面板
     */
    public boolean withSticker;

    /**
     * A button on the chat page's title bar.
     */
    public static abstract class OptionsButton {

        /**
         * 按钮图标
         */
        public int iconId;

        /**
         * context is the chat page; caseInfo describes its session.
         */
        public abstract void onClick(Context context, View view, SessionCaseInfo caseInfo);
    }

    /**
     * Receives every activity result of the chat page with its original request code, after the
     * panel actions have had theirs.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * The attachment to send for a sticker picked in the sticker panel; null sends nothing.
     */
    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }
}
