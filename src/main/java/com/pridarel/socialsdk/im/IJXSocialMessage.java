package com.pridarel.socialsdk.im;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialOnEventCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialResultCallBack;
import com.pridarel.socialsdk.model.JXAttachmentProgress;
import com.pridarel.socialsdk.model.JXBroadcastMessage;
import com.pridarel.socialsdk.model.JXIMMessage;
import com.pridarel.socialsdk.model.JXIMSystemMessage;
import com.pridarel.socialsdk.model.JXMessageReceipt;
import com.pridarel.socialsdk.model.JXRevokeMsgNotification;

import java.util.List;
import java.util.Map;

/**
 * Message creation and observers. Every create method takes needSave. All but
 * createTipMessage and createForwardMessage report a JXIMMessage.
 */
public interface IJXSocialMessage {
    /**
     * 创建文本消息
     * @param sessionType
     * @param text
     * @param needSave
     */
    void createTextMessage(String account, SessionTypeEnum sessionType, String text, Map<String, Object> remoteExtension,
                           boolean needSave,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * Same as the method above without remoteExtension.
     */
    void createTextMessage(String account, SessionTypeEnum sessionType, String text,
                           boolean needSave,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * 创建自定义消息
     *
     * @param sessionType
     * @param content
     * @param needSave
     */
    void createCustomMessage(String account, SessionTypeEnum sessionType, String content,
                             boolean needSave,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * 创建语音消息
     * @param sessionType
     * @param duration
     * @param audioPath
     * @param remoteExtension
     * @param needSave
     */
    void createAudioMessage(String account, SessionTypeEnum sessionType, long duration, String audioPath, Map<String, Object> remoteExtension,
                            boolean needSave,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * Same as the audio method above without remoteExtension.
     */
    void createAudioMessage(String account, SessionTypeEnum sessionType, long duration, String audioPath,
                            boolean needSave,JXSocialCallBack<JXIMMessage> callBack);


    /**
     * 创建图片消息
     *
     * @param sessionType
     * @param imageFilePath
     * @param remoteExtension
     * @param needSave
     */
    void createImageMessage(String account, SessionTypeEnum sessionType, String imageFilePath, Map<String,Object> remoteExtension,
                            boolean needSave,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * Same as the image method above without remoteExtension.
     */
    void createImageMessage(String account, SessionTypeEnum sessionType, String imageFilePath,
                            boolean needSave,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * Sends the video at videoPath.
     */
    void createVideoMessage(String account, SessionTypeEnum sessionType, String videoPath, Map<String,Object> remoteExtension,
                            boolean needSave,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * Same as the video method above without remoteExtension.
     */
    void createVideoMessage(String account, SessionTypeEnum sessionType, String videoPath,
                            boolean needSave,JXSocialCallBack<JXIMMessage> callBack);

    /**
     *  创建文件消息
     * @param sessionType
     * @param filePath
     * @param remoteExtension
     * @param needSave
     */
    void createFileMessage(String account,SessionTypeEnum sessionType,String filePath,Map<String,Object> remoteExtension,
                           boolean needSave,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * Same as the file method above without remoteExtension.
     */
    void createFileMessage(String account, SessionTypeEnum sessionType, String filePath,
                           boolean needSave,JXSocialCallBack<JXIMMessage> callBack);


    /**
     * 创建位置信息
     * @param sessionType
     * @param lat
     * @param lng
     * @param title
     * @param remoteExtension
     * @param needSave
     */
    void createLocationMessage(String account, SessionTypeEnum sessionType, double lat, double lng, String title,Map<String,Object> remoteExtension,
                               boolean needSave,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * Same as the location method above without remoteExtension.
     */
    void createLocationMessage(String account, SessionTypeEnum sessionType, double lat, double lng, String title,
                               boolean needSave,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * 创建提示消息
     * @param account
     * @param sessionType
     * @param tip
     * @param needSave
     */
    void createTipMessage(String account, SessionTypeEnum sessionType, String tip,
                          boolean needSave,JXSocialCallBack<Void> callBack);

    /**
     * Forwards the message uuid to account. The callback is Void, so no created message is returned.
     */
    void createForwardMessage(String account, String uuid, SessionTypeEnum sessionType,
                              boolean needSave,JXSocialCallBack<Void> callBack);

    /**
     * 观察消息状态的改变
     *
     * @param register
     * @param callBack
     */
    void observeMsgStatus(boolean register,JXSocialOnEventCallBack<JXIMMessage> callBack);
    /**
     * 取消上传附件
     *
     * @param uuid
     */
    void cancelUploadAttachment(String uuid);

    /**
     *
     * @param register
     * @param callBack
     */
    void observeAttachmentProgress(boolean register,JXSocialOnEventCallBack<JXAttachmentProgress> callBack);

    /**
     * 注册消息发送成功后回执
     *
     * @param register
     * @param callBack
     */
    void observeMessageReceipt(boolean register, JXSocialOnEventCallBack<List<JXMessageReceipt>> callBack);

    /**
     * 注册接受消息监听
     *
     * @param l
     */
    void observeReceiveMessage(JXSocialOnEventCallBack<List<JXIMMessage>> l, boolean register);

    /**
     * 注册单个会话的监听
     * @param l
     * @param sessionType
     * @param register
     */
    void observeReceiveMessage(JXSocialOnEventCallBack l, SessionTypeEnum sessionType, boolean register);

    /**
     * 注册消息撤回通知
     *
     * @param register
     * @param callBack
     */
    void observeRevokeMessage(boolean register,JXSocialOnEventCallBack<JXRevokeMsgNotification> callBack);

    /**
     * 注册自定义消息通知
     *
     * @param register
     * @param callBack
     */
    void observeCustomNotification(boolean register, JXSocialOnEventCallBack<CustomNotification> callBack);

    /**
     * 下载附件
     *
     * @param callBack
     * @param thumb
     * @param uuid
     */
    void downloadAttachment(JXSocialOnEventCallBack callBack,String uuid,boolean thumb);

    /**
     * 发送消息已读回执
     * @param account
     * @param uuid
     */
    void sendMessageReceipt(String account, String uuid);
    //音频录制
    void AudioRecorder(int maxDuration);
    //完成录音
    void completeRecord(boolean cancel);
    //播放
    void audioPlayerStart(String path);
    //停止播放
    void audioPlayerStop();
    //撤回消息
    void revokeMessage(String uuid, String postscript, Map<String, Object> pushPayload, boolean sendToOnlineUserOnly,
                       String custom, String pushContent, JXSocialResultCallBack<Void> callBack);

    /**
     * cancel is the only input; the recorder is started by AudioRecorder and finished
     * by completeRecord.
     */
    void destroyAudioRecorder(boolean cancel);

    /**
     * register adds the observer when true and removes it when false.
     */
    void registerSystemMessage(boolean register, JXSocialOnEventCallBack<JXIMSystemMessage> callBack);

    /**
     * As for system messages, register is the flag; the event type is JXBroadcastMessage.
     */
    void registerNimBroadcastMessage(boolean register,JXSocialOnEventCallBack<JXBroadcastMessage> callBack);
}
