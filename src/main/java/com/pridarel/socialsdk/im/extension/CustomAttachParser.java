/*
 * Turns the JSON string of a custom message attachment into a MyCustomAttachment. It also packs an
 * attachment's JSON object back into a string for CustomAttachment.toJson. A parse failure is
 * printed and yields null.
 */
package com.pridarel.socialsdk.im.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息附件解析器。
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            object.optJSONObject(KEY_DATA);
            MyCustomAttachment attachment = new MyCustomAttachment();
            attachment.fromJson(object);
            return attachment;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * With null data, the wrapper object stays empty and its string {} is returned; otherwise
     * data's own string is returned. A JSONException yields an empty string.
     */
    public static String packData(JSONObject data) {
        try {
            JSONObject object = new JSONObject();

            if (data != null) {
                object.put(CustomAttachParser.KEY_DATA, data);
            }

            return data == null ? object.toString() : data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

}
