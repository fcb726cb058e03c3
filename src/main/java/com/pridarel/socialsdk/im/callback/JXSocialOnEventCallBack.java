package com.pridarel.socialsdk.im.callback;

/**
 * 状态回调
 */
public interface JXSocialOnEventCallBack<T> {
    /**
     * 回调
     */
    void onEvent(T result);
}
