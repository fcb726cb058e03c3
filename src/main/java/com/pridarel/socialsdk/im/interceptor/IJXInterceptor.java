/*
 * Gate used by JXHandler: inject allows a call, and denied handles a refused one.
 */
package com.pridarel.socialsdk.im.interceptor;

import java.lang.reflect.Method;

public interface IJXInterceptor {

    boolean inject();

    void denied(Method method, Object target, Object[] args);
}
