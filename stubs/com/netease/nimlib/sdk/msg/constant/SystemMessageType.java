// Stand-in for the IM SDK's system message kinds; SystemMessage.setType(int) maps a value here.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    undefined(-1), ApplyJoinTeam(0), RejectTeamApply(1), AddFriend(2);

    private final int value;

    SystemMessageType(int value) {
        this.value = value;
    }

    public static SystemMessageType typeOfValue(int value) {
        for (SystemMessageType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return undefined;
    }
}
