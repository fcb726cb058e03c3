/*
 * Connects a game's JavaScript layer to a social messaging and real-time voice SDK, with one
 * shared instance `ins` that every static entry point dereferences, so getInstance must run before
 * any of them. JS hands over the user id and token through onInitSocialSDK. The login then runs on
 * the UI thread, and on success it sends the openid back to JS, sets up the message listener and
 * registers the voice event listener. Each result goes back to JS as a `cc.platform.*(...)` script
 * string, with a single-quoted, escaped JSON argument passed to AppActivity.ins.evalJS. The flags
 * permissStorage, permissVioce and joinVoiceRoom are set by permission checks and voice callbacks,
 * and they gate most entry points.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.pridarel.socialsdk.JXSocialSDK;
import com.pridarel.socialsdk.http.RespCallBack;
import com.pridarel.socialsdk.im.JXRtcCallKit;
import com.pridarel.socialsdk.im.JXSocialHistory;
import com.pridarel.socialsdk.im.JXSocialIMessage;
import com.pridarel.socialsdk.im.JXSocialSession;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialOnAudioInitCallBackEx;
import com.pridarel.socialsdk.im.callback.JXSocialOnEventCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialResultCallBack;
import com.pridarel.socialsdk.model.JXAudioVolumeInfo;
import com.pridarel.socialsdk.model.JXIMMessage;
import com.pridarel.socialsdk.model.JXRecentSession;
import com.pridarel.socialsdk.model.JXUserInfo;
import com.pridarel.socialsdk.model.api.User;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialSDK  {
    /**
     * Stays null until getInstance runs; the static methods use it without a null check.
     */
    static public SocialSDK ins = null;
    private String appid = "YOUR_APP_ID";
    private String channelId = "1";
    private String userId = "";
    private String userToken = "";
    private String sopenid = ""; //接入方的游戏openid
    private AppActivity appActivity = null;
    /**
     * Last local and remote levels that were forwarded to JS; the volume callbacks compare against
     * them to drop repeated silence.
     */
    private int lastLocalVolume = 0;
    private int lastRemoteVolume = 0;
    /**
     * Holds the channel from the last joinChannel that passed the storage check; the audio entry
     * points re-issue the join with it while permissVioce is false.
     */
    private String joinVoiceChannel = "";
    /**
     * Set by onJoinChannel and cleared by onLeaveChannel; subscribeRemoteAudioStream returns -1
     * while it is false.
     */
    private boolean joinVoiceRoom = false;
    /**
     * Becomes true once write storage is granted in initReceiveMessageListener, and nothing in
     * this class sets it back to false.
     */
    private boolean permissStorage = false;
    /**
     * Set on every onJoinChannel and never cleared here, so after the first join it stays true
     * even after leaving.
     */
    private boolean permissVioce = false;
    /**
     * The same code is passed to each storage request and matched in onRequestPermissionsResult's
     * switch.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 302;
    /**
     * Order matters: onRequestPermissionsResult reads grantResults[1], which belongs to the write
     * permission in this array.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Only the first call creates the instance and binds the activity; later calls return the
     * existing one and ignore their argument.
     */
    public static SocialSDK getInstance(AppActivity activity) {
        if (ins == null) {
            ins = new SocialSDK();
            ins.appActivity = activity;
        }
        return ins;
    }

    /**
     * The credentials are stored on the caller's thread, and only the login itself is posted to
     * the UI thread.
     */
    public static void onInitSocialSDK(String userId, String token) {
        SocialSDK.ins.userId = userId;
        SocialSDK.ins.userToken = token;
        System.out.println("socialSDK js调入 ：" + userId);
        AppActivity.ins.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SocialSDK.ins.loginSocialSDK();
            }
        });
    }

    /**
     * Uses the fixed appid and channelId with the stored userId and userToken, so onInitSocialSDK
     * must have filled them first.
     */
    public void loginSocialSDK(){
          System.out.println("socialSDK 初始化 loginSocialSDK ：");
          try {

              AppActivity.reportFirebaseEvent("social_init", "social init", "begin init");
              JXSocialSDK.getInstance().init(appid, channelId, userId, userToken,  1,new RespCallBack<User>() {
                  @Override
                  public void sucess(User user) {
                      System.out.println("socialSDK SUCESS：" + user.toString());
                      //监听登录返回数据
                      SocialSDK.ins.sopenid = user.getOpenid();
                      ins.callbackJS(user);
                      //先请求权限，完成后再获取定位
                      SocialSDK.initReceiveMessageListener();
                      SocialSDK.ins.initAndSetupListener();

                      AppActivity.setFirebaseUserId(user.getOpenid());
                      AppActivity.reportFirebaseEvent("social_success", "social success", user.getOpenid());
                  }

                  @Override
                  public void fail(int code, String message) {
                      // On failure the event is only logged and reported; nothing in this class
                      // retries the login.
                      System.out.println("socialSDK FAIL：" + code + " " + message);
                      AppActivity.reportFirebaseEvent("social_fail", "social fail", code + message);
                  }
              });
          } catch (Exception e) {
              System.out.println("socialSDK Exception： " + e.getMessage());
              AppActivity.reportFirebaseEvent("social_error", "social error", e.getMessage());
          }
      }
      
    //初始化事件
    public static void initReceiveMessageListener() {
         // When storage is not granted, the request goes out with REQUEST_EXTERNAL_STORAGE,
         // so the grant comes back through onRequestPermissionsResult, which calls this method
         // again. permissStorage turns true only past this check, and most public entry points do
         // nothing until then.
         int permission = ActivityCompat.checkSelfPermission(SocialSDK.ins.appActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
         if (permission != PackageManager.PERMISSION_GRANTED) {
             ActivityCompat.requestPermissions(SocialSDK.ins.appActivity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
             return;
         }
         // Location is also requested on the denied path of onRequestPermissionsResult, so it runs
         // in both outcomes.
         GetLocal.ins.requestLocation();
         ins.permissStorage = true;
        //接收并解析消息
        JXSocialIMessage.getInstance().observeReceiveMessage(new JXSocialOnEventCallBack<List<JXIMMessage>>() {
            @Override
            public void onEvent(List<JXIMMessage> messages) {
                System.out.println("接收消息：" + new Gson().toJson(messages));
                String msg = ins.appendJson(messages);
                System.out.println(msg);
                //TODO小游戏调入方法
                 String callBackStr = String.format("cc.platform." +
                 "socialSDKChatMessageCallBack('%s','%s')", escapeJsString(msg), "0");
                 AppActivity.ins.evalJS(callBackStr);

            }
        }, true);


        //返回最近联系人
        queryRecentContacts();
    }

    /**
     * Unlike the gated wrapper, this does not check permissStorage; success or failure is only
     * logged and JS gets no reply.
     */
    public static void sendChatMessage(String openid, String text) {
        JXSocialIMessage.getInstance().createTextMessage(openid, SessionTypeEnum.P2P, text, true, new JXSocialCallBack<JXIMMessage>() {
            @Override
            public void onSuccess(JXIMMessage message) {
                System.out.println("sendChatMessage  success");
            }

            @Override
            public void onFailed(int code) {
                System.out.println("sendChatMessage  onFailed");
            }

            @Override
            public void onException(Throwable throwable) {
                System.out.println("sendChatMessage  onException");
            }
        });

    }



    
    public static void sendCustomChatMessage(String openid, String content) {
        if( ins.permissStorage == false ) return;
        System.out.println("socialSDK sendCustomChatMessage： " + openid + " " + content);
        sendChatMessage(openid, content);
    }

    /**
     * Marks the message with this id in the openid session as read; it does nothing until storage
     * is granted.
     */
    public static void sendChatMessageReceipt(String openid, String messageId) {
          if( ins.permissStorage == false ) return;
          System.out.println("socialSDK sendChatMessageReceipt： " + openid + " " + messageId);

          JXSocialIMessage.getInstance().sendMessageReceipt(openid, messageId);

    }
    
    public static void clearUnreadCount(String openid ) {
        if( ins.permissStorage == false ) return;
        System.out.println("socialSDK clearUnreadCount： " + openid );
        JXSocialSession.getInstance().clearUnreadCount(openid, SessionTypeEnum.P2P);
    }

    /**
     * When storage is missing it asks again, and a grant runs initReceiveMessageListener, but the
     * history query is not repeated, so JS has to call again.
     */
    public static void getHistoryChatMessage(String openid, String time, int count) {
        if( ins.permissStorage == false ) { 
            ActivityCompat.requestPermissions(ins.appActivity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            return;
        }
        System.out.println("socialSDK getHistoryChatMessage： " + openid + " " + time + " " + count);
        // time must be decimal digits that fit a long; a value like "abc" throws
        // NumberFormatException to the caller.
        long anchorTime = Long.parseLong(time);
        // Fetches up to count messages older than the anchor time from the P2P session with
        // openid.
        JXSocialHistory.getInstance().queryMessageListEx(openid, SessionTypeEnum.P2P, anchorTime, QueryDirectionEnum.QUERY_OLD, count, true, new JXSocialResultCallBack<List<JXIMMessage>>() {
            @Override
            public void onResult(int code, List<JXIMMessage> result, Throwable exception) {
                // Neither code nor exception is checked; the list goes straight to appendJson and
                // is sent with flag "1".
                System.out.println("getHistoryMessage  onResult");

                String msg = ins.appendJson(result);
                System.out.println(msg);
                //TODO小游戏调入方法
                 String callBackStr = String.format("cc.platform." +
                 "socialSDKChatMessageCallBack('%s','%s')", escapeJsString(msg), "1");
                 AppActivity.ins.evalJS(callBackStr);
            }
        });
    }

    public static void queryRecentContacts() {
        if( ins.permissStorage == false ) return;
        // The query is posted to the UI thread, and its callback sends one JSON string per session
        // to queryRecentContactsCallBack.
        AppActivity.ins.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JXSocialSession.getInstance().queryRecentContacts(new JXSocialResultCallBack<List<JXRecentSession>>() {
                    @Override
                    public void onResult(int code, List<JXRecentSession> recents, Throwable exception) {
                        // Holds JSON object strings, and List.toString joins them as "[{...},
                        // {...}]", which JS receives as array text; with no sessions it is "[]".
                        List data = new ArrayList();
                        System.out.println("queryRecentContacts = " + code);
                        for (int i = 0; i < recents.size(); i++) {
                            String socialOpenid = recents.get(i).getSession().getSessionId();
                            String updateTime = String.valueOf(recents.get(i).updateTime);
                            int unreadCount = recents.get(i).getUnreadCount();
                            // The last message text must be JSON with content, senderId and
                            // receiveId as ints; otherwise the JSONException skips this session
                            // without a trace.
                            String text = recents.get(i).getLastMessage().getText();
                            JXUserInfo aboutUser = recents.get(i).getAboutUser();
                            // These defaults are kept when the user info is missing or has no
                            // name.
                            String nickname = "none";
                            String iconUrl = "";
                            if (aboutUser != null && aboutUser.getName() != null) {
                                nickname = aboutUser.getName();
                                iconUrl = aboutUser.getAvatar();
                            }
                            try {
                                JSONObject chat = new JSONObject(text);
                                String content = chat.getString("content");
                                content = ins.replaceBlank(content);
                                chat.put("content", content);
                                chat.put("socialOpenid", socialOpenid);
                                chat.put("updateTime", updateTime);
                                chat.put("unreadCount", unreadCount);
                                chat.put("nickname", nickname);
                                chat.put("iconUrl", iconUrl);
                                // id is the other party: with userId "42", senderId 42 and
                                // receiveId 7 it gives 7, and with senderId 7 it also gives 7.
                                int senderId = chat.getInt("senderId");
                                int receiveId = chat.getInt("receiveId");
                                if( ins.userId.equals(String.valueOf(senderId)) ) {
                                    chat.put("id", receiveId);
                                }else {
                                    chat.put("id", senderId);
                                }
                                data.add(chat.toString());
                            } catch (JSONException e) {

                            }
                        }
                        System.out.println("queryRecentContacts = " + data.toString());
                        //TODO小游戏调入方法
                        String callBackStr = String.format("cc.platform." +
                                "queryRecentContactsCallBack('%s')", escapeJsString(data.toString()));
                        AppActivity.ins.evalJS(callBackStr);
                    }
                });
            }
        });
    }

    /**
     * Called only from deleteRecentContact, after the session itself has been removed.
     */
    private void clearHistoryChatMessage(String openid){
        if( ins.permissStorage == false ) return;
        System.out.println("socialSDK clearHistoryChatMessage： " + openid );
        JXSocialHistory.getInstance().clearChattingHistory(openid, SessionTypeEnum.P2P, false);
    }
    
    /**
     * Deletes the P2P session first and then its stored history, and both are skipped until
     * storage is granted.
     */
    public static void deleteRecentContact(String openid ) {
        //清空会话
        if( ins.permissStorage == false ) return;
        System.out.println("socialSDK deleteRecentContact： " + openid );
        JXSocialSession.getInstance().deleteRecentContact(openid, SessionTypeEnum.P2P);
        ins.clearHistoryChatMessage(openid);
    }

    /**
     * Returns 0 before storage is granted, so the caller can't tell "nothing unread" from "not
     * ready".
     */
    public static int getTotalUnreadCount() {
        int count = 0;
        if( ins.permissStorage == false ) return count;
        count = JXSocialSession.getInstance().getTotalUnreadCount();
        System.out.println("socialSDK getTotalUnreadCount： " + count );
        return count;
    }

    //处理消息格式
    private String appendJson(List<JXIMMessage> list) {
          List data = new ArrayList();
          // The try wraps the whole loop, so the first malformed message ends it, and only the
          // messages before it are returned.
          try {
                  for (int i = 0; i < list.size(); i++) {
                      String chatString = list.get(i).getText() ;
                          JSONObject chat = new JSONObject(chatString);
                          String content = (String) chat.get("content");
                            content = ins.replaceBlank(content);
                          chat.put("content", content);
                          chat.put("createAt", String.valueOf(list.get(i).getTimestamp()));
                          chat.put("messageId", list.get(i).getMessageId());
                          chat.put("socialOpenid", list.get(i).getSession().getSessionId());
                          data.add(chat.toString());
                }
          } catch (JSONException e){
              e.printStackTrace();
          }
          // Uses the same List.toString array form as queryRecentContacts; an empty list gives
          // "[]".
          return data.toString();
      }

      /**
       * Replaces each carriage return, line feed, single quote, double quote and backslash with a
       * space, keeping the length; "a'b\nc" becomes "a b c", and null becomes "".
       */
      public static String replaceBlank(String text) {
        if (text != null) {
            // In the Java literal, "\\\\" is the regex \\, which matches one backslash.
            Pattern p = Pattern.compile( "\r|\n|'|'|\"|\\\\");
            Matcher m = p.matcher(text);
            text = m.replaceAll(" ");
        } else {
            text = "";
        }
        return text;
    }

    /**
     * Escapes the characters that would end or break a single-quoted JS literal, so {"a":"x"}
     * becomes {\"a\":\"x\"}; s must not be null because its length is read first.
     */
    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // U+2028 and U+2029 count as line terminators in JavaScript source, so they are
                // written as escapes instead.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    //监听登录：社区返回用户的ID，填回js传过来的openid
    private void callbackJS(User user) {
        JSONObject chat = new JSONObject();
        try {
            chat.put("openid", user.getOpenid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //TODO小游戏调入方法
        String callBackStr = String.format("cc.platform." +
                "initSocialSDKCallBack('%s')", escapeJsString(chat.toString()));
        AppActivity.ins.evalJS(callBackStr);
    }

    //实时语音事件回调
    private void initAndSetupListener() {
        // Of the callbacks, only join, leave, user join and leave, audio start and stop, and
        // disconnect go through initAudioCallback; the volume ones send levels, and the rest only
        // log.
        JXRtcCallKit.getInstance().initAndSetupListener(new JXSocialOnAudioInitCallBackEx() {

            @Override
            public void onJoinChannel(int errorCode, long channelId) {
                System.out.println("AudioInit onJoinChannel == "+channelId);
                initAudioCallback("onJoinChannel", channelId);
                permissVioce = true;
                joinVoiceRoom = true;
            }

            @Override
            public void onLeaveChannel() {
                System.out.println("AudioInit onLeaveChannel == ");
                // Clears joinVoiceRoom but not permissVioce, so leave, release and enable still
                // pass their checks later.
                joinVoiceRoom = false;
                initAudioCallback("onLeaveChannel", 0);

                //恢复声音模式
                AppActivity.audioSetMode();
            }

            @Override
            public void onUserJoin(long uid) {
                System.out.println("AudioInit onUserJoin == "+uid);
                initAudioCallback("onUserJoin", uid);
            }

            @Override
            public void onUserLeave(long uid) {
                System.out.println("AudioInit onUserLeave == "+uid);
                initAudioCallback("onUserLeave", uid);
            }

            @Override
            public void onUserAudioStart(long uid) {
                System.out.println("AudioInit onUserAudioStart == "+uid);
                initAudioCallback("onUserAudioStart", uid);
            }

            @Override
            public void onUserAudioStop(long uid) {
                System.out.println("AudioInit onUserAudioStart == "+uid);
                initAudioCallback("onUserAudioStop", uid);
            }

            @Override
            public void onDisconnect(int reason) {
                System.out.println("AudioInit onDisconnect == "+reason);
                // The reason is only logged; JS gets id 0.
                initAudioCallback("onDisconnect", 0);
            }

            @Override
            public void onUserAudioMute(long uid, boolean muted) {
                System.out.println("AudioInit onUserAudioMute == "+uid);
            }

            @Override
            public void onReJoinChannel(int result, long channelId) {
                System.out.println("AudioInit onReJoinChannel == "+channelId);
            }

            @Override
            public void onFirstAudioDataReceived(long uid) {
                System.out.println("AudioInit onFirstAudioDataReceived == "+uid);
            }

            @Override
            public void onFirstAudioFrameDecoded(long uid) {
                System.out.println("AudioInit onFirstAudioFrameDecoded == "+uid);
            }

            @Override
            public void onAudioDeviceChanged(int device) {
                System.out.println("AudioInit onAudioDeviceChanged == "+device);
            }

            @Override
            public void onAudioDeviceStateChange(int device, int state) {
                System.out.println("AudioInit onAudioDeviceStateChange == "+device);
            }

            @Override
            public void onConnectionTypeChanged(int type) {
                System.out.println("AudioInit onConnectionTypeChanged == "+type);
            }

            @Override
            public void onReconnectingStart(){
                System.out.println("AudioInit onReconnectingStart == ");
            }

            @Override
            public void onAudioMixingStateChanged(int state){
                System.out.println("AudioInit onAudioMixingStateChanged == "+state);
            }

            @Override
            public void onAudioMixingTimestampUpdate(long timestamp){
                System.out.println("AudioInit onAudioMixingTimestampUpdate == "+timestamp);
            }

            @Override
            public void onAudioEffectFinished(int effectId){
                System.out.println("AudioInit onAudioEffectFinished == "+effectId);
            }

            //本地端Audio Volume indication回调
            @Override
            public void onLocalAudioVolumeIndication(int volume) {
                // A sample is dropped when the last reported level plus the new one is zero. With
                // non-negative levels, 30 then 0 then 0 reports 30 and the first 0, and skips the
                // second. ins.lastLocalVolume changes only when a sample is sent.
                if(ins.lastLocalVolume + volume == 0) return;
                ins.lastLocalVolume = volume;
                JSONObject chat = new JSONObject();
                try {
                  // The key is the user's own openid: volume 30 sends {"<openid>":30}.
                  chat.put(ins.sopenid, volume);
                  //TODO小游戏调入方法
                  String callBackStr = String.format("cc.platform." +
                          "onChatVoiceVolumnIndicateCallback('%s')", escapeJsString(chat.toString()));
                  AppActivity.ins.evalJS(callBackStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //远端端Audio Volume indication回调
            @Override
            public void onRemoteAudioVolumeIndication(JXAudioVolumeInfo[] speakers, int totalVolume) {
                System.out.println("AudioInit onRemoteAudioVolumeIndication 0 == "+totalVolume);
                // Uses the same zero-pair filter as the local callback, but on totalVolume.
                if(ins.lastRemoteVolume + totalVolume == 0) return;
                ins.lastRemoteVolume = totalVolume;
                JSONObject chat = new JSONObject();
                try {
                  // Adds one key per speaker uid: uid 7 at volume 40 and uid 9 at 0 give
                  // {"7":40,"9":0}; JS tells local from remote only by these keys.
                  for (int i=0; i<speakers.length; i++){
                      System.out.println("AudioInit onRemoteAudioVolumeIndication == "+speakers[i].getUid()+" volume="+speakers[i].getVolume());
                      chat.put(""+speakers[i].getUid(), speakers[i].getVolume());
                  }
                  //TODO小游戏调入方法
                  String callBackStr = String.format("cc.platform." +
                          "onChatVoiceVolumnIndicateCallback('%s')", escapeJsString(chat.toString()));
                    AppActivity.ins.evalJS(callBackStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectionStateChanged(int state, int reason){
                System.out.println("AudioInit onConnectionStateChanged == "+state);
            }

            @Override
            public void onError(int error) {
                System.out.println("AudioInit onError == "+error);
            }

            @Override
            public void onWarning(int warn) {
                System.out.println("AudioInit onWarning == "+warn);
            }
        }, null);
    }

    /**
     * ("onUserJoin", 1001) gives {"type":"onUserJoin","socialOpenid":"1001"}; leave and disconnect
     * pass 0, so they send "0".
     */
    public void initAudioCallback(String type, long openid) {
        JSONObject chat = new JSONObject();
        try {
            chat.put("type", type);
            chat.put("socialOpenid", String.valueOf(openid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //TODO小游戏调入方法
        String callBackStr = String.format("cc.platform." +
                "initAudioCallback('%s')", escapeJsString(chat.toString()));
        AppActivity.ins.evalJS(callBackStr);
    }

    public static void joinChannel(String channel) {
        Log.d("SocialSDK:","joinChannel:");
        if( ins.permissStorage == false ) return;
        Log.d("SocialSDK:","joinChannel:");
        // The channel is stored before the join, so the audio entry points can retry with it.
        ins.joinVoiceChannel = channel;
        // The event callback only logs; the flags change later in onJoinChannel.
        JXRtcCallKit.getInstance().joinChannel(channel, new JXSocialOnEventCallBack<Integer>() {
            @Override
            public void onEvent(Integer id) {
                System.out.println("AudioInit joinChannel == ");
            }
        });
    }

    public static void leaveChannel() {
         // Does nothing until an onJoinChannel has been received.
         if( ins.permissVioce == false ) return;
        JXRtcCallKit.getInstance().leaveChannel();
    }

    public static void releaseAudioResource() {
        if( ins.permissVioce == false ) return;
        JXRtcCallKit.getInstance().leaveAndRelease();
    }

    /**
     * While permissVioce is false, it re-issues the join with the stored channel and returns -1;
     * otherwise it returns the SDK's result.
     */
    public static int enableLocalAudio(boolean stopSend){
        System.out.println("AudioInit enableLocalAudio == "+stopSend);
        if( ins.permissVioce == false ) {
            ins.joinChannel(ins.joinVoiceChannel);
            return -1;
        }
        return JXRtcCallKit.getInstance().enableLocalAudio(stopSend);
    }

    public static int subscribeRemoteAudioStream(String openid, boolean stopReceive){
        // The room check comes first, so outside a room it returns -1 without trying to join.
        if( ins.joinVoiceRoom == false ) {
            return -1;
        }
        if( ins.permissVioce == false ) {
            ins.joinChannel(ins.joinVoiceChannel);
            return -1;
        }
        // openid must be a decimal long, because it is used as the voice uid.
        long uid = Long.parseLong(openid);
        return JXRtcCallKit.getInstance().subscribeRemoteAudioStream(uid, stopReceive);
    }

    /**
     * Follows the same retry-and-return -1 rule as enableLocalAudio.
     */
    public static int subscribeAllRemoteAudioStreams(boolean stopReceive) {
        if( ins.permissVioce == false ) {
            ins.joinChannel(ins.joinVoiceChannel);
            return -1;
        }
        return JXRtcCallKit.getInstance().subscribeAllRemoteAudioStreams(stopReceive);
    }

      public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                             int[] grantResults) {
          // Other request codes fall through with no effect.
          switch (requestCode) {
              case REQUEST_EXTERNAL_STORAGE: {
                  // If request is cancelled, the result arrays are empty.
                  if (grantResults.length > 1
                          && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                      AppActivity.ins.getPackageManager();
                      System.out.println("socialSDK grantResults " + grantResults[0]);
                      //权限可用：定位，监听初始化
                      initReceiveMessageListener();
                      return;
                      
                  }
                //没有权限：定位
                GetLocal.ins.requestLocation();
              }
          }
      }
      
}
