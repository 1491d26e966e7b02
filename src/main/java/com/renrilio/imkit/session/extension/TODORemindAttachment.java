/*
 * Holds a reminder title and its content, turning the content list from the payload into one
 * numbered block of text. parseData formats the list once on reading, and packData writes back the
 * title and that text.
 */
package com.renrilio.imkit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.brirofen.common.network.gson.GsonUtil;

import java.util.List;

/**
 *  执行中有待办事项提醒
 */

public class TODORemindAttachment extends CustomAttachment {

    //提醒title
    private static final String KEY_REMIND_TITLE = "remindTitle";
    //提醒内容 集合
    private static final String KEY_REMIND_CONTENT= "remindContent";

    private String remindTitle;
    /**
     * getRemindContent returns "" rather than null until parseData or setRemindContent runs.
     */
    private String remindContent = "";


    public String getRemindTitle() {
        return remindTitle;
    }

    public void setRemindTitle(String remindTitle) {
        this.remindTitle = remindTitle;
    }

    public String getRemindContent() {
        return remindContent;
    }

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }

    public TODORemindAttachment() {
        super(102);
    }

    @Override
    protected void parseData(JSONObject data) {
        remindTitle = data.getString(KEY_REMIND_TITLE);
        List<String> strings =  GsonUtil.GsonToList(data.getString(KEY_REMIND_CONTENT),String.class);
        StringBuilder builder = new StringBuilder();
        // numbered lines, separated by newlines
        for (int index = 0; index < strings.size(); index++){
            // For ["Pay fee", "Sign"] this yields "1.  Pay fee\n2.  Sign": two spaces follow each
            // dot and no newline follows the last item; an empty list yields "".
            builder.append((index+1) + ".  " + strings.get(index) + (index == strings.size() - 1 ? "" : "\n"));
        }
        remindContent = builder.toString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put(KEY_REMIND_TITLE,remindTitle);
        // Writes remindContent as one string, in its numbered form once parsed.
        object.put(KEY_REMIND_CONTENT,remindContent);
        return object;
    }
}
