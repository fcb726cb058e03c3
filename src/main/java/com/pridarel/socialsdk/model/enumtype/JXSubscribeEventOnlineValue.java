/*
 * Names the online states a subscribed presence event can carry: login 1, logout 2, disconnected
 * 3, with typeOfValue reversing the codes.
 */
package com.pridarel.socialsdk.model.enumtype;

public enum JXSubscribeEventOnlineValue {
    JXSubscribeEventOnlineValueLogin(1),
    JXSubscribeEventOnlineValueLogout(2),
    JXSubscribeEventOnlineValueDisconnected(3),
    ;

    private int value;

    JXSubscribeEventOnlineValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static JXSubscribeEventOnlineValue typeOfValue(int value) {
        for (JXSubscribeEventOnlineValue type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // An unrecognised code, such as 0, is read as Login.
        return JXSubscribeEventOnlineValueLogin;
    }
}
