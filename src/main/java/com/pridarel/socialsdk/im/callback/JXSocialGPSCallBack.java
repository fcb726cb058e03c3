/*
 * Delivers a location fix with longitude first, then latitude.
 */
package com.pridarel.socialsdk.im.callback;

/**
 * 获取GPS定位经纬度回调
 */
public interface JXSocialGPSCallBack {
    void onSuccess(double longitude, double latitude);
}
