package com.pridarel.socialsdk.im;

import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.model.JXIMTeam;
import com.pridarel.socialsdk.model.JXIMTeamInfoResult;
import com.pridarel.socialsdk.model.JXIMTeamMember;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Team operations. The field and notify-type enums are nested in JXSocialTeamMessage. searchTeam
 * with a List of Long ids returns JXIMTeamInfoResult, while the String overload returns one
 * JXIMTeam.
 */
public interface IJXSocialTeamMessage {


    /**
     * Looks up many teams by id list; queryTeamById does one.
     */
    void queryTeamListByIds(List<String> teamIds,JXSocialCallBack<List<JXIMTeam>> callBack);
    /**
     * Returns the count as an int directly, with no callback.
     */
    int queryTeamCountBlock();

    /**
     * Synchronous form of queryTeamListDBAsync; it returns the list instead of using a callback.
     */
    List<JXIMTeam> queryTeamListDBSync();

    void queryTeamListDBAsync(JXSocialCallBack<List<JXIMTeam>> callBack);

    /**
     * 获取群信息群方法
     *
     * @param teamId
     * @param callBack
     */
    void queryTeamById(String teamId, JXSocialCallBack<JXIMTeam> callBack);

    /**
     * @param teamId
     * @param callBack
     */
    void queryMemberList(String teamId, JXSocialCallBack<List<JXIMTeamMember>> callBack);

    /**
     * @param teamId
     * @param account
     * @param imTeamCallBack
     */
    void queryTeamMember(String teamId, String account, JXSocialCallBack<JXIMTeamMember> imTeamCallBack);

    /**
     * createTeam
     * <p>
     * <br/>
     * 最后一个参数为附言，服务器自行校验附言内容，客户端不限定
     *
     * @param fields
     * @param teamName
     * @param members
     * @param imTeamCallBack
     */
    void createTeam(Map<JXSocialTeamMessage.JXTeamFieldEnum, Serializable> fields, String teamName, List<String> members, JXSocialCallBack<JXIMTeam> imTeamCallBack);

    /**
     * 添加群管理员
     *
     * @param teamId
     * @param accounts
     * @param imTeamMemberCallBack
     */
    void addTeamManagers(String teamId, List<String> accounts, JXSocialCallBack<List<JXIMTeamMember>> imTeamMemberCallBack);

    /**
     * 移除群管理员
     *
     * @param teamId
     * @param accounts
     * @param callBack
     */
    void removeTeamManagers(String teamId, List<String> accounts, JXSocialCallBack<List<JXIMTeamMember>> callBack);

    /**
     * 转让群方法
     *
     * @param teamId
     * @param account
     * @param quitTeam
     * @param imTeamMemberCallBack
     */
    void transferTeamOwner(String teamId, String account, boolean quitTeam, JXSocialCallBack<List<JXIMTeamMember>> imTeamMemberCallBack);

    /**
     * 申请加入群聊
     *
     * @param teamId
     * @param callback
     */
    void applyJoinTeam(String teamId, String message, JXSocialCallBack<JXIMTeam> callback);

    /**
     * 通过群聊
     *
     * @param teamId
     * @param account
     * @param callback
     */
    void passApply(String teamId, String account, JXSocialCallBack<Void> callback);

    /**
     * 拒绝申请
     *
     * @param teamId
     * @param account
     * @param reason
     * @param callBack
     */
    void rejectApply(String teamId, String account, String reason, JXSocialCallBack<Void> callBack);

    /**
     * 更新群标识
     *
     * @param teamId
     * @param field
     * @param value
     * @param callback
     */
    void updateTeam(String teamId, JXSocialTeamMessage.JXTeamFieldEnum field, Serializable value, JXSocialCallBack<Void> callback);

    /**
     * 更新群属性信息
     *
     * @param updateMaps
     * @param teamId
     * @param callBack
     */
    void updateTeamFields(String teamId, Map<JXSocialTeamMessage.JXTeamFieldEnum, Serializable> updateMaps, JXSocialCallBack<Void> callBack);

    /**
     * 群消息更新
     *
     * @param teamId
     * @param value
     * @param callBack
     */
    void muteTeam(String teamId, JXSocialTeamMessage.JXTeamMessageNotifyTypeEnum value, JXSocialCallBack<Void> callBack);

    /**
     * 踢出群聊
     *
     * @param teamId
     * @param accounts
     * @param callback
     */
    void removeMembers(String teamId, List<String> accounts, JXSocialCallBack<Void> callback);

    /**
     * 更新当前群昵称
     *
     * @param teamId
     * @param teamNick
     * @param callback
     */
    void updateMyTeamNick(String teamId, String teamNick, JXSocialCallBack<Void> callback);

    /**
     * 解散群聊
     *
     * @param teamId
     * @param callback
     */
    void dismissTeam(String teamId, JXSocialCallBack<Void> callback);

    /**
     * 退出群
     *
     * @param teamId
     * @param callback
     */
    void quitTeam(String teamId, JXSocialCallBack<Void> callback);

    /**
     * 查找群聊信息
     *
     * @param teamId
     * @param callback
     */
    void searchTeam(List<Long> teamId, JXSocialCallBack<JXIMTeamInfoResult> callback);

    /**
     * 查找群聊信息
     *
     * @param teamId
     * @param callback
     */
    void searchTeam(String teamId, JXSocialCallBack<JXIMTeam> callback);
}
