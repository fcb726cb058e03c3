/*
 * Same three outcomes as JXSocialCallBack, but success delivers two typed values.
 */
package com.pridarel.socialsdk.im.callback;

/**
 * 通用回调
 */
public interface JXSocialChatRoomCallBack<T, R> {
    void onSuccess(T t, R r);

    void onFailed(int code);

    void onException(Throwable exception);
}
