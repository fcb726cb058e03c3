package com.pridarel.socialsdk.http;

/**
 * Values are single bits so they can be OR-ed; Http sends ANDROID | SDK, 0x200 | 0x2 = 514.
 */
public class Constant {
     /**
      * sdk客户端类型
      */
     public static final int CLIENT_TYPE_APP = 0x00000001;//app
     public static final int CLIENT_TYPE_SDK = 0x00000002;//SDK 客户端
     public static final int CLIENT_TYPE_IOS = 0x00000100;//IOS 客户端 HTTP
     public static final int CLIENT_TYPE_ANDROID = 0x00000200;//ANDROID客户端 HTTP
     public static final int CLIENT_TYPE_H5 = 0x00010000;//H5
     public static final int CLIENT_TYPE_MIN = 0x00020000;//微信小程序

}
