/*
 * Distinguishes audio calls (code 1) from video calls (code 2); typeOfValue decodes stored codes.
 */
package com.pridarel.socialsdk.model.enumtype;

public enum JXNetCallType {
    JXNetCallTypeAudio(1),
    JXNetCallTypeVideo(2),
    ;

    private int value;

    JXNetCallType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static JXNetCallType typeOfValue(int value) {
        for (JXNetCallType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // Any other code, 0 included, falls back to audio.
        return JXNetCallTypeAudio;
    }
}
