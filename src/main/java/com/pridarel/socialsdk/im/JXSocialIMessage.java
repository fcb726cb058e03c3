/*
 * Sends instant messages of each kind through the NIM SDK. P2P and Team sessions go through
 * MsgService and chat rooms through ChatRoomService, and the outcome goes to the caller's
 * JXSocialCallBack with the sent message converted by IMMessageUtil. NIM observer events are
 * turned into the JX model types for registered callbacks. One NIM observer is kept per caller
 * callback in a shared map, so a later unregister hands NIM the same object it was given.
 * Forwarding, revoking, receipts, upload cancelling and attachment downloads first look the target
 * message up through JXSocialHistory. Fields hold one AudioPlayer and one AudioRecorder across
 * calls, and custom notifications carrying a friend-list action update the locally stored friend
 * list instead of reaching the caller.
 */
package com.pridarel.socialsdk.im;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.pridarel.socialsdk.JXSocialSDK;
import com.pridarel.socialsdk.api.JXSocialApiManager;
import com.pridarel.socialsdk.greendao.gen.FriendDao;
import com.pridarel.socialsdk.http.RespCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialOnEventCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialResultCallBack;
import com.pridarel.socialsdk.im.extension.MyCustomAttachment;
import com.pridarel.socialsdk.im.interceptor.JXInterceptorHelper;
import com.pridarel.socialsdk.im.interceptor.JXPermissionInterceptor;
import com.pridarel.socialsdk.im.messagestrategy.ChatRoomSendMessage;
import com.pridarel.socialsdk.im.messagestrategy.ISendMessageStrategy;
import com.pridarel.socialsdk.im.messagestrategy.P2PSendMessage;
import com.pridarel.socialsdk.im.messagestrategy.SendMessageSwitcher;
import com.pridarel.socialsdk.model.JXAttachmentProgress;
import com.pridarel.socialsdk.model.JXBroadcastMessage;
import com.pridarel.socialsdk.model.JXIMMessage;
import com.pridarel.socialsdk.model.JXIMSystemMessage;
import com.pridarel.socialsdk.model.JXMessageReceipt;
import com.pridarel.socialsdk.model.JXNotifyAction;
import com.pridarel.socialsdk.model.JXRevokeMsgNotification;
import com.pridarel.socialsdk.model.api.Friend;
import com.pridarel.socialsdk.model.api.FriendInfo;
import com.pridarel.socialsdk.util.IMMessageUtil;
import com.pridarel.socialsdk.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each method picks its branch by comparing sessionType against SessionTypeEnum values. The NIM
 * services are fetched through NIMClient.getService on every call rather than held in fields.
 */
public class JXSocialIMessage implements IJXSocialMessage {
    public static final String TAG = JXSocialIMessage.class.getSimpleName();
    /**
     * Recorder made by the most recent AudioRecorder(int) call; completeRecord and
     * destroyAudioRecorder act on it. It stays null until the first recording starts, and until
     * then both of those calls do nothing.
     */
    private AudioRecorder recorder;
    /**
     * Player made by the latest audioPlayerStart; audioPlayerStop stops it only while it is
     * playing. It stays null until the first start.
     */
    private AudioPlayer player;
    /** The observer registered for each caller's callback (by identity), per observer class. */
    private final Map<Class<?>, Map<Object, Observer<?>>> observers = new HashMap<>();

    /**
     * Initialization-on-demand holder: the JVM initializes this nested class, and so builds the
     * instance, once on the first getInstance call, without explicit locking.
     */
    private static class SocialIMessageHolder {
        /**
         * The stored object is the proxy returned by getProxy around a new JXSocialIMessage and a
         * JXPermissionInterceptor made with JXSocialSDK.PERMISSIONS, cast to IJXSocialMessage.
         * Callers therefore reach every interface method through that proxy rather than through
         * this class directly.
         */
        private static final IJXSocialMessage sInstance = (IJXSocialMessage) JXInterceptorHelper.getMyProxy().getProxy(new JXSocialIMessage(), new JXPermissionInterceptor(JXSocialSDK.PERMISSIONS));
    }

    /**
     * Private, so the holder is the one place an instance is made.
     */
    private JXSocialIMessage() {

    }

    /**
     * Returns the same proxy on every call.
     */
    public static IJXSocialMessage getInstance() {
        return SocialIMessageHolder.sInstance;

    }

    /**
     * Adds the SDK's appid to the caller's map and attaches that map as the message's remote
     * extension. The map is changed in place, so the caller sees the added key: {"k":"v"} becomes
     * {"k":"v","appid":<current appid>}. A null or empty map returns early, so the message goes
     * out with no extension and no appid; every overload without a map argument passes null and
     * lands here.
     */
    private void setRemoteExt(IMMessage message, Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        map.put("appid", JXSocialSDK.getInstance().getAppid());
        message.setRemoteExtension(map);
    }

