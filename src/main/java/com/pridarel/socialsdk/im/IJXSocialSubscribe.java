/*
 * Declares event subscription: an observer for lists of JXSubscribeEvent, toggled by a boolean
 * register flag, and publishEvent, which takes a single event.
 */
package com.pridarel.socialsdk.im;

import com.pridarel.socialsdk.im.callback.JXSocialOnEventCallBack;
import com.pridarel.socialsdk.model.JXSubscribeEvent;

import java.util.List;

public interface IJXSocialSubscribe {
    /**
     * 观察消息通知
     *
     * @param register
     * @param imNoticeSubscribeInfoCallBack
     */
    void observeEventChanged(boolean register, JXSocialOnEventCallBack<List<JXSubscribeEvent>> imNoticeSubscribeInfoCallBack);

    /**
     * 发布事件
     * @param event
     */
    void publishEvent(JXSubscribeEvent event);
}
