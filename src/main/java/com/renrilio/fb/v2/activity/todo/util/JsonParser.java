/*
 * Builds one string from a dictation JSON result by taking, for each `ws` entry in order, the `w`
 * text of the first candidate in its `cw` array.
 */
package com.renrilio.fb.v2.activity.todo.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 讯飞听写结果解析：结果为 {"ws":[{"cw":[{"w":"今天"}]},...]}，
 * 每个 ws 取第一个候选词 cw[0].w，依次拼成一句话
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            // Any failure, such as bad JSON, a missing key or an empty `cw` array, is only
            // printed, so the words appended before it are still returned, or an empty string.
            e.printStackTrace();
        }
        return ret.toString();
    }
}
