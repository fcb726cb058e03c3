// Part of the IM SDK stand-in: the chat-room message the builders make and the in-process rooms keep (implements ChatRoomMessage).
package standin;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.CustomChatRoomMessageConfig;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ImRoomMessage extends ImMessage implements ChatRoomMessage {
    CustomChatRoomMessageConfig roomConfig;
    ChatRoomMessageExtension extension;

    public ImRoomMessage(String roomId, MsgTypeEnum msgType, String content) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType, content);
    }

    @Override
    public void setChatRoomConfig(CustomChatRoomMessageConfig config) {
        roomConfig = config;
    }

    /** The sender's room nick, avatar and extension, set when the room takes the message. */
    @Override
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }
}
