package com.pridarel.socialsdk.im.interceptor;

import java.lang.reflect.Proxy;

/**
 * Builds the permission proxies: every call on the returned object goes through a JXHandler that
 * holds the target and the interceptor.
 */
public class JXInterceptorHelper {

    private static final JXInterceptorHelper sInstance = new JXInterceptorHelper();

    public static JXInterceptorHelper getMyProxy() {
        return sInstance;
    }

    /**
     * The proxy implements the interfaces the target's class declares, so callers cast it to one
     * of those.
     */
    public Object getProxy(Object target, IJXInterceptor interceptor) {
        JXHandler handler = new JXHandler();
        handler.setObject(target);
        handler.setInterceptor(interceptor);
        return Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(), handler);
    }
}
