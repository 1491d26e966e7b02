// Stand-in for the NetEase NIM SDK: texts of the status bar notifications the SDK posts.
package com.netease.nimlib.sdk;

public class NimStrings {
    /** 折叠通知的正文，两个参数：联系人数、消息数 */
    public String status_bar_multi_messages_incoming;
    public String status_bar_image_message;
    public String status_bar_audio_message;
    public String status_bar_custom_message;
    public String status_bar_file_message;
    public String status_bar_location_message;
    public String status_bar_notification_message;
    public String status_bar_ticker_text;
    public String status_bar_unsupported_message;
    public String status_bar_video_message;
    public String status_bar_hidden_message_content;
}
