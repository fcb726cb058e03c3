// Stand-in for the IM SDK's custom attachment parser: rebuilds a received custom attachment from its JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
