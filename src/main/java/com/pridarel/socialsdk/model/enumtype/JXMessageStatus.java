/*
 * Marks a message as untouched, read or deleted using codes 0 to 2, decoded by typeOfValue.
 */
package com.pridarel.socialsdk.model.enumtype;

public enum JXMessageStatus {
    JXMessageStatusNone(0),
    JXMessageStatusRead(1),
    JXMessageStatusDeleted(2),
    ;

    private int value;

    JXMessageStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static JXMessageStatus typeOfValue(int value) {
        for (JXMessageStatus type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // Any other code reads as None, so an unknown value leaves the message unmarked.
        return JXMessageStatusNone;
    }
}
