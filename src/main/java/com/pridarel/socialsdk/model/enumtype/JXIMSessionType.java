/*
 * Wraps session kinds in this SDK's own integer codes and translates them to the NIM
 * SessionTypeEnum used by the messaging library; typeOfValue goes from a stored code back to the
 * constant.
 */
package com.pridarel.socialsdk.model.enumtype;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public enum JXIMSessionType {
    JXIMSessionTypeP2P(0),
    JXIMSessionTypeTeam(1),
    JXIMSessionTypeChatroom(2),
    JXIMSessionTypeYSF(3),
    JXIMSessionTypeSuperTeam(5)
    ;

    private int value;

    JXIMSessionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Compares codes rather than constants; only P2P, Chatroom and Team have their own branch.
     */
    public SessionTypeEnum typeToSessionType() {
        if (getValue() == JXIMSessionTypeP2P.getValue()) {
            return SessionTypeEnum.P2P;
        } else if (getValue() == JXIMSessionTypeChatroom.getValue()) {
            return SessionTypeEnum.ChatRoom;
        } else if (getValue() == JXIMSessionTypeTeam.getValue()) {
            return SessionTypeEnum.Team;
        }

        // YSF and SuperTeam reach this line, so both are reported as P2P.
        return SessionTypeEnum.P2P;
    }

    public static JXIMSessionType typeOfValue(int value) {
        for(JXIMSessionType imSessionType : values()) {
            if(imSessionType.getValue() == value) {
                return imSessionType;
            }
        }
        // Codes without a constant, such as 4, also resolve to P2P.
        return JXIMSessionTypeP2P;
    }
}
