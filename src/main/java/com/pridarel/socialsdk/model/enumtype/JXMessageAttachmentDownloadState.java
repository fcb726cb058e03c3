/*
 * Tracks where a message attachment download stands, from needing download through downloading to
 * downloaded, failed or cancelled, using consecutive codes 0 to 4 that typeOfValue maps back.
 */
package com.pridarel.socialsdk.model.enumtype;

public enum JXMessageAttachmentDownloadState {
    JXMessageAttachmentDownloadStateNeedDownload(0),
    JXMessageAttachmentDownloadStateFailed(1),
    JXMessageAttachmentDownloadStateDownloading(2),
    JXMessageAttachmentDownloadStateDownloaded(3),
    JXMessageAttachmentDownloadStateCancel(4),
    ;

    private int value;

    JXMessageAttachmentDownloadState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static JXMessageAttachmentDownloadState typeOfValue(int value) {
        for (JXMessageAttachmentDownloadState type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // Unknown codes, for example 7, fall back to NeedDownload.
        return JXMessageAttachmentDownloadStateNeedDownload;
    }
}
