package com.pridarel.socialsdk.model;

/**
 * 订阅事件，IJXSocialSubscribe 观察和发布的类型
 */
public class JXSubscribeEvent {
}
