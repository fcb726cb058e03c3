/*
 * Identifies the client platform of a login by an int code; apart from Unknown's 0, each code is a
 * distinct power of two.
 */
package com.pridarel.socialsdk.model.enumtype;

public enum JXLoginClientType {
    JXLoginClientTypeUnknown(0),
    JXLoginClientTypeAOS(1),
    JXLoginClientTypeiOS(2),
    JXLoginClientTypePC(4),
    JXLoginClientTypeWP(8),
    JXLoginClientTypeWeb(0x10),
    JXLoginClientTypeRestful(0x20),
    JXLoginClientTypemacOS(0x40),
    ;

    private int value;

    JXLoginClientType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Matches the code exactly, so a combined value like 3 (1 | 2) is not split into platforms and
     * returns Unknown.
     */
    public static JXLoginClientType typeOfValue(int value) {
        for(JXLoginClientType nlctype : values()) {
            if(nlctype.getValue() == value) {
                return nlctype;
            }
        }
        return JXLoginClientTypeUnknown;
    }
}
