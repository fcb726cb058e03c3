/*
 * Typed result callback; Http uses it for token refresh replies.
 */
package com.pridarel.socialsdk.http;

/**
 * @Description: 接口响应回调
 */
public interface RespCallBack<T> {
    void sucess(T t);
    void fail(int status,String msg);

}