    /**
     * Gives the observer to pass to NIM for callBack: on register the one already kept for it, or
     * made, which is kept; on unregister the kept one, which is forgotten, so that NIM removes the
     * observer it was given. made's class tells apart the events one callback may observe.
     */
    private <T> Observer<T> observer(Object callBack, Observer<T> made, boolean register) {
        // One identity map per observer class. Each anonymous Observer written in this file is its
        // own class, so a callback that observes both receipts and revokes gets two separate
        // entries. The IdentityHashMap keeps apart two callbacks that are equals() but distinct
        // objects.
        Map<Object, Observer<?>> byCallBack = observers.computeIfAbsent(made.getClass(), k -> new IdentityHashMap<>());
        // putIfAbsent leaves an earlier entry in place and returns it, or returns null when made
        // was stored. remove returns the entry it deleted, or null when the callback had none.
        Observer<?> kept = register ? byCallBack.putIfAbsent(callBack, made) : byCallBack.remove(callBack);
        // Example: registering callback c twice first stores and returns observer A, then returns
        // A again instead of the second new observer B. Unregistering c returns and forgets A.
        // Unregistering a callback that was never registered returns the fresh observer made,
        // which this class has not handed to NIM.
        return kept == null ? made : (Observer<T>) kept;
    }

    @Override
    public void createTextMessage(String account, SessionTypeEnum sessionType, String text, boolean needSave, JXSocialCallBack<JXIMMessage> socialCallBack) {
        // Delegates with a null map, so the message carries no remote extension and no appid.
        createTextMessage(account, sessionType, text, null, needSave, socialCallBack);
    }

    @Override
    public void createTextMessage(String account, SessionTypeEnum sessionType, String text, Map<String, Object> map, boolean needSave, JXSocialCallBack<JXIMMessage> socialCallBack) {
        // Text sending is left to strategy objects from SendMessageSwitcher, unlike the other
        // kinds, which are built here. A session type other than P2P, Team or ChatRoom matches no
        // branch, so nothing is sent and socialCallBack never fires; every create method in this
        // class behaves the same way.
        if (sessionType == SessionTypeEnum.P2P) {
            ISendMessageStrategy strategy = SendMessageSwitcher.getInstance().createStrategy(P2PSendMessage.class);
            strategy.sendMessage(account, text, map, needSave, socialCallBack);
        } else if (sessionType == SessionTypeEnum.Team) {
            // Team reuses the P2P strategy with its public sessionType field set to Team before
            // sending. The local is declared as P2PSendMessage so that field is reachable.
            P2PSendMessage strategy = SendMessageSwitcher.getInstance().createStrategy(P2PSendMessage.class);
            strategy.sessionType = SessionTypeEnum.Team;
            strategy.sendMessage(account, text, map, needSave, socialCallBack);
        } else if (sessionType == SessionTypeEnum.ChatRoom) {
            // Chat rooms use their own strategy class, and the same text, map and needSave
            // arguments are passed to it.
            ISendMessageStrategy strategy = SendMessageSwitcher.getInstance().createStrategy(ChatRoomSendMessage.class);
            strategy.sendMessage(account, text, map, needSave, socialCallBack);
        }
    }

    @Override
    public void createImageMessage(String account, SessionTypeEnum sessionType, String imagePath, boolean needSave, JXSocialCallBack<JXIMMessage> socialCallBack) {
        // Delegates with a null map; see setRemoteExt for what that leaves out.
        createImageMessage(account, sessionType, imagePath, null, needSave, socialCallBack);
    }

