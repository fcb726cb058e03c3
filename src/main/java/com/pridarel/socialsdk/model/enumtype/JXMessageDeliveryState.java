/*
 * Represents a message's send outcome as code 0 failed, 1 delivering or 2 delivered; typeOfValue
 * converts a stored code back.
 */
package com.pridarel.socialsdk.model.enumtype;

public enum JXMessageDeliveryState {
    JXMessageDeliveryStateFailed(0),
    JXMessageDeliveryStateDelivering(1),
    JXMessageDeliveryStateDeliveried(2),
    ;

    private int value;

    JXMessageDeliveryState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static JXMessageDeliveryState typeOfValue(int value) {
        for (JXMessageDeliveryState type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // Codes outside 0 to 2 are treated as Failed.
        return JXMessageDeliveryStateFailed;
    }
}
