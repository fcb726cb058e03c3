/*
 * Contract for sending text to a target with optional extension fields, reporting the outcome
 * through the callback.
 */
package com.pridarel.socialsdk.im.messagestrategy;

import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.model.JXIMMessage;

import java.util.Map;

public interface ISendMessageStrategy {

    void sendMessage(String target,String content,Map<String,Object> remoteExt,boolean resend,final JXSocialCallBack<JXIMMessage> callBack);

}
