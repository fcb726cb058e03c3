/*
 * Wraps the NERtc engine singleton for audio-only calls. One of the three initAndSetupListener
 * overloads must run first: it sets the auto-subscribe parameter, initializes the engine and
 * installs an adapter that forwards engine events to the SDK's own callback interfaces. The join
 * methods get a token, either from the server or from local storage, and call the engine's
 * joinChannel. When that returns 0, they switch on volume indication, local audio and the
 * subscription to all remote audio. leaveChannel switches these off and leaves, and
 * releaseAudioResource frees the engine. All call state lives in NERtcEx.getInstance(), not in
 * this class, and callers reach it through a permission-checking proxy.
 */
package com.pridarel.socialsdk.im;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.pridarel.socialsdk.JXSocialSDK;
import com.pridarel.socialsdk.api.JXSocialApiManager;
import com.pridarel.socialsdk.http.Http;
import com.pridarel.socialsdk.http.ReqCallback;
import com.pridarel.socialsdk.im.callback.JXSocialOnAudioInitCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialOnAudioInitCallBackEx;
import com.pridarel.socialsdk.im.callback.JXSocialOnEventCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialResultCallBack;
import com.pridarel.socialsdk.im.interceptor.JXInterceptorHelper;
import com.pridarel.socialsdk.im.interceptor.JXPermissionInterceptor;
import com.pridarel.socialsdk.model.JXAudioVolumeInfo;
import com.pridarel.socialsdk.model.api.ResponseState;
import com.pridarel.socialsdk.model.api.UserTokenInfo;
import com.pridarel.socialsdk.util.Utils;
import com.pridarel.socialsdk2.R;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance fields, so every method works on the shared NERtcEx singleton; the object only
 * routes calls and adapts callbacks.
 */
public class JXRtcCallKit implements IJXRtcCallKit {
	
	public static final String TAG = "JXRtcCallKit";
	
	
	/**
	 * The JVM initializes this holder on the first getInstance call, so the proxy is built lazily
	 * and exactly once, and class initialization makes that creation thread-safe without locks.
	 */
	private static class JXRtcCallKitHolder {
		// 单例经权限拦截代理包装，调用前检查音频权限
		private static final IJXRtcCallKit sInstance = (IJXRtcCallKit) JXInterceptorHelper.getMyProxy()
				.getProxy(
						new JXRtcCallKit(),
						new JXPermissionInterceptor(JXSocialSDK.PERMISSIONS_AUDIO)
				);
		
	}
	
	/**
	 * Returns the interceptor proxy rather than the raw object, so each interface call goes
	 * through the permission check before reaching the methods below.
	 */
	public static IJXRtcCallKit getInstance() {
		return JXRtcCallKitHolder.sInstance;
	}
	
