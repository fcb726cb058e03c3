// Stand-in for the IM SDK's pending result: the callback runs on the main looper once both it and the result are there.
package com.netease.nimlib.sdk;

import standin.Im;

public class InvocationFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private int code;
    private T result;
    private Throwable error;

    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            deliver();
        }
    }

    /** Stand-in side: completes the call (code 200 is success). */
    public InvocationFuture<T> finish(int code, T result, Throwable error) {
        this.code = code;
        this.result = result;
        this.error = error;
        done = true;
        if (callback != null) {
            deliver();
        }
        return this;
    }

    public static <T> InvocationFuture<T> ok(T result) {
        return new InvocationFuture<T>().finish(200, result, null);
    }

    public static <T> InvocationFuture<T> failed(int code) {
        return new InvocationFuture<T>().finish(code, null, null);
    }

    public static <T> InvocationFuture<T> error(Throwable t) {
        return new InvocationFuture<T>().finish(1000, null, t);
    }

    private void deliver() {
        RequestCallback<T> cb = callback;
        int c = code;
        T r = result;
        Throwable e = error;
        Im.post(() -> {
            if (e != null) {
                cb.onException(e);
            } else if (c == 200) {
                cb.onSuccess(r);
            } else {
                cb.onFailed(c);
            }
        });
    }
}
