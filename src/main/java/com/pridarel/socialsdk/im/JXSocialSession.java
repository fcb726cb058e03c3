/*
 * Wraps the IM SDK's recent-contact service for the social SDK, turning each RecentContact into a
 * JXRecentSession. Queries go through query, which loads all recent contacts, filters them in
 * memory and passes the result to JXSocialAccount to add user details before the caller's callback
 * is reached. Deletions choose in delete between a local-only removal and a server-side one, and
 * the bulk deletion first queries every contact, then deletes each. Observers, unread counts and
 * the chatting account pass straight through to the IM services, with contacts converted wherever
 * they are returned.
 */
package com.pridarel.socialsdk.im;

import android.util.Pair;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pridarel.socialsdk.JXSocialSDK;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialOnEventCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialResultCallBack;
import com.pridarel.socialsdk.im.interceptor.JXInterceptorHelper;
import com.pridarel.socialsdk.im.interceptor.JXPermissionInterceptor;
import com.pridarel.socialsdk.model.JXIMMessage;
import com.pridarel.socialsdk.model.JXIMSession;
import com.pridarel.socialsdk.model.JXRecentSession;
import com.pridarel.socialsdk.model.enumtype.JXIMSessionType;
import com.pridarel.socialsdk.util.IMMessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached only through getInstance, which returns the permission proxy rather than this object.
 */
public class JXSocialSession implements IJXSocialSession {

    public static final String TAG = "JXSocialSession";

    /**
     * Holder class: the proxy is built on the first getInstance call, and class initialization
     * makes that happen once.
     */
    private static class SocialSessionHolder {
        /**
         * Like JXSocialHistory: callers get a proxy that checks JXSocialSDK.PERMISSIONS_STORAGE
         * before each call.
         */
        private static final IJXSocialSession sInstance = (IJXSocialSession) JXInterceptorHelper.getMyProxy().getProxy(
                new JXSocialSession(),
                new JXPermissionInterceptor(JXSocialSDK.PERMISSIONS_STORAGE));
    }

    private JXSocialSession() {
    }

    public static IJXSocialSession getInstance() {
        return SocialSessionHolder.sInstance;
    }

    /**
     * The last message carries the contact's last message id, content, time and type (none once
     * the history is cleared).
     */
    private JXRecentSession toRecentSession(RecentContact contact) {
        // The IM session type is mapped to the SDK's own type by IMMessageUtil.
        JXIMSession session = new JXIMSession(contact.getContactId(), IMMessageUtil.sessionType(contact.getSessionType()));
        JXIMMessage lastMessage = new JXIMMessage();
        lastMessage.setMessageId(contact.getRecentMessageId());
        lastMessage.setText(contact.getContent());
        lastMessage.setTimestamp(contact.getTime());
        // The message type can be absent, in which case the last message keeps its default type.
        if (contact.getMsgType() != null) {
            lastMessage.setMessageType(contact.getMsgType().getValue());
        }
        lastMessage.setSession(session);
        // The contact time serves both as the last message's time and as the session time.
        return new JXRecentSession(session, lastMessage, contact.getUnreadCount(), contact.getExtension(), contact.getTime(), null);
    }

    private List<JXRecentSession> toRecentSessions(List<RecentContact> contacts) {
        List<JXRecentSession> sessions = new ArrayList<>();
        // A null list converts to an empty one, so callers never get null.
        if (contacts != null) {
            for (RecentContact contact : contacts) {
                sessions.add(toRecentSession(contact));
            }
        }
        return sessions;
    }