	/**
	 * Private so that only the holder can create the object, which keeps the unproxied instance
	 * out of callers' reach.
	 */
	private JXRtcCallKit() {
	}
	
	
	/**
	 * Basic-callback overload: turns auto-subscribe off, passes the caller's option to init and
	 * forwards only join, leave, user, disconnect and speaking events. It does not switch local
	 * audio on; that happens after joinChannel returns 0.
	 */
	@Override
	public void initAndSetupListener(JXSocialOnAudioInitCallBack callBack, NERtcOption option) {
		// The app key is read from a string resource outside the try, so a missing context or
		// resource throws to the caller instead of being printed below.
		String appkey = Utils.getContext().getString(R.string.appkey);
		
		try {
			// Applied before init is called, with false, so remote audio is not picked up
			// automatically; toggleLocalAudio subscribes to it explicitly after a successful join.
			setInitParams(false);
			
			NERtcEx.getInstance().init(Utils.getContext(), appkey, new NERtcCallback() {
				/**
				 * 加入音频频道回调，可根据 result 进行排查并处理相关业务逻辑。
				 * @param result        错误码
				 * @param channelId     频道 ID
				 * @param elapsed       加入房间耗时
				 */
				@Override
				public void onJoinChannel(
						int result,
						final long channelId,
						long elapsed) {
					// The join duration (elapsed) is dropped; the SDK callback receives only the
					// result code and the channel id.
					callBack.onJoinChannel(result, channelId);
				}
				
				/**
				 * 离开频道回调
				 * @param result 离开房间的结果
				 */
				@Override
				public void onLeaveChannel(int result) {
					// The leave result code is not passed on; the callback only learns that the
					// leave happened.
					callBack.onLeaveChannel();
				}
				
				/**
				 * 用户加入回调
				 * @param userId 新加入房间的远端用户id
				 */
				@Override
				public void onUserJoined(long userId) {
					callBack.onUserJoin(userId);
				}
				
				/**
				 * 用户离开回调
				 * @param uid    离开房间的用户的Uid
				 * @param reason 离开原因
				 */
				@Override
				public void onUserLeave(long uid, int reason) {
					// The leave reason is discarded; only the uid reaches the callback.
					callBack.onUserLeave(uid);
				}
				
				/**
				 * 用户 SDK 连接中断回调
				 * @param reason 断开的原因
				 */
				@Override
				public void onDisconnect(int reason) {
					callBack.onDisconnect(reason);
				}
				
				/**
				 * 用户开始说话回调
				 * @param uid    开始说话的用户的uid
				 */
				@Override
				public void onUserAudioStart(long uid) {
					// Logs at error level on every start of speech, then forwards the uid.
					Log.e("*******", "onUserAudioStart: 语音开始" + uid);
					callBack.onUserAudioStart(uid);
				}
				
				/**
				 * 用户停说话回调
				 * @param uid    停止说话的用户的uid
				 */
				@Override
				public void onUserAudioStop(long uid) {
					Log.e("*******", "onUserAudioEnd: 语音结束" + uid);
					callBack.onUserAudioStop(uid);
				}
				
				/**
				 * 用户视频开始回调
				 * @param profile 用户视频分辨率大小等级
				 */
				@Override
				public void onUserVideoStart(long uid, int profile) {
				
				}
				
				/**
				 * 用户视频停止回调
				 *
				 */
				@Override
				public void onUserVideoStop(long uid) {
				
				}
				
				/**
				 * 角色变更通知
				 * @param oldRole    旧角色
				 * @param newRole    新角色
				 */
				@Override
				public void onClientRoleChange(int oldRole, int newRole) {
				
				}
			}, option);
		} catch (Exception e) {
			// Any exception from setInitParams or init is printed and swallowed, so the caller
			// gets neither a return value nor a callback on a failed init.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Extended-callback overload: the same init as the basic one, but it forwards the audio,
	 * device, connection, mixing and volume events as well. It also switches local audio on
	 * straight after init instead of waiting for a join.
	 */
	@Override
	public void initAndSetupListener(JXSocialOnAudioInitCallBackEx callBack, NERtcOption option) {
		String appkey = Utils.getContext().getString(R.string.appkey);
		
		try {
			
			// Auto-subscribe is off here too, so remote streams depend on the
			// subscribeAllRemoteAudioStreams call made by toggleLocalAudio(true) below.
			setInitParams(false);
			
			NERtcEx.getInstance().init(Utils.getContext(), appkey, new NERtcCallbackEx() {
				/**
				 * 加入音频频道回调，可根据 result 进行排查并处理相关业务逻辑。
				 * @param result        错误码
				 * @param channelId     频道 ID
				 * @param elapsed       加入房间耗时
				 */
				@Override
				public void onJoinChannel(
						int result,
						final long channelId,
						long elapsed) {
					callBack.onJoinChannel(result, channelId);
				}
				
				/**
				 * 离开频道回调
				 * @param result 离开房间的结果
				 */
				@Override
				public void onLeaveChannel(int result) {
					callBack.onLeaveChannel();
				}
				
				/**
				 * 用户加入回调
				 * @param userId 新加入房间的远端用户id
				 */
				@Override
				public void onUserJoined(long userId) {
					callBack.onUserJoin(userId);
				}
				
				/**
				 * 用户离开回调
				 * @param uid    离开房间的用户的Uid
				 * @param reason 离开原因
				 */
				@Override
				public void onUserLeave(long uid, int reason) {
					callBack.onUserLeave(uid);
				}
				
				/**
				 * 用户 SDK 连接中断回调
				 * @param reason 断开的原因
				 */
				@Override
				public void onDisconnect(int reason) {
					callBack.onDisconnect(reason);
				}
				
				/**
				 * 用户开始说话回调
				 * @param uid    开始说话的用户的uid
				 */
				@Override
				public void onUserAudioStart(long uid) {
					callBack.onUserAudioStart(uid);
				}
				
				/**
				 * 用户停说话回调
				 * @param uid    停止说话的用户的uid
				 */
				@Override
				public void onUserAudioStop(long uid) {
					callBack.onUserAudioStop(uid);
				}
				
				/**
				 * 用户视频开始回调
				 * @param profile 用户视频分辨率大小等级
				 */
				@Override
				public void onUserVideoStart(long uid, int profile) {
				
				}
				
				/**
				 * 用户视频停止回调
				 *
				 */
				@Override
				public void onUserVideoStop(long uid) {
				
				}
				
				/**
				 * 角色变更通知
				 * @param oldRole    旧角色
				 * @param newRole    新角色
				 */
				@Override
				public void onClientRoleChange(int oldRole, int newRole) {
				
				}
				
				
				// The video, camera, live-stream and SEI handlers in this adapter are left empty,
				// because the kit handles audio only.
				@Override
				public void onFirstVideoDataReceived(long uid) {
				
				}
				
				@Override
				public void onFirstVideoFrameDecoded(long uid, int width, int height) {
				
				}
				
				/**
				 * 用户音频开启或关闭回调
				 * @param uid 用户ID
				 * @param muted true：禁音 false：解禁
				 */
				@Override
				public void onUserAudioMute(long uid, boolean muted) {
					callBack.onUserAudioMute(uid, muted);
				}
				
				/**
				 * 用户视频开启或关闭回调
				 * @param uid 订阅的对端用户uid
				 * @param muted true：停止视频 false：开启视频
				 */
				@Override
				public void onUserVideoMute(long uid, boolean muted) {
				
				}
				
				/**
				 * 用户设置本地视频编码大小回调
				 * @param uid 用户ID
				 * @param profile 视频等级
				 */
				@Override
				public void onUserVideoProfileUpdate(long uid, int profile) {
				
				}
				
				
				@Override
				public void onFirstAudioDataReceived(long uid) {
					// Forwards the first audio packet from a remote user; together with
					// onFirstAudioFrameDecoded it lets callers tell arrival apart from playable
					// audio.
					callBack.onFirstAudioDataReceived(uid);
				}
				@Override
				public void onFirstAudioFrameDecoded(long uid) {
					callBack.onFirstAudioFrameDecoded(uid);
				}
				/**
				 * 警告回调
				 */
				@Override
				public void onWarning(int error) {
					callBack.onWarning(error);
				}
				/**
				 * 错误回调
				 */
				@Override
				public void onError(int error) {
					callBack.onError(error);
				}
				
				@Override
				public void onReconnectingStart() {
					callBack.onReconnectingStart();
				}
				@Override
				public void onConnectionTypeChanged(int newConnectionType) {
					callBack.onConnectionTypeChanged(newConnectionType);
				}
				
				@Override
				public void onConnectionStateChanged(int state, int reason) {
					callBack.onConnectionStateChanged(state, reason);
				}
				/**
				 * 监听本地音量的变化
				 * @param volume 本地音量
				 */
				@Override
				public void onLocalAudioVolumeIndication(int volume) {
					callBack.onLocalAudioVolumeIndication(volume);
				}
				
				@Override
				public void onAudioDeviceChanged(int selectedDevice) {
					callBack.onAudioDeviceChanged(selectedDevice);
				}
				
				@Override
				public void onAudioDeviceStateChange(int deviceType, int deviceState) {
					callBack.onAudioDeviceStateChange(deviceType, deviceState);
				}
				
				/**
				 * 监听房间中用户音量的变化
				 * remote NERtcAudioVolumeInfo 远端用户音量，array 是每个用户的音量
				 * totalVolume 混音后的总音量
				 */
				@Override
				public void onRemoteAudioVolumeIndication(
						NERtcAudioVolumeInfo[] remote,
						int totalVolume) {
					// Copies each engine volume entry into the SDK's own JXAudioVolumeInfo,
					// keeping uid, volume and order, so callers never see engine types. For
					// example, two speakers give an array of length 2; an empty engine array gives
					// an empty array.
					JXAudioVolumeInfo[] volumeInfos = new JXAudioVolumeInfo[remote.length];
					for (int i = 0; i < remote.length; i++) {
						volumeInfos[i] = new JXAudioVolumeInfo(remote[i].uid, remote[i].volume);
					}
					callBack.onRemoteAudioVolumeIndication(volumeInfos, totalVolume);
				}
				@Override
				public void onReJoinChannel(int result, long channelId) {
					callBack.onReJoinChannel(result, channelId);
				}
				
				@Override
				public void onAudioMixingStateChanged(int reason) {
					callBack.onAudioMixingStateChanged(reason);
				}
				
				@Override
				public void onAudioMixingTimestampUpdate(long timestampMS) {
					callBack.onAudioMixingTimestampUpdate(timestampMS);
				}
				
				@Override
				public void onAudioEffectFinished(int effectId) {
					callBack.onAudioEffectFinished(effectId);
				}
				
				@Override
				public void onUserSubStreamVideoStart(long uid, int maxProfile) {
				
				}
				
				@Override
				public void onUserSubStreamVideoStop(long uid) {
				
				}
				
				@Override
				public void onCameraFocusChanged(Rect focusRect) {
				
				}
				
				@Override
				public void onCameraExposureChanged(Rect exposureRect) {
				
				}
				
				@Override
				public void onVideoDeviceStageChange(int deviceState) {
				
				}
				
				@Override
				public void onLiveStreamState(String taskId, String pushUrl, int liveState) {
				
				}
				
				@Override
				public void onRecvSEIMsg(long uid, String seiMsg) {
				
				}
				
			}, option);
			
			// Runs only if init did not throw. It enables volume indication, local audio and all
			// remote subscriptions before any channel is joined; a join that returns 0 repeats the
			// same calls.
			toggleLocalAudio(true);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Lets the caller choose auto-subscribe and whether audio starts switched on. Unlike the other
	 * overloads, it passes a null option to init.
	 */
	@Override
	public void initAndSetupListener(
			JXSocialOnAudioInitCallBackEx callBack,
			boolean autoSubscribeAudio,
			boolean enableAudio) {
		String appkey = Utils.getContext().getString(R.string.appkey);
		
		try {
			// The caller's flag goes straight to KEY_AUTO_SUBSCRIBE_AUDIO. With true, remote audio
			// may arrive even if enableAudio is false.
			setInitParams(autoSubscribeAudio);
			
			NERtcEx.getInstance().init(Utils.getContext(), appkey, new NERtcCallbackEx() {
				/**
				 * 加入音频频道回调，可根据 result 进行排查并处理相关业务逻辑。
				 * @param result        错误码
				 * @param channelId     频道 ID
				 * @param elapsed       加入房间耗时
				 */
				@Override
				public void onJoinChannel(
						int result,
						final long channelId,
						long elapsed) {
					callBack.onJoinChannel(result, channelId);
				}
				
				/**
				 * 离开频道回调
				 * @param result 离开房间的结果
				 */
				@Override
				public void onLeaveChannel(int result) {
					callBack.onLeaveChannel();
				}
				
				/**
				 * 用户加入回调
				 * @param userId 新加入房间的远端用户id
				 */
				@Override
				public void onUserJoined(long userId) {
					callBack.onUserJoin(userId);
				}
				
				/**
				 * 用户离开回调
				 * @param uid    离开房间的用户的Uid
				 * @param reason 离开原因
				 */
				@Override
				public void onUserLeave(long uid, int reason) {
					callBack.onUserLeave(uid);
				}
				
				/**
				 * 用户 SDK 连接中断回调
				 * @param reason 断开的原因
				 */
				@Override
				public void onDisconnect(int reason) {
					callBack.onDisconnect(reason);
				}
				
				/**
				 * 用户开始说话回调
				 * @param uid    开始说话的用户的uid
				 */
				@Override
				public void onUserAudioStart(long uid) {
					callBack.onUserAudioStart(uid);
				}
				
				/**
				 * 用户停说话回调
				 * @param uid    停止说话的用户的uid
				 */
				@Override
				public void onUserAudioStop(long uid) {
					callBack.onUserAudioStop(uid);
				}
				
				@Override
				public void onUserVideoStart(long uid, int maxProfile) {
				
				}
				
				@Override
				public void onUserVideoStop(long uid) {
				
				}
				
				/**
				 * 角色变更通知
				 * @param oldRole    旧角色
				 * @param newRole    新角色
				 */
				@Override
				public void onClientRoleChange(int oldRole, int newRole) {
				
				}
				
				
				@Override
				public void onFirstVideoDataReceived(long uid) {
				
				}
				
				@Override
				public void onFirstVideoFrameDecoded(long uid, int width, int height) {
				
				}
				
				/**
				 * 用户音频开启或关闭回调
				 * @param uid 用户ID
				 * @param muted true：禁音 false：解禁
				 */
				@Override
				public void onUserAudioMute(long uid, boolean muted) {
					callBack.onUserAudioMute(uid, muted);
				}
				
				/**
				 * 用户视频开启或关闭回调
				 * @param uid 订阅的对端用户uid
				 * @param muted true：停止视频 false：开启视频
				 */
				@Override
				public void onUserVideoMute(long uid, boolean muted) {
				
				}
				
				/**
				 * 用户设置本地视频编码大小回调
				 * @param uid 用户ID
				 * @param maxProfile 视频等级
				 */
				@Override
				public void onUserVideoProfileUpdate(long uid, int maxProfile) {
				
				}
				
				
				@Override
				public void onFirstAudioDataReceived(long uid) {
					callBack.onFirstAudioDataReceived(uid);
				}
				@Override
				public void onFirstAudioFrameDecoded(long uid) {
					callBack.onFirstAudioFrameDecoded(uid);
				}
				/**
				 * 警告回调
				 */
				@Override
				public void onWarning(int error) {
					callBack.onWarning(error);
				}
				/**
				 * 错误回调
				 */
				@Override
				public void onError(int error) {
					callBack.onError(error);
				}
				
				@Override
				public void onReconnectingStart() {
					callBack.onReconnectingStart();
				}
				@Override
				public void onConnectionTypeChanged(int newConnectionType) {
					callBack.onConnectionTypeChanged(newConnectionType);
				}
				
				@Override
				public void onConnectionStateChanged(int state, int reason) {
					callBack.onConnectionStateChanged(state, reason);
				}
				/**
				 * 监听本地音量的变化
				 * @param volume 本地音量
				 */
				@Override
				public void onLocalAudioVolumeIndication(int volume) {
					callBack.onLocalAudioVolumeIndication(volume);
				}
				
				@Override
				public void onAudioDeviceChanged(int selectedDevice) {
					callBack.onAudioDeviceChanged(selectedDevice);
				}
				
				@Override
				public void onAudioDeviceStateChange(int deviceType, int deviceState) {
					callBack.onAudioDeviceStateChange(deviceType, deviceState);
				}
				
				/**
				 * 监听房间中用户音量的变化
				 * remote NERtcAudioVolumeInfo 远端用户音量，array 是每个用户的音量
				 * totalVolume 混音后的总音量
				 */
				@Override
				public void onRemoteAudioVolumeIndication(
						NERtcAudioVolumeInfo[] remote,
						int totalVolume) {
					// Same conversion as in the extended overload: one JXAudioVolumeInfo per
					// engine entry, same order, same length.
					JXAudioVolumeInfo[] volumeInfos = new JXAudioVolumeInfo[remote.length];
					for (int i = 0; i < remote.length; i++) {
						volumeInfos[i] = new JXAudioVolumeInfo(remote[i].uid, remote[i].volume);
					}
					callBack.onRemoteAudioVolumeIndication(volumeInfos, totalVolume);
				}
				@Override
				public void onReJoinChannel(int result, long channelId) {
					callBack.onReJoinChannel(result, channelId);
				}
				
				@Override
				public void onAudioMixingStateChanged(int reason) {
					callBack.onAudioMixingStateChanged(reason);
				}
				
				@Override
				public void onAudioMixingTimestampUpdate(long timestampMS) {
					callBack.onAudioMixingTimestampUpdate(timestampMS);
				}
				
				@Override
				public void onAudioEffectFinished(int effectId) {
					callBack.onAudioEffectFinished(effectId);
				}
				
				@Override
				public void onUserSubStreamVideoStart(long uid, int maxProfile) {
				
				}
				
				@Override
				public void onUserSubStreamVideoStop(long uid) {
				
				}
				
				@Override
				public void onCameraFocusChanged(Rect focusRect) {
				
				}
				
				@Override
				public void onCameraExposureChanged(Rect exposureRect) {
				
				}
				
				@Override
				public void onVideoDeviceStageChange(int deviceState) {
				
				}
				
				@Override
				public void onLiveStreamState(String taskId, String pushUrl, int liveState) {
				
				}
				
				@Override
				public void onRecvSEIMsg(long uid, String seiMsg) {
				
				}
				
				
			}, null);
			
			// With enableAudio false, this switches off volume indication and local audio and
			// unsubscribes all remote streams. A later successful join still turns all three on.
			toggleLocalAudio(enableAudio);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds a fresh parameter set holding only the auto-subscribe key; each call replaces the
	 * value set by any earlier init.
	 */
	private void setInitParams(boolean autoSubscribeAudio) {
		NERtcParameters parameters = new NERtcParameters();
		// 是否自动订阅远端音频
		parameters.set(NERtcParameters.KEY_AUTO_SUBSCRIBE_AUDIO, autoSubscribeAudio);
		NERtcEx.getInstance().setParameters(parameters);
		
	}
	
	
	/**
	 * Event-callback join. It asks the server for a token, then joins with the current user's
	 * openId as the numeric uid. The callback receives either the engine's join return code or the
	 * HTTP failure code, both as a plain Integer.
	 */
	@Override
	public void joinChannel(
			final String channelName,
			final JXSocialOnEventCallBack<Integer> callBack) {
		//创建http请求参数的Map集合
		HashMap<String, Object> parms = new HashMap<>();
		
		
		// Asynchronous: the method returns before the token request finishes, and the join happens
		// inside the response handler.
		Http.get("yunXin/token", parms, new ReqCallback() {
			@Override
			public void sucess(String response) {
				ResponseState<UserTokenInfo> responseState = new Gson().fromJson(
						response,
						ResponseState.class
				);
				UserTokenInfo data = responseState.getData();
				// The openId must be a decimal number string. Otherwise Long.parseLong throws
				// NumberFormatException inside this handler, and no join or callback happens.
				String openId = JXSocialApiManager.getInstance().getUserOpenId();
				Log.e("****", "sucess: " + openId);
				int joinChannelState = NERtcEx.getInstance().joinChannel(
						data.getToken(), channelName,
						Long.parseLong(openId)
				);
				// Audio is switched on only when the engine accepts the join request (return 0); a
				// nonzero code leaves the audio state as it was.
				if (joinChannelState == 0) {
					toggleLocalAudio(true);
				}
				// The callback is optional here. With null, the join still runs and the result is
				// simply not reported.
				if (callBack != null) {
					callBack.onEvent(joinChannelState);
				}
			}
			
			@Override
			public void fail(int code, String msg) {
				if (callBack != null) {
					// The HTTP failure code is reported on the same channel as engine codes, so
					// callers must know both code ranges to tell them apart.
					callBack.onEvent(code);
				}
			}
		});
		
	}
	
	/**
	 * Result-callback join with the same token request and join flow, but with a message and an
	 * exception passed alongside the code.
	 */
	@Override
	public void joinChannel(
			final String channelName,
			final JXSocialResultCallBack<String> callBack) {
		HashMap<String, Object> parms = new HashMap<>();
		
		
		Http.get("yunXin/token", parms, new ReqCallback() {
			@Override
			public void sucess(String response) {
				ResponseState<UserTokenInfo> responseState = new Gson().fromJson(
						response,
						ResponseState.class
				);
				UserTokenInfo data = responseState.getData();
				String openId = JXSocialApiManager.getInstance().getUserOpenId();
				int joinChannelState = NERtcEx.getInstance().joinChannel(
						data.getToken(), channelName,
						Long.parseLong(openId)
				);
				if (joinChannelState == 0) {
					toggleLocalAudio(true);
				}
				if (callBack != null) {
					// The success message is the code followed by a fixed Chinese suffix, for
					// example 0 gives "0返回的状态码". The exception is null even when the engine code
					// is nonzero.
					callBack.onResult(joinChannelState, joinChannelState + "返回的状态码", null);
				}
			}
			
			@Override
			public void fail(int code, String msg) {
				if (callBack != null) {
					// On HTTP failure the server message is passed both as text and wrapped in a
					// new Exception, so callers can use either.
					callBack.onResult(code, msg, new Exception(msg));
				}
			}
		});
		
		
	}
	
	/**
	 * Synchronous join from the cached token JSON, with no network request. The uid comes from the
	 * stored token data rather than from the openId. The callback is dereferenced without a null
	 * check, so it must be non-null.
	 */
	@Override
	public void joinChannel2(String channelName, JXSocialResultCallBack<String> callBack) {
		String userTokenInfoJson = JXSocialApiManager
				.getInstance()
				.getUserTokenJsonFromLocal();
		// A null or empty cached string is reported as code -1 with a FileNotFoundException, and
		// no join is attempted.
		if (TextUtils.isEmpty(userTokenInfoJson)) {
			callBack.onResult(
					-1,
					"Local storage info {social_sdk_user_token_json} " +
					"wasn't exists!",
					new FileNotFoundException("Local storage info " +
					                          "{social_sdk_user_token_json} wasn\'t exists!")
			);
		} else {
			ResponseState<UserTokenInfo> responseState = new Gson().fromJson(
					userTokenInfoJson,
					ResponseState.class
			);
			UserTokenInfo data = responseState.getData();
			// The stored uid must parse as a long; a non-numeric value throws
			// NumberFormatException out of this method before the callback runs.
			int joinChannelState = NERtcEx.getInstance().joinChannel(
					data.getToken(), channelName,
					Long.parseLong(data.getUid())
			);
			if (joinChannelState == 0) {
				toggleLocalAudio(true);
			}
			// Reports synchronously, on the caller's thread, using the same message format as the
			// result-callback joinChannel.
			callBack.onResult(joinChannelState, joinChannelState + "返回的状态码", null);
		}
		
	}
	
	
	/**
	 * Switches audio off before leaving, so capture and subscriptions stop even though the engine
	 * stays initialized for a later join.
	 */
	@Override
	public void leaveChannel() {
		toggleLocalAudio(false);
		NERtcEx.getInstance().leaveChannel();
	}
	
	/**
	 * Volume indication, local audio and the all-remote subscription move together in this order.
	 * Their return codes are ignored, so a failed step does not stop the next one.
	 */
	private void toggleLocalAudio(boolean enable) {
		enableAudioVolumeIndication(enable);
		enableLocalAudio(enable);
		subscribeAllRemoteAudioStreams(enable);
	}
	
	@Override
	public void leaveAndRelease() {
		// Leaves before releasing, so the audio toggles run while the engine still exists.
		leaveChannel();
		releaseAudioResource();
	}
	
	@Override
	public void releaseAudioResource() {
		// Frees the engine. A later join therefore needs one of the initAndSetupListener overloads
		// to run again first.
		NERtcEx.getInstance().release();
	}
	
	@Override
	public int enableLocalAudio(boolean enable) {
		return NERtcEx.getInstance().enableLocalAudio(enable);
	}
	
	public void enableAudioVolumeIndication(boolean enable) {
		// A 200 ms interval means that, while enabled, volume callbacks arrive about five times
		// per second.
		NERtcEx.getInstance().enableAudioVolumeIndication(enable, 200);
	}
	
	@Override
	public int muteLocalAudioStream(boolean mute) {
		// Muting is done by switching local audio off: mute true calls enableLocalAudio(false),
		// and mute false calls enableLocalAudio(true).
		return NERtcEx.getInstance().enableLocalAudio(!mute);
	}
	
	@Override
	public int subscribeRemoteAudioStream(long userId, boolean subscribe) {
		return NERtcEx.getInstance().subscribeRemoteAudioStream(userId, subscribe);
	}
	
	/**
	 * 批量订阅远端音频，返回订阅失败的用户及其结果码
	 */
	@Override
	public Map<Long, Integer> subscribeRemoteAudioStream(boolean subscribe, long... userIds) {
		// Capacity is sized to the number of ids. An empty varargs call makes no engine calls and
		// returns an empty map.
		Map<Long, Integer> resMap = new HashMap<>(userIds.length);
		// Duplicate ids are sent to the engine once per occurrence; if more than one fails, the
		// last result overwrites the earlier one in the map.
		for (long userId : userIds) {
			int result = subscribeRemoteAudioStream(userId, subscribe);
			// Every nonzero result is recorded, so an empty map means every call returned 0.
			if (result != 0) {
				resMap.put(userId, result);
			}
		}
		return resMap;
	}
	
	@Override
	public int subscribeAllRemoteAudioStreams(boolean subscribe) {
		// One call covers every remote user; toggleLocalAudio relies on it because auto-subscribe
		// is usually off.
		return NERtcEx.getInstance().subscribeAllRemoteAudioStreams(subscribe);
	}
	
	
	@Override
	public int adjustPlaybackSignalVolume(int volume) {
		// The engine's return code is passed back unchanged; range checks on the volume are left
		// to the engine.
		return NERtcEx.getInstance().adjustPlaybackSignalVolume(volume);
	}
	
	@Override
	public int adjustRecordingSignalVolume(int volume) {
		// Adjusts the captured signal level, as opposed to playback, and returns the engine code
		// unchanged.
		return NERtcEx.getInstance().adjustRecordingSignalVolume(volume);
	}
	
	
}
