/*
 * Reports whether an event succeeded, as a Boolean flag.
 */
package com.pridarel.socialsdk.im.callback;

/**
 * 通用回调
 */
public interface JXSocialManagerCallBack {
    void onEvent(Boolean isSuccess);
}
