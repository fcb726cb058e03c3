// Stand-in for the IM SDK's event observer: one event per call, delivered on the main looper.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
