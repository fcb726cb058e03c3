/*
 * Base for custom message attachments: subclasses read their fields in parseData and write them in
 * packData, and toJson passes packData's object through CustomAttachParser.packData.
 */
package com.pridarel.socialsdk.im.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

/**
 * 自定义消息附件类
 */

public abstract class CustomAttachment implements MsgAttachment {

    /**
     * A null object is skipped, so parseData is never called with null from here.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(packData());
    }

    /**
     * ************************************ 解析 & 封装 ********************************************
     **/

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
