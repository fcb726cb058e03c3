/*
 * Holds one transfer snapshot for a message's attachment, from which a caller can derive the
 * ratio, e.g. 512 of 2048 bytes is 25%.
 */
package com.pridarel.socialsdk.model;

/**
 * 附件上传/下载进度
 */
public class JXAttachmentProgress {
    //消息uuid
    public String uuid;
    //已传输字节数
    public long transferred;
    //总字节数
    public long total;

    public JXAttachmentProgress(String uuid, long transferred, long total) {
        this.uuid = uuid;
        this.transferred = transferred;
        this.total = total;
    }
}
