package com.pridarel.socialsdk.model.api;

/**
 * The yunXin/token response envelope. Callers parse it raw (fromJson(json, ResponseState.class)),
 * so data is declared as UserTokenInfo, not T: with a T field Gson would build a map and the
 * assignment of getData() to UserTokenInfo would throw ClassCastException.
 */
public class ResponseState<T> {

    private int status;
    private String msg;
    private UserTokenInfo data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public UserTokenInfo getData() {
        return data;
    }
}
