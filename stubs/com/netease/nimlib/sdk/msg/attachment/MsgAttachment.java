// Stand-in for the IM SDK's message attachment: what travels with a message, as JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
