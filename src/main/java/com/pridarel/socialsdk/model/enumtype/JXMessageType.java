/*
 * Classifies message content by an int code; the codes are not contiguous (6 jumps to 10, 12 to
 * 100), so typeOfValue scans every constant instead of indexing values().
 */
package com.pridarel.socialsdk.model.enumtype;

public enum JXMessageType {
    JXMessageTypeText(0),
    JXMessageTypeImage(1),
    JXMessageTypeAudio(2),
    JXMessageTypeVideo(3),
    JXMessageTypeLocation(4),
    JXMessageTypeNotification(5),
    JXMessageTypeFile(6),
    JXMessageTypeTip(10),
    JXMessageTypeRobot(11),
    JXMessageTypeRtcCallRecord(12),
    JXMessageTypeCustom(100),
    ;

    private int value;

    JXMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static JXMessageType typeOfValue(int value) {
        for (JXMessageType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // Codes with no constant, such as 7 or 50, are treated as plain text.
        return JXMessageTypeText;
    }
}
