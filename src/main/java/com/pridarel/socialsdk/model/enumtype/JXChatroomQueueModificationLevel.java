/*
 * Lists who may change a chatroom queue, each level tied to an int code; typeOfValue turns a code
 * back into a level.
 */
package com.pridarel.socialsdk.model.enumtype;

public enum JXChatroomQueueModificationLevel {
    /**
     * 任何人：允许当前聊天室内的任何人修改该队列
     */
    JXChatroomQueueModificationLevelAnyone(0),
    /**
     * 管理员：只有聊天室的创建者和管理员可以修改队列
     */
    JXChatroomQueueModificationLevelManager(1),
    ;

    private int value;

    JXChatroomQueueModificationLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static JXChatroomQueueModificationLevel typeOfValue(int value) {
        for(JXChatroomQueueModificationLevel type : values()) {
            if(type.getValue() == value) {
                return type;
            }
        }
        // An unknown code, for example 5, yields Anyone, the level open to every member, instead
        // of null.
        return JXChatroomQueueModificationLevelAnyone;
    }
}
