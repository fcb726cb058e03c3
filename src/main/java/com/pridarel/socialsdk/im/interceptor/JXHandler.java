/*
 * Invocation handler that forwards calls made on a dynamic proxy to a wrapped object, letting an
 * interceptor block them. Methods named in a fixed list always pass straight through. Any other
 * call runs only if inject returns true; otherwise it is handed to denied and null is returned.
 * setObject, and setInterceptor for calls outside the list, must be set before the proxy is used.
 */
package com.pridarel.socialsdk.im.interceptor;

import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

public class JXHandler implements InvocationHandler {

    private Object object;
    private IJXInterceptor interceptor;
    /**
     * Matched by name only, so every overload of these names bypasses the interceptor.
     */
    private static final List<String> noInterceptorMethods = new LinkedList<>();

    static {
        noInterceptorMethods.add("login");
        noInterceptorMethods.add("doLogin");
        noInterceptorMethods.add("observeReceiveMessage");
        noInterceptorMethods.add("initAndSetupListener");
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setInterceptor(IJXInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        if (checkNoInterceptors(method.getName())) {
            return method.invoke(object, args);
        }
        if (interceptor.inject()) {
            return method.invoke(object, args);
        } else {
            interceptor.denied(method, object, args);
        }
        return null;
    }

    private boolean checkNoInterceptors(String method) {
        for (String m : noInterceptorMethods) {
            if (TextUtils.equals(m, method)) {
                return true;
            }
        }
        return false;
    }
}
