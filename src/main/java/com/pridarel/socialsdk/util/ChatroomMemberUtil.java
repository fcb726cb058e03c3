/*
 * Copies chatroom member data from the NIM library's ChatRoomMember into the SDK's
 * JXChatroomMember, either one member or a whole list; the list method calls the single-member
 * method for each entry.
 */
package com.pridarel.socialsdk.util;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pridarel.socialsdk.model.JXChatroomMember;

import java.util.ArrayList;
import java.util.List;

public class ChatroomMemberUtil {

    public static JXChatroomMember chatRoomInfoToJXChatroom(ChatRoomMember cRM) {
        // Arguments go to the constructor by position, so their order must match
        // JXChatroomMember's parameter list; the role is passed as its int code from
        // getMemberType().getValue().
        JXChatroomMember jxMember = new JXChatroomMember(
                cRM.getAccount(),
                cRM.getNick(),
                cRM.getAvatar(),
                cRM.getAvatar(),
                cRM.getExtension(),
                cRM.getMemberType().getValue(),
                cRM.isMuted(),
                cRM.isTempMuted(),
                cRM.getTempMuteDuration(),
                cRM.isInBlackList(),
                cRM.isOnline(),
                cRM.getEnterTime());

        return jxMember;
    }

    public static List<JXChatroomMember> chatRoomMembersToJJXChatroomMembers(List<ChatRoomMember> roomMembers){
        // Builds a new list in the input order; an empty input gives an empty list, and a null
        // input throws a NullPointerException when the loop starts.
        List<JXChatroomMember> jxChatroomMembers = new ArrayList<JXChatroomMember>();
        for (ChatRoomMember chatroomMember : roomMembers){
            jxChatroomMembers.add(chatRoomInfoToJXChatroom(chatroomMember));
        }
        return jxChatroomMembers;
    }
}
