/*
 * Holds the single system event type that can be subscribed to, the online event with code 1.
 */
package com.pridarel.socialsdk.model.enumtype;

public enum JXSubscribeSystemEventType {
    JXSubscribeSystemEventTypeOnline(1),
    ;

    private int value;

    JXSubscribeSystemEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static JXSubscribeSystemEventType typeOfValue(int value) {
        for (JXSubscribeSystemEventType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // Every code, matching or not, resolves to Online, since it is the only constant.
        return JXSubscribeSystemEventTypeOnline;
    }
}
