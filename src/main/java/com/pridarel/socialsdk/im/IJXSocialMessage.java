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
 * Message creation and observers. Every create method takes createImMessage. All but
 * createTipMessage and createForwardMessage report a JXIMMessage.
 */
public interface IJXSocialMessage {
    /**
     * 创建文本消息
     * @param sessionType
     * @param text
     * @param createImMessage
     */
    void createTextMessage(String uuid, SessionTypeEnum sessionType, String text, Map<String, Object> remoteExtension,
                           boolean createImMessage,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * Same as the method above without remoteExtension.
     */
    void createTextMessage(String uuid, SessionTypeEnum sessionType, String text,
                           boolean createImMessage,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * 创建自定义消息
     *
     * @param sessionType
     * @param content
     * @param createImMessage
     */
    void createCustomMessage(String uuid, SessionTypeEnum sessionType, String content,
                             boolean createImMessage,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * 创建语音消息
     * @param sessionType
     * @param duration
     * @param audioPath
     * @param remoteExtension
     * @param createImMessage
     */
    void createAudioMessage(String uuid, SessionTypeEnum sessionType, long duration, String audioPath, Map<String, Object> remoteExtension,
                            boolean createImMessage,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * Same as the audio method above without remoteExtension.
     */
    void createAudioMessage(String uuid, SessionTypeEnum sessionType, long duration, String audioPath,
                            boolean createImMessage,JXSocialCallBack<JXIMMessage> callBack);


    /**
     * 创建图片消息
     *
     * @param sessionType
     * @param imageFilePath
     * @param remoteExtension
     * @param createImMessage
     */
    void createImageMessage(String uuid, SessionTypeEnum sessionType, String imageFilePath, Map<String,Object> remoteExtension,
                            boolean createImMessage,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * Same as the image method above without remoteExtension.
     */
    void createImageMessage(String uuid, SessionTypeEnum sessionType, String imageFilePath,
                            boolean createImMessage,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * The video path parameter is named imageFilePath.
     */
    void createVideoMessage(String uuid, SessionTypeEnum sessionType, String imageFilePath, Map<String,Object> remoteExtension,
                            boolean createImMessage,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * Same as the video method above without remoteExtension; the path is still named
     * imageFilePath.
     */
    void createVideoMessage(String uuid, SessionTypeEnum sessionType, String imageFilePath,
                            boolean createImMessage,JXSocialCallBack<JXIMMessage> callBack);

    /**
     *  创建文件消息
     * @param sessionType
     * @param videoFilePath
     * @param remoteExtension
     * @param createImMessage
     */
    void createFileMessage(String uuid,SessionTypeEnum sessionType,String videoFilePath,Map<String,Object> remoteExtension,
                           boolean createImMessage,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * The file path parameter is named videoFilePath; this overload has no remoteExtension.
     */
    void createFileMessage(String uuid, SessionTypeEnum sessionType, String videoFilePath,
                           boolean createImMessage,JXSocialCallBack<JXIMMessage> callBack);


    /**
     * 创建位置信息
     * @param sessionType
     * @param lat
     * @param lng
     * @param title
     * @param remoteExtension
     * @param createImMessage
     */
    void createLocationMessage(String uuid, SessionTypeEnum sessionType, double lat, double lng, String title,Map<String,Object> remoteExtension,
                               boolean createImMessage,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * Same as the location method above without remoteExtension.
     */
    void createLocationMessage(String uuid, SessionTypeEnum sessionType, double lat, double lng, String title,
                               boolean createImMessage,JXSocialCallBack<JXIMMessage> callBack);

    /**
     * 创建提示消息
     * @param uuid
     * @param sessionType
     * @param tip
     * @param createImMessage
     */
    void createTipMessage(String uuid, SessionTypeEnum sessionType, String tip,
                          boolean createImMessage,JXSocialCallBack<Void> callBack);

    /**
     * Takes two uuids, uuid and uuid1. The callback is Void, so no created message is returned.
     */
    void createForwardMessage(String uuid, String uuid1, SessionTypeEnum sessionType,
                              boolean createImMessage,JXSocialCallBack<Void> callBack);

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
     * @param path
     */
    void cancelUploadAttachment(String path);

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
     * @param path
     */
    void downloadAttachment(JXSocialOnEventCallBack callBack,String path,boolean thumb);

    /**
     * 发送消息已读回执
     * @param uuid
     * @param accountId
     */
    void sendMessageReceipt(String uuid, String accountId);
    //音频录制
    void AudioRecorder(int direction);
    //完成录音
    void completeRecord(boolean cancel);
    //播放
    void audioPlayerStart(String path);
    //停止播放
    void audioPlayerStop();
    //撤回消息
    void revokeMessage(String uuid, String pushContent, Map<String, Object> pushPayload, boolean shouldNotifyBeCount,
                       String postscript, String attach, JXSocialResultCallBack<Void> callBack);

    /**
     * sendForAudioRecord is the only input; the recorder is started by AudioRecorder and finished
     * by completeRecord.
     */
    void destroyAudioRecorder(boolean sendForAudioRecord);

    /**
     * The flag here is named value where other observe methods say register.
     */
    void registerSystemMessage(boolean value, JXSocialOnEventCallBack<JXIMSystemMessage> callBack);

    /**
     * As at 488, value is the register flag and the event type is JXBroadcastMessage.
     */
    void registerNimBroadcastMessage(boolean value,JXSocialOnEventCallBack<JXBroadcastMessage> callBack);
}
