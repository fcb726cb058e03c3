/*
 * Maps chatroom member roles to the integer codes stored with each member; typeOfValue reverses
 * the mapping by scanning values() for an exact match.
 */
package com.pridarel.socialsdk.model.enumtype;

public enum JXChatroomMemberType {

    /**
     * 游客
     */
    JXChatroomMemberTypeGuest(-2),
    /**
     * 受限成员
     */
    JXChatroomMemberTypeLimit(-1),
    /**
     * 普通成员
     */
    JXChatroomMemberTypeNormal(0),
    /**
     * 创建者
     */
    JXChatroomMemberTypeCreator(1),
    /**
     * 管理员
     */
    JXChatroomMemberTypeManager(2),
    /**
     * 匿名游客
     */
    JXChatroomMemberTypeAnonymousGuest(4),
    ;

    private int value;

    JXChatroomMemberType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static JXChatroomMemberType typeOfValue(int value) {
        for(JXChatroomMemberType type : values()) {
            if(type.getValue() == value) {
                return type;
            }
        }
        // Any code not listed, such as 3, falls back to the guest role instead of returning null.
        return JXChatroomMemberTypeGuest;
    }
}
