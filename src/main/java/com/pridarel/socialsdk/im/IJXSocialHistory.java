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
     * Takes both a QueryDirectionEnum and a desc flag.
     */
    void pullMessageHistoryEx(String uuid, SessionTypeEnum sessionType, long endAnchor, int loadAmount, QueryDirectionEnum query,
                              boolean desc,JXSocialCallBack<List<JXIMMessage>> callBack);

    /**
     *
     * @param sessionType
     * @param limit
     * @param msgSubtype
     * @param callBack
     */
    void queryMessageListBySubtype(MsgTypeEnum sessionType, String uuid, int limit, int msgSubtype,JXSocialCallBack<List<JXIMMessage>> callBack );

    void queryMessageListByTypes(List<MsgTypeEnum> queryMsgTypes, String uuid, long startTime,
                                 QueryDirectionEnum direction, int limit,boolean self,JXSocialCallBack<List<JXIMMessage>> callBack );

    /**
     *
     * @param sessionType
     * @param anchor
     * @param direction
     * @param limit
     * @param callBack
     */
    void queryMessageListEx(String uuid, SessionTypeEnum sessionType, long anchor, QueryDirectionEnum direction, int limit,
                            boolean includeAnchor,JXSocialResultCallBack<List<JXIMMessage>> callBack );

    /**
     * Same parameters as queryMessageListEx, including includeAnchor; only the name differs.
     */
    void queryMessageListExNoAnchor(String uuid, SessionTypeEnum sessionType, long anchor, QueryDirectionEnum direction, int limit,
                                    boolean includeAnchor,JXSocialResultCallBack<List<JXIMMessage>> callBack );


    /**
     * Takes no SessionTypeEnum, unlike queryMessageListEx.
     */
    void queryMessageListExTime(String uuid, long anchor, QueryDirectionEnum direction, int limit,
                                JXSocialResultCallBack<List<JXIMMessage>> callBack);

    /**
     *
     * @param time
     * @param limit
     * @param queryMsgTypes
     * @param callBack
     */
    void pullMessageHistoryExType(String uuid, long time, int limit, QueryDirectionEnum direction,
                                  MsgTypeEnum[] queryMsgTypes, boolean asc,boolean self,JXSocialCallBack<List<JXIMMessage>> callBack);

    /**
     * The single-id overload returns IMMessage, while the list overload at 229 returns
     * JXIMMessage.
     */
    void queryMessageListByUuid(String s,JXSocialCallBack<List<IMMessage>> callBack);

    void queryMessageListByUuid(List<String> list,JXSocialCallBack<List<JXIMMessage>> callBack);

    /**
     *
     * @param account
     * @param sessionTypeEnum
     * @param syncSelf
     */
    void clearChattingHistory(String account, SessionTypeEnum sessionTypeEnum,boolean syncSelf);

    /**
     * The Block suffix marks calls that return the list directly instead of through a callback.
     */
    List<IMMessage> queryMessageListByServerIdBlock(String serverId);

    List<IMMessage> queryMessageListByServerIdBlock(List<String> serverIds);
    /**
     * Same input as 241 but returns JXIMMessage instead of IMMessage.
     */
    List<JXIMMessage> queryShowMessageListByServerIdBlock(List<String> serverIds);

    /**
     * Takes a String, despite the parameter name imMessage.
     */
    void deleteChattingHistory(String imMessage, boolean syncSelf);

    void clearMsgDatabase(boolean syncSelf);
}
