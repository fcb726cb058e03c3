// Stand-in for the IM SDK's image attachment: a file attachment whose path is the local copy once transferred.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

import standin.Attachments;

public class ImageAttachment extends Attachments.FileAttachment {
    public ImageAttachment(File file, String displayName) {
        super(file, displayName);
    }
}
