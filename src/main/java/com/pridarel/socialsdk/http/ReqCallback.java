/*
 * Callback for Http requests: the full JSON body on success, otherwise a status and a message.
 */
package com.pridarel.socialsdk.http;

public interface ReqCallback {
    void sucess(String data);
    void fail(int status,String msg);

}
