package com.belvenor.utils;

/**
 * Answer of a channel call: the server's data on success, or a status code and message.
 */
public interface ChannelCallback {
    void sucess(String data);

    void fail(int code, String msg);
}
