package com.pridarel.socialsdk.im;

import android.util.Pair;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialOnEventCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialResultCallBack;
import com.pridarel.socialsdk.model.JXRecentSession;
import com.pridarel.socialsdk.model.enumtype.JXIMSessionType;

import java.util.List;

/**
 * Recent-contact queries and unread counts. deleteRecentContact has three overloads, each with a
 * different parameter order and callback type.
 */
public interface IJXSocialSession {
    /**
     * 查询最近联系人列表
     *
     * @param callBack
     */
    void queryRecentContacts(JXSocialResultCallBack<List<JXRecentSession>> callBack);

    /**
     * Filters by the app's JXIMSessionType, while the other methods take SessionTypeEnum.
     */
    void queryRecentContacts(JXIMSessionType type, JXSocialResultCallBack<List<JXRecentSession>> callBack);

    /**
     * Filters by MsgTypeEnum rather than by session type.
     */
    void queryDefineRecentContacts(MsgTypeEnum type, JXSocialResultCallBack<List<JXRecentSession>> callback);

    /**
     * 查询限定的群聊
     *
     * @param groupId
     * @param callBack
     */
    void queryLimitRecentContacts(int groupId, JXSocialResultCallBack<List<JXRecentSession>> callBack);

    /**
     * 查询某个用户的最近联系人
     * @param accountId
     * @param sessionType
     * @param callBack
     */
    void queryToUserRecentContacts(String accountId, SessionTypeEnum sessionType, JXSocialOnEventCallBack<JXRecentSession> callBack);
    /**
     * 订阅最近联系人消息
     *
     * @param register
     * @param callBack
     */
    void observeRecentContact(boolean register, JXSocialOnEventCallBack<List<JXRecentSession>> callBack);

    /**
     * 删除最近联系人
     *
     * @param accountId
     * @param sessionType
     */
    void deleteRecentContact(String accountId, SessionTypeEnum sessionType);

    /**
     * 删除最近联系人
     *
     * @param deleteLocal
     * @param callBack
     */
    void deleteRecentContact(JXSocialOnEventCallBack<JXRecentSession> callBack, boolean deleteLocal);

    /**
     * 删除单聊或群聊最近会话
     *
     * @param accountId
     * @param sessionType
     * @param groupId
     * @param deleteLocal
     */
    void deleteRecentContact(String accountId, SessionTypeEnum sessionType, int groupId, boolean deleteLocal, JXSocialCallBack<Void> callBack);

    /**
     * 删除会话，同时删除云端会话记录
     *
     * @param sessionType
     * @param accountId
     */
    void deleteRoamingRecentContact(String accountId, SessionTypeEnum sessionType, JXSocialCallBack<Void> callBack);

    /**
     * setChattingAccount
     *
     * @param to
     * @param sessionTypeEnum
     */
    void setChattingAccount(String to, SessionTypeEnum sessionTypeEnum);

    /**
     * getUnreadCount
     *
     * @return
     */
    int getUnreadCount();

    /**
     * getTotalUnreadCount
     *
     * @return
     */
    int getTotalUnreadCount();

    /**
     * clearUnreadCount
     *
     * @param to
     * @param sessionTypeEnum
     */
    void clearUnreadCount(String to, SessionTypeEnum sessionTypeEnum);

    /**
     * 批量清除未读消息
     *
     * @param idAndTypes
     * @param callBack
     */
    void clearUnreadCount(List<Pair<String, SessionTypeEnum>> idAndTypes, JXSocialCallBack<List<JXRecentSession>> callBack);

    /**
     * clearAllUnreadCount
     */
    void clearAllUnreadCount();

    /**
     * 观察最近会话的删除
     *
     * @param enable
     * @param callBack
     */
    void observeRecentContactDeleted(boolean enable,JXSocialOnEventCallBack<JXRecentSession> callBack);
}
