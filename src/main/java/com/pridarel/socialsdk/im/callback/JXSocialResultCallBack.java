package com.pridarel.socialsdk.im.callback;

/**
 * 通用结果回调
 */
public interface JXSocialResultCallBack<T> {

    /**
     * 操作结果回调
     *
     * @param code      错误码
     * @param data      结果
     * @param throwable 异常
     */
    void onResult(int code, T data, Throwable throwable);
}