    @Override
    public void createImageMessage(String account, SessionTypeEnum sessionType, String imagePath, Map<String, Object> map, boolean needSave, JXSocialCallBack<JXIMMessage> socialCallBack) {
        // The display name given to the builders is the last path segment from File.getName, e.g.
        // "/sdcard/pics/a.jpg" gives "a.jpg".
        File file = new File(imagePath);
        if (sessionType == SessionTypeEnum.P2P) {
            // MessageBuilder takes sessionType, so this P2P branch and the Team branch below build
            // and send the same way.
            IMMessage message = MessageBuilder.createImageMessage(account, sessionType, file, file.getName());
            setRemoteExt(message, map);
            // Sets the pattern for the sends here that report a JXIMMessage. onSuccess converts
            // the message object built above, which the anonymous class captures. onFailed passes
            // NIM's code through unchanged, and onException passes the throwable through.
            NIMClient.getService(MsgService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                    socialCallBack.onSuccess(imMessage);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        } else if (sessionType == SessionTypeEnum.Team) {
            // Same steps as the P2P branch; the Team value carried in sessionType is what selects
            // the session.
            IMMessage message = MessageBuilder.createImageMessage(account, sessionType, file, file.getName());
            setRemoteExt(message, map);
            NIMClient.getService(MsgService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                    socialCallBack.onSuccess(imMessage);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        } else if (sessionType == SessionTypeEnum.ChatRoom) {
            // ChatRoomMessageBuilder takes no session type. The result can go through setRemoteExt
            // and imMessageToJXIMMessage because ChatRoomMessage is an IMMessage.
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomImageMessage(account, file, file.getName());
            setRemoteExt(message, map);
            // Chat room messages are sent with ChatRoomService instead of MsgService, with the
            // same callback mapping.
            NIMClient.getService(ChatRoomService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                    socialCallBack.onSuccess(imMessage);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        }
    }

    @Override
    public void createAudioMessage(String account, SessionTypeEnum sessionType, long duration, String filePath, boolean needSave, JXSocialCallBack<JXIMMessage> socialCallBack) {
        // Delegates with a null map.
        createAudioMessage(account, sessionType, duration, filePath, null, needSave, socialCallBack);
    }

    @Override
    public void createAudioMessage(String account, SessionTypeEnum sessionType, long duration, String filePath, Map<String, Object> map, boolean needSave, JXSocialCallBack<JXIMMessage> socialCallBack) {
        // The duration comes from the caller and is passed on unchanged, unlike video, where it is
        // read from the file.
        File file = new File(filePath);
        if (sessionType == SessionTypeEnum.P2P) {
            IMMessage audioMessage = MessageBuilder.createAudioMessage(
                    account, sessionType, file, duration);
            setRemoteExt(audioMessage, map);
            NIMClient.getService(MsgService.class).sendMessage(audioMessage, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(audioMessage);
                    socialCallBack.onSuccess(imMessage);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        } else if (sessionType == SessionTypeEnum.Team) {
            IMMessage audioMessage = MessageBuilder.createAudioMessage(
                    account, sessionType, file, duration);
            setRemoteExt(audioMessage, map);
            NIMClient.getService(MsgService.class).sendMessage(audioMessage, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(audioMessage);
                    socialCallBack.onSuccess(imMessage);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        } else if (sessionType == SessionTypeEnum.ChatRoom) {
            // The chat room audio builder takes account, file and duration, with no session type.
            ChatRoomMessage audioMessage = ChatRoomMessageBuilder.createChatRoomAudioMessage(account, file, duration);
            setRemoteExt(audioMessage, map);
            NIMClient.getService(ChatRoomService.class).sendMessage(audioMessage, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(audioMessage);
                    socialCallBack.onSuccess(imMessage);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        }
    }

    @Override
    public void createVideoMessage(String account, SessionTypeEnum sessionType, String videoPath, boolean needSave, JXSocialCallBack<JXIMMessage> socialCallBack) {
        // Delegates with a null map.
        createVideoMessage(account, sessionType, videoPath, null, needSave, socialCallBack);
    }

    @Override
    public void createVideoMessage(String account, SessionTypeEnum sessionType, String videoPath, Map<String, Object> map, boolean needSave, JXSocialCallBack<JXIMMessage> socialCallBack) {
        File file = new File(videoPath);
        try {
            // MediaPlayer.create is used here only to read the video's metadata. It returns null
            // when the file cannot be opened as media, and each value below then falls back to 0,
            // so such a file is still sent with duration, width and height all 0.
            MediaPlayer mediaPlayer = MediaPlayer.create(Utils.getContext(), Uri.fromFile(file));
            // MediaPlayer reports the duration in milliseconds, so a ten-second clip is sent as
            // 10000.
            long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
            int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
            int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
            if (mediaPlayer != null) {
                // Released right after the three values are read, so no player stays open while
                // the message is sent.
                mediaPlayer.release();
            }
            // The metadata is read once before the branch, so all three session types send the
            // same duration and size.
            if (sessionType == SessionTypeEnum.P2P) {
                IMMessage message = MessageBuilder.createVideoMessage(account, sessionType, file, duration, width, height, null);
                setRemoteExt(message, map);
                NIMClient.getService(MsgService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                        socialCallBack.onSuccess(imMessage);
                    }

                    @Override
                    public void onFailed(int code) {
                        socialCallBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        socialCallBack.onException(exception);
                    }
                });
            } else if (sessionType == SessionTypeEnum.Team) {
                IMMessage message = MessageBuilder.createVideoMessage(account, sessionType, file, duration, width, height, null);
                setRemoteExt(message, map);
                NIMClient.getService(MsgService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                        socialCallBack.onSuccess(imMessage);
                    }

                    @Override
                    public void onFailed(int code) {
                        socialCallBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        socialCallBack.onException(exception);
                    }
                });
            } else if (sessionType == SessionTypeEnum.ChatRoom) {
                ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomVideoMessage(account, file, duration, width, height, null);
                setRemoteExt(message, map);
                NIMClient.getService(ChatRoomService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                        socialCallBack.onSuccess(imMessage);
                    }

                    @Override
                    public void onFailed(int code) {
                        socialCallBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        socialCallBack.onException(exception);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createFileMessage(String account, SessionTypeEnum sessionType, String filePath, boolean needSave, JXSocialCallBack<JXIMMessage> socialCallBack) {
        // Delegates with a null map.
        createFileMessage(account, sessionType, filePath, null, needSave, socialCallBack);
    }

    @Override
    public void createFileMessage(String account, SessionTypeEnum sessionType, String filePath, Map<String, Object> map, boolean needSave, JXSocialCallBack<JXIMMessage> socialCallBack) {
        // File messages take their name from the path as image messages do, e.g.
        // "/sdcard/doc/r.pdf" is named "r.pdf".
        File file = new File(filePath);
        if (sessionType == SessionTypeEnum.P2P) {
            IMMessage message = MessageBuilder.createFileMessage(account, sessionType, file, file.getName());
            setRemoteExt(message, map);
            NIMClient.getService(MsgService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                    socialCallBack.onSuccess(imMessage);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });

        } else if (sessionType == SessionTypeEnum.Team) {
            IMMessage message = MessageBuilder.createFileMessage(account, sessionType, file, file.getName());
            setRemoteExt(message, map);
            NIMClient.getService(MsgService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                    socialCallBack.onSuccess(imMessage);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        } else if (sessionType == SessionTypeEnum.ChatRoom) {
            // The chat room file builder takes account, file and name, with no session type.
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomFileMessage(account, file, file.getName());
            setRemoteExt(message, map);
            NIMClient.getService(ChatRoomService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                    socialCallBack.onSuccess(imMessage);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        }

    }

    @Override
    public void createLocationMessage(String account, SessionTypeEnum sessionType, double latitude, double longitude, String addr, boolean needSave, JXSocialCallBack<JXIMMessage> socialCallBack) {
        // Delegates with a null map.
        createLocationMessage(account, sessionType, latitude, longitude, addr, null, needSave, socialCallBack);
    }

    @Override
    public void createLocationMessage(String account, SessionTypeEnum sessionType, double latitude, double longitude, String addr, Map<String, Object> map, boolean needSave, JXSocialCallBack<JXIMMessage> socialCallBack) {
        // Location messages carry no file; latitude, longitude and addr go straight to the
        // builder.
        if (sessionType == SessionTypeEnum.P2P) {
            IMMessage message = MessageBuilder.createLocationMessage(account, sessionType, latitude, longitude, addr);
            setRemoteExt(message, map);
            NIMClient.getService(MsgService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                    socialCallBack.onSuccess(imMessage);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        } else if (sessionType == SessionTypeEnum.Team) {
            IMMessage message = MessageBuilder.createLocationMessage(account, sessionType, latitude, longitude, addr);
            setRemoteExt(message, map);
            NIMClient.getService(MsgService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                    socialCallBack.onSuccess(imMessage);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        } else if (sessionType == SessionTypeEnum.ChatRoom) {
            // The chat room builder takes the same coordinates and address without a session type.
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomLocationMessage(account, latitude, longitude, addr);
            setRemoteExt(message, map);
            NIMClient.getService(ChatRoomService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                    socialCallBack.onSuccess(imMessage);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        }
    }

    @Override
    public void createTipMessage(String account, SessionTypeEnum sessionType, String ext, boolean needSave, JXSocialCallBack<Void> socialCallBack) {
        // ext is JSON parsed by Gson into a raw Map, so JSON numbers come back as Double: {"n":1}
        // yields n = 1.0. Text that is not valid JSON throws JsonSyntaxException out of this
        // method before any callback. Unlike setRemoteExt, no appid is added.
        Map map = new Gson().fromJson(ext, Map.class);
        if (sessionType == SessionTypeEnum.P2P) {
            // For P2P and Team the tip is stored with saveMessageToLocal rather than passed to
            // sendMessage.
            IMMessage message = MessageBuilder.createTipMessage(account, sessionType);
            message.setRemoteExtension(map);
            // Turns off enableUnreadCount in this message's config.
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            message.setConfig(config);
            // The status is set to success before saving, so the stored copy carries that status.
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    // onSuccess passes NIM's Void result on, since the callback is typed
                    // JXSocialCallBack<Void>.
                    socialCallBack.onSuccess(param);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        } else if (sessionType == SessionTypeEnum.Team) {
            IMMessage message = MessageBuilder.createTipMessage(account, sessionType);
            message.setRemoteExtension(map);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            message.setConfig(config);
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    socialCallBack.onSuccess(param);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        } else if (sessionType == SessionTypeEnum.ChatRoom) {
            // The chat room branch builds the same kind of tip with the same config and status,
            // but sends it through ChatRoomService instead of saving it locally.
            ChatRoomMessage message = ChatRoomMessageBuilder.createTipMessage(account);
            message.setRemoteExtension(map);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            message.setConfig(config);
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(ChatRoomService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    socialCallBack.onSuccess(param);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        }
    }

    @Override
    public void createCustomMessage(String account, SessionTypeEnum sessionType, String content, boolean needSave, JXSocialCallBack<JXIMMessage> socialCallBack) {
        // The extension here holds only the appid; the caller's content travels inside
        // MyCustomAttachment instead. This reads the appid field directly, where setRemoteExt
        // calls getAppid.
        Map<String, Object> map = new HashMap<>();
        map.put("appid", JXSocialSDK.getInstance().appid);
        MyCustomAttachment attachment = new MyCustomAttachment();
        attachment.setContent(content);
        if (sessionType == SessionTypeEnum.P2P) {
            IMMessage message = MessageBuilder.createCustomMessage(account, sessionType, attachment);
            // Each of the three branches sets this same subtype value and the same appid-only
            // extension.
            message.setSubtype(100);
            message.setRemoteExtension(map);
            // For P2P and Team, an exception thrown while sending is printed and swallowed with no
            // callback. The chat room branch has no such guard, so an exception there reaches the
            // caller.
            try {
                NIMClient.getService(MsgService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                        socialCallBack.onSuccess(imMessage);
                    }

                    @Override
                    public void onFailed(int code) {
                        socialCallBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        socialCallBack.onException(exception);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (sessionType == SessionTypeEnum.Team) {
            IMMessage message = MessageBuilder.createCustomMessage(account, sessionType, attachment);
            message.setSubtype(100);
            message.setRemoteExtension(map);
            try {
                NIMClient.getService(MsgService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                        socialCallBack.onSuccess(imMessage);
                    }

                    @Override
                    public void onFailed(int code) {
                        socialCallBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        socialCallBack.onException(exception);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (sessionType == SessionTypeEnum.ChatRoom) {
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(account, attachment);
            message.setSubtype(100);
            message.setRemoteExtension(map);
            NIMClient.getService(ChatRoomService.class).sendMessage(message, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                    socialCallBack.onSuccess(imMessage);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        }
    }

    @Override
    public void createForwardMessage(String account, String uuid, SessionTypeEnum sessionType, boolean needSave, JXSocialCallBack<Void> socialCallBack) {
        // The message is found with queryMessageListByServerIdBlock, which returns its list
        // directly rather than through a callback. Only the first match is forwarded. An empty
        // list sends nothing and leaves socialCallBack uncalled.
        List<IMMessage> list = JXSocialHistory.getInstance().queryMessageListByServerIdBlock(uuid);
        if (list.size() > 0) {
            IMMessage message = list.get(0);
            // The forward goes through MsgService even when sessionType is ChatRoom.
            IMMessage forwardMessage = MessageBuilder.createForwardMessage(message, account, sessionType);
            NIMClient.getService(MsgService.class).sendMessage(forwardMessage, needSave).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    socialCallBack.onSuccess(param);
                }

                @Override
                public void onFailed(int code) {
                    socialCallBack.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    socialCallBack.onException(exception);
                }
            });
        }
    }

    @Override
    public void observeReceiveMessage(JXSocialOnEventCallBack<List<JXIMMessage>> socialOnEventCallBack, boolean register) {
        // A new observer is made on each call. observer() swaps it for the one kept for this
        // callback when one exists, so NIM is handed the object it already holds.
        Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messageList) {
                // Each batch is converted with imMessageToJXIMMessageWithCheck and delivered as
                // one list.
                socialOnEventCallBack.onEvent(IMMessageUtil.imMessageToJXIMMessageWithCheck(messageList));
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer(socialOnEventCallBack, incomingMessageObserver, register), register);
    }

    @Override
    public void observeReceiveMessage(JXSocialOnEventCallBack socialOnEventCallBack, SessionTypeEnum sessionType, boolean register) {
        if (sessionType == SessionTypeEnum.P2P) {
            observeReceiveMessage(socialOnEventCallBack, register);
        } else if (sessionType == SessionTypeEnum.ChatRoom) {
            // This anonymous class differs from the one above, so the same callback can be
            // registered for chat room and P2P messages at once without one entry replacing the
            // other.
            Observer<List<ChatRoomMessage>> incomingChatRoomMessage = new Observer<List<ChatRoomMessage>>() {
                @Override
                public void onEvent(List<ChatRoomMessage> messages) {
                    // Chat room batches are converted with
                    // chatRoomMessagesToJXChatRoomMessageExtension2.
                    socialOnEventCallBack.onEvent(IMMessageUtil.chatRoomMessagesToJXChatRoomMessageExtension2(messages));
                }
            };
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(observer(socialOnEventCallBack, incomingChatRoomMessage, register), register);
        }
    }

    @Override
    public void downloadAttachment(JXSocialOnEventCallBack callBack, String uuid, boolean thumbForImage) {
        // Uses the first message found by id. The download starts only when the message's appid,
        // if it has one, matches this SDK's appid. A message with no extension or no appid key is
        // downloaded regardless. Example: a message tagged with another app's appid is skipped,
        // and one with no extension is fetched.
        List<IMMessage> list = JXSocialHistory.getInstance().queryMessageListByServerIdBlock(uuid);
        if (list.size() > 0) {
            IMMessage message = list.get(0);
            // Guards against a null first entry; an empty list is handled by the check above.
            if (message != null) {
                Map<String, Object> map = message.getRemoteExtension();
                if (map != null && map.containsKey("appid")) {
                    String appid = (String) map.get("appid");
                    if (TextUtils.equals(appid, JXSocialSDK.getInstance().appid)) {
                        // thumbForImage is passed on to NIM unchanged; this method itself reports
                        // no result to anyone.
                        NIMClient.getService(MsgService.class).downloadAttachment(message, thumbForImage);
                    }
                } else {
                    NIMClient.getService(MsgService.class).downloadAttachment(message, thumbForImage);
                }
            }
        }
    }

    /**
     * True once the attachment's status is transferred and its local path is non-empty. The
     * attachment is cast to ImageAttachment, so this holds only for image messages; any other
     * attachment type throws ClassCastException.
     */
    private boolean isOriginImageHasDownloaded(IMMessage message) {
        return message.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(((ImageAttachment) message.getAttachment()).getPath());
    }

    @Override
    public void observeAttachmentProgress(boolean register, final JXSocialOnEventCallBack<JXAttachmentProgress> callBack) {
        Observer<AttachmentProgress> progressObserver = new Observer<AttachmentProgress>() {
            @Override
            public void onEvent(AttachmentProgress progress) {
                // Each progress event is copied into a JXAttachmentProgress with its uuid and its
                // transferred and total counts, e.g. 512 transferred of 2048 total for a transfer
                // a quarter done.
                JXAttachmentProgress jxProgress = new JXAttachmentProgress(progress.getUuid(), progress.getTransferred(), progress.getTotal());
                callBack.onEvent(jxProgress);
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(observer(callBack, progressObserver, register), register);
    }

    @Override
    public void cancelUploadAttachment(String uuid) {
        // The lookup by uuid is asynchronous and its result arrives in onSuccess. Only the first
        // match is cancelled. An empty list, a failure code or an exception is dropped, and the
        // caller hears nothing in any case.
        JXSocialHistory.getInstance().queryMessageListByUuid(uuid, new JXSocialCallBack<List<IMMessage>>() {

            @Override
            public void onSuccess(List<IMMessage> list) {
                if (list.size() > 0) {
                    // NIM receives the message object itself, not its id.
                    NIMClient.getService(MsgService.class).cancelUploadAttachment(list.get(0));
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    @Override
    public void revokeMessage(String uuid, String postscript, Map<String, Object> pushPayload, boolean sendToOnlineUserOnly, String custom, String pushContent, JXSocialResultCallBack<Void> socialResultCallBack) {
        // Uses the first message found by id. RequestCallbackWrapper reports success and failure
        // through one onResult, which forwards code, result and throwable unchanged. An empty
        // lookup means no revoke and no callback.
        List<IMMessage> list = JXSocialHistory.getInstance().queryMessageListByServerIdBlock(uuid);
        if (list.size() > 0) {
            NIMClient.getService(MsgService.class).revokeMessage(list.get(0), postscript, pushPayload, sendToOnlineUserOnly, custom, pushContent).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void aVoid, Throwable throwable) {
                    socialResultCallBack.onResult(code, aVoid, throwable);
                }
            });
        }
    }

    @Override
    public void observeRevokeMessage(boolean register, final JXSocialOnEventCallBack<JXRevokeMsgNotification> callBack) {
        Observer<RevokeMsgNotification> revokeMessageObserver = new Observer<RevokeMsgNotification>() {
            @Override
            public void onEvent(RevokeMsgNotification param) {
                // Fields are copied from NIM's notification in constructor order; the revoked
                // message itself is converted with imMessageToJXIMMessage.
                JXRevokeMsgNotification notification = new JXRevokeMsgNotification(
                        IMMessageUtil.imMessageToJXIMMessage(param.getMessage()), param.getAttach(), param.getRevokeAccount(), param.getCustomInfo(), param.getNotificationType(),param.getRevokeType(),param.getCallbackExt());
                callBack.onEvent(notification);
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(observer(callBack, revokeMessageObserver, register), register);
    }

    @Override
    public void observeMsgStatus(boolean register, final JXSocialOnEventCallBack<JXIMMessage> callBack) {
        Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage message) {
                // Each status change arrives as the message it belongs to and is converted before
                // delivery.
                callBack.onEvent(IMMessageUtil.imMessageToJXIMMessage(message));
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(observer(callBack, messageStatusObserver, register), register);
    }

    @Override
    public void sendMessageReceipt(String account, String uuid) {
        // Sends a receipt to account for the first message found by id. There is no callback, and
        // an empty lookup does nothing.
        List<IMMessage> list = JXSocialHistory.getInstance().queryMessageListByServerIdBlock(uuid);
        if (list.size() > 0) {
            NIMClient.getService(MsgService.class).sendMessageReceipt(account, list.get(0));
        }
    }

    @Override
    public void observeMessageReceipt(boolean register, final JXSocialOnEventCallBack<List<JXMessageReceipt>> callBack) {
        Observer<List<MessageReceipt>> messageReceiptObserver = new Observer<List<MessageReceipt>>() {
            @Override
            public void onEvent(List<MessageReceipt> param) {
                // Each MessageReceipt becomes a JXMessageReceipt with its time and session id, in
                // the order received; an empty batch delivers an empty list.
                List<JXMessageReceipt> jxMessageReceipts = new ArrayList();
                for (MessageReceipt receipt : param) {
                    JXMessageReceipt jxMessageReceipt = new JXMessageReceipt(receipt.getTime(), receipt.getSessionId());
                    jxMessageReceipts.add(jxMessageReceipt);
                }
                callBack.onEvent(jxMessageReceipts);
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(observer(callBack, messageReceiptObserver, register), register);
    }

    @Override
    public void registerNimBroadcastMessage(boolean register, final JXSocialOnEventCallBack<JXBroadcastMessage> callBack) {
        // The observer is made inline, and its anonymous class is still the key that observer()
        // uses.
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(observer(callBack, new Observer<BroadcastMessage>() {
            @Override
            public void onEvent(BroadcastMessage param) {
                // Id, sender account, time and content are copied into JXBroadcastMessage.
                JXBroadcastMessage message = new JXBroadcastMessage(param.getId(), param.getFromAccount(),
                        param.getTime(), param.getContent());
                callBack.onEvent(message);
            }
        }, register), register);
    }

    @Override
    public void registerSystemMessage(boolean register, final JXSocialOnEventCallBack<JXIMSystemMessage> socialOnEventCallBack) {
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(observer(socialOnEventCallBack, new Observer<SystemMessage>() {
            @Override
            public void onEvent(SystemMessage param) {
                // The NIM SystemMessage is handed whole to the JXIMSystemMessage constructor.
                socialOnEventCallBack.onEvent(new JXIMSystemMessage(param));
            }
        }, register), register);
    }

    @Override
    public void audioPlayerStart(String path) {
        // Every listener method is empty, so playback progress, completion, interruption and
        // errors are reported to no one.
        OnPlayListener listener = new OnPlayListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onInterrupt() {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onPlaying(long currPosition) {

            }
        };
        // Any current playback is stopped before the field is overwritten by the new player.
        audioPlayerStop();
        player = new AudioPlayer(Utils.getContext(), path, listener);
        // Playback uses Android's music stream.
        player.start(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void audioPlayerStop() {
        // Does nothing before the first start or once playback has finished.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    @Override
    public void AudioRecorder(int maxDuration) {
        // All callback methods are empty, so the recording's outcome, including the file it
        // produces, is not passed on through this object.
        IAudioRecordCallback callback = new IAudioRecordCallback() {
            @Override
            public void onRecordReady() {
                // 录音准备就绪
            }

            @Override
            public void onRecordStart(File audioFile, RecordType recordType) {
                // 开始录音
            }

            @Override
            public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
                // 录音成功结束
            }

            @Override
            public void onRecordFail() {
                // 录音失败
            }

            @Override
            public void onRecordCancel() {
                // 取消录音
            }

            @Override
            public void onRecordReachedMaxTime(int maxTime) {
                // 达到最大录音时长
            }
        };
        // Each call makes a new AAC recorder with the given maximum duration and replaces the
        // field, so completeRecord and destroyAudioRecorder act on the latest one.
        recorder = new AudioRecorder(Utils.getContext(), RecordType.AAC, maxDuration, callback);
        recorder.startRecord();
    }

    @Override
    public void completeRecord(boolean cancel) {
        if (recorder != null) {
            // cancel is passed through to NIM's completeRecord, and the field keeps the recorder
            // afterwards.
            recorder.completeRecord(cancel);
        }
    }

    @Override
    public void destroyAudioRecorder(boolean cancel) {
        if (recorder != null) {
            // Makes the same call as completeRecord, and the recorder likewise stays in the field.
            recorder.completeRecord(cancel);
        }
    }

    @Override
    public void observeCustomNotification(boolean register, JXSocialOnEventCallBack<CustomNotification> notificationRegularSocialCallBack) {
        // Each notification's content is parsed as a JXNotifyAction before the code decides
        // whether to consume it or pass it on.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer(notificationRegularSocialCallBack, new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification param) {
                Gson gson = new Gson();
                // The notification content is JSON matching JXNotifyAction. Empty content, or
                // content that is no such JSON, is no friend-list change and reaches the caller.
                JXNotifyAction myAction;
                try {
                    myAction = gson.fromJson(param.getContent(), JXNotifyAction.class);
                } catch (JsonSyntaxException e) {
                    myAction = null;
                }
                if (myAction != null && myAction.getType() == 0) {
                    // The sender's account serves both as the id to fetch and as the oi to match
                    // in the stored list.
                    String uid = param.getFromAccount();

                    String action = myAction.getAction();
                    Friend friend = new Friend();
                    friend.setOpenid(uid);
                    // The DAO is taken now and captured by the callback below, which runs when the
                    // fetch completes.
                    FriendDao friendDao = JXSocialManager.getInstance().getSession().getFriendDao();
                    // Type 0 notifications are handled here as friend-list changes and are never
                    // passed on to the caller. The sender's profile is fetched from the server and
                    // folded into the locally stored Friend row keyed by the local user's openid. A
                    // failed fetch is dropped without retry.
                    JXSocialApiManager.getInstance().friends(uid, new RespCallBack<FriendInfo>() {
                        @Override
                        public void sucess(FriendInfo friendInfo) {
                            Friend currentFriend = friendDao.load(JXSocialApiManager.getInstance().getUserOpenId());
                            // Only an existing local row is updated. When there is no row for the
                            // local user, the fetched profile is discarded.
                            if (currentFriend == null) {
                                return;
                            }
                            // The entry is built from the fetched FriendInfo fields in the
                            // constructor's order.
                            Friend.ListDTO listDTO = new Friend.ListDTO(friendInfo.getOi(), friendInfo.getNn(), friendInfo.getTi(), friendInfo.getAv(),
                                    friendInfo.getCm(), friendInfo.getSx(), friendInfo.getLl());
                            // The action string picks the edit. "add" appends the fetched entry,
                            // creating the list if it is absent. "delete" removes the first entry
                            // whose oi equals the sender, and "modify" overwrites it; both leave an
                            // absent list absent. Any other action leaves the list as it was, and
                            // the row is still written back.
                            if (TextUtils.equals(action, "add")) {
                                // 添加好友
                                if (currentFriend.getList() == null) {
                                    currentFriend.setList(new ArrayList<>());
                                }
                                // No check is made for an existing entry with the same oi, so a
                                // repeated add leaves duplicate entries.
                                currentFriend.getList().add(listDTO);
                            } else if (TextUtils.equals(action, "delete") && currentFriend.getList() != null) {
                                // 删除好友
                                for (Friend.ListDTO dto : currentFriend.getList()) {
                                    if (dto.getOi().equals(uid)) {
                                        // Removing inside the for-each is followed at once by
                                        // break, so the iterator is not advanced after the list
                                        // changes and no ConcurrentModificationException arises.
                                        currentFriend.getList().remove(dto);
                                        break;
                                    }
                                }
                            } else if (TextUtils.equals(action, "modify") && currentFriend.getList() != null) {
                                // 修改好友
                                for (Friend.ListDTO dto : currentFriend.getList()) {
                                    if (dto.getOi().equals(uid)) {
                                        // indexOf finds the position of the matching entry, and
                                        // set replaces it in place, leaving the list's size
                                        // unchanged.
                                        int index = currentFriend.getList().indexOf(dto);
                                        currentFriend.getList().set(index, listDTO);
                                        break;
                                    }
                                }

                            }
                            // updateInTx writes the changed row back inside a transaction,
                            // including when no list edit was made.
                            friendDao.updateInTx(currentFriend);
                        }

                        @Override
                        public void fail(int code, String message) {
                        }
                    });

                    // Returns before the forward below, so a type 0 notification is consumed here
                    // whatever its action turns out to be.
                    return;
                }
                // Notifications of any other type, or whose content did not parse, are passed to
                // the caller unchanged.
                notificationRegularSocialCallBack.onEvent(param);
            }
        }, register), register);
    }
}
