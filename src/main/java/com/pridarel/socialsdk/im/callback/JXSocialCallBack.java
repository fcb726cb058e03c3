/*
 * Receives an operation's outcome: a typed result, a failure code, or an exception.
 */
package com.pridarel.socialsdk.im.callback;

/**
 * 通用回调
 */
public interface JXSocialCallBack<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
