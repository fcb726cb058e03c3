package com.pridarel.socialsdk.im;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialResultCallBack;
import com.pridarel.socialsdk.model.JXIMMessage;

import java.util.List;

/**
 * Message history queries. Some return the library's IMMessage and others the app's JXIMMessage.
 */
public interface IJXSocialHistory {
    /**
     * Takes both a QueryDirectionEnum and a persist flag.
     */
    void pullMessageHistoryEx(String sessionId, SessionTypeEnum sessionType, long time, int limit, QueryDirectionEnum direction,
                              boolean persist,JXSocialCallBack<List<JXIMMessage>> callBack);

    /**
     *
     * @param msgType
     * @param limit
     * @param msgSubtype
     * @param callBack
     */
    void queryMessageListBySubtype(MsgTypeEnum msgType, String serverId, int limit, int msgSubtype,JXSocialCallBack<List<JXIMMessage>> callBack );

    void queryMessageListByTypes(List<MsgTypeEnum> queryMsgTypes, String serverId, long toTime,
                                 QueryDirectionEnum direction, int limit,boolean fromRemote,JXSocialCallBack<List<JXIMMessage>> callBack );

    /**
     *
     * @param sessionType
     * @param anchor
     * @param direction
     * @param limit
     * @param callBack
     */
    void queryMessageListEx(String sessionId, SessionTypeEnum sessionType, long anchor, QueryDirectionEnum direction, int limit,
                            boolean fromRemote,JXSocialResultCallBack<List<JXIMMessage>> callBack );

    /**
     * Same parameters as queryMessageListEx; only the name differs.
     */
    void queryMessageListExNoAnchor(String sessionId, SessionTypeEnum sessionType, long anchor, QueryDirectionEnum direction, int limit,
                                    boolean fromRemote,JXSocialResultCallBack<List<JXIMMessage>> callBack );


    /**
     * Takes no SessionTypeEnum, unlike queryMessageListEx.
     */
    void queryMessageListExTime(String serverId, long anchor, QueryDirectionEnum direction, int limit,
                                JXSocialResultCallBack<List<JXIMMessage>> callBack);

    /**
     *
     * @param time
     * @param limit
     * @param queryMsgTypes
     * @param callBack
     */
    void pullMessageHistoryExType(String uuid, long time, int limit, QueryDirectionEnum direction,
                                  MsgTypeEnum[] queryMsgTypes, boolean persist,boolean sync,JXSocialCallBack<List<JXIMMessage>> callBack);

    /**
     * The single-id overload returns IMMessage, while the list overload returns
     * JXIMMessage.
     */
    void queryMessageListByUuid(String uuid,JXSocialCallBack<List<IMMessage>> callBack);

    void queryMessageListByUuid(List<String> uuids,JXSocialCallBack<List<JXIMMessage>> callBack);

    /**
     *
     * @param account
     * @param sessionTypeEnum
     * @param fromLocal
     */
    void clearChattingHistory(String account, SessionTypeEnum sessionTypeEnum,boolean fromLocal);

    /**
     * The Block suffix marks calls that return the list directly instead of through a callback.
     */
    List<IMMessage> queryMessageListByServerIdBlock(String serverId);

    List<IMMessage> queryMessageListByServerIdBlock(List<String> serverIds);
    /**
     * Same input as the list overload above but returns JXIMMessage instead of IMMessage.
     */
    List<JXIMMessage> queryShowMessageListByServerIdBlock(List<String> serverIds);

    /**
     * Takes the server id of the message, not the message itself.
     */
    void deleteChattingHistory(String serverId, boolean fromLocal);

    void clearMsgDatabase(boolean deleteMsgs);
}