    /**
     * Queries the recent contacts, keeps those matching every non-null filter, then fills aboutUser.
     * A failed query reports its code with an empty list.
     */
    private void query(final SessionTypeEnum sessionType, final MsgTypeEnum msgType, final String contactId,
                       final JXSocialResultCallBack<List<JXRecentSession>> callBack) {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                // A failure or a missing list still answers the callback, with the IM code, an
                // empty list and the exception.
                if (code != 200 || recents == null) {
                    callBack.onResult(code, new ArrayList<JXRecentSession>(), exception);
                    return;
                }
                List<RecentContact> contacts = new ArrayList<>();
                for (RecentContact contact : recents) {
                    // A null filter matches everything; e.g. (Team, null, "1024") keeps only the
                    // team session 1024. Message types are enum constants, so identity comparison
                    // is enough.
                    if ((sessionType == null || contact.getSessionType() == sessionType)
                            && (msgType == null || contact.getMsgType() == msgType)
                            && (contactId == null || contactId.equals(contact.getContactId()))) {
                        contacts.add(contact);
                    }
                }
                // The filtered sessions and the callback are handed on; the callback is answered
                // from there, not here.
                JXSocialAccount.getInstance().getUserInfoByIds(toRecentSessions(contacts), callBack);
            }
        });
    }

    @Override
    public void queryRecentContacts(JXSocialResultCallBack<List<JXRecentSession>> callBack) {
        // No filter, so every recent contact is returned.
        query(null, null, null, callBack);
    }

    @Override
    public void queryRecentContacts(JXIMSessionType type, JXSocialResultCallBack<List<JXRecentSession>> callBack) {
        // The SDK's session type is converted to the IM type before filtering.
        query(type.typeToSessionType(), null, null, callBack);
    }

    @Override
    public void queryDefineRecentContacts(MsgTypeEnum type, JXSocialResultCallBack<List<JXRecentSession>> callback) {
        query(null, type, null, callback);
    }

    /**
     * The team session whose id is groupId.
     */
    @Override
    public void queryLimitRecentContacts(int groupId, JXSocialResultCallBack<List<JXRecentSession>> callBack) {
        // groupId becomes the contact id text, e.g. 1024 becomes "1024".
        query(SessionTypeEnum.Team, null, String.valueOf(groupId), callBack);
    }

    /**
     * Reports null when there is no session with that account.
     */
    @Override
    public void queryToUserRecentContacts(String accountId, SessionTypeEnum sessionType, JXSocialOnEventCallBack<JXRecentSession> callBack) {
        // This lookup returns at once, so the callback runs before this method returns.
        RecentContact contact = NIMClient.getService(MsgService.class).queryRecentContact(accountId, sessionType);
        callBack.onEvent(contact == null ? null : toRecentSession(contact));
    }

    @Override
    public void observeRecentContact(boolean register, final JXSocialOnEventCallBack<List<JXRecentSession>> callBack) {
        // register true starts observing and false stops, as the IM observer API defines.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> recentContacts) {
                callBack.onEvent(toRecentSessions(recentContacts));
            }
        }, register);
    }

    @Override
    public void deleteRecentContact(String accountId, SessionTypeEnum sessionType) {
        // Removes only the local recent session; nothing is reported back.
        NIMClient.getService(MsgService.class).deleteRecentContact2(accountId, sessionType);
    }

    /**
     * With no target given, deletes every recent session and reports each one once it is deleted.
     */
    @Override
    public void deleteRecentContact(final JXSocialOnEventCallBack<JXRecentSession> callBack, final boolean deleteLocal) {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                // The query's code is not checked; without a list nothing is deleted and the
                // callback never runs.
                if (recents == null) {
                    return;
                }
                for (final RecentContact contact : recents) {
                    // Each contact is deleted on its own, so success callbacks arrive one per
                    // contact, and failed deletions report nothing.
                    delete(contact.getContactId(), contact.getSessionType(), deleteLocal, new JXSocialCallBack<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            // The contact is captured as final so that the success callback can
                            // describe the deleted session.
                            callBack.onEvent(toRecentSession(contact));
                        }

                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
                }
            }
        });
    }

    /**
     * A team session is addressed by groupId, any other by accountId.
     */
    @Override
    public void deleteRecentContact(String accountId, SessionTypeEnum sessionType, int groupId, boolean deleteLocal, JXSocialCallBack<Void> callBack) {
        // E.g. Team with groupId 7 deletes session "7" and ignores accountId, while P2P deletes
        // accountId and ignores groupId.
        delete(sessionType == SessionTypeEnum.Team ? String.valueOf(groupId) : accountId, sessionType, deleteLocal, callBack);
    }

    /**
     * deleteLocal deletes the local session only; otherwise the session and its server record go.
     */
    private void delete(String target, SessionTypeEnum sessionType, boolean deleteLocal, JXSocialCallBack<Void> callBack) {
        if (deleteLocal) {
            deleteRecentContact(target, sessionType);
            // The local removal is synchronous, so success is reported straight away on the
            // calling thread.
            callBack.onSuccess(null);
        } else {
            // The server call answers later through the IM callback.
            deleteRoamingRecentContact(target, sessionType, callBack);
        }
    }

    @Override
    public void deleteRoamingRecentContact(String accountId, SessionTypeEnum sessionType, final JXSocialCallBack<Void> callBack) {
        // All three outcomes are forwarded unchanged.
        NIMClient.getService(MsgService.class).deleteRoamingRecentContact(accountId, sessionType).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                callBack.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callBack.onException(exception);
            }
        });
    }

    @Override
    public void setChattingAccount(String to, SessionTypeEnum sessionTypeEnum) {
        // Tells the IM SDK which conversation the user is in.
        NIMClient.getService(MsgService.class).setChattingAccount(to, sessionTypeEnum);
    }

    /**
     * The IM SDK keeps no other unread figure, so this is the total over all sessions.
     */
    @Override
    public int getUnreadCount() {
        return getTotalUnreadCount();
    }

    @Override
    public int getTotalUnreadCount() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    @Override
    public void clearUnreadCount(String to, SessionTypeEnum sessionTypeEnum) {
        NIMClient.getService(MsgService.class).clearUnreadCount(to, sessionTypeEnum);
    }

    @Override
    public void clearUnreadCount(List<Pair<String, SessionTypeEnum>> idAndTypes, final JXSocialCallBack<List<JXRecentSession>> callBack) {
        NIMClient.getService(MsgService.class).clearUnreadCount(idAndTypes).setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> param) {
                // The updated contacts are converted; a null list arrives as empty.
                callBack.onSuccess(toRecentSessions(param));
            }

            @Override
            public void onFailed(int code) {
                callBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callBack.onException(exception);
            }
        });
    }

    @Override
    public void clearAllUnreadCount() {
        // Clears the unread counts of every session, with no callback.
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
    }

    @Override
    public void observeRecentContactDeleted(boolean enable, final JXSocialOnEventCallBack<JXRecentSession> callBack) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(new Observer<RecentContact>() {
            @Override
            public void onEvent(RecentContact recentContact) {
                // Each deleted contact is converted the same way as in queries.
                callBack.onEvent(toRecentSession(recentContact));
            }
        }, enable);
    }
}
