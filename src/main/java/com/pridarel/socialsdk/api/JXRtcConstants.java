/*
 * Integer codes for audio devices, device states, network connection types and audio-mixing
 * errors, grouped as inner classes. Device and state codes are static literals; connection types
 * copy NERtcConstants.ConnectionType so they follow the SDK's values, and mixing errors are
 * literals 0 through 13.
 */
package com.pridarel.socialsdk.api;

import com.netease.lava.nertc.sdk.NERtcConstants;

public class JXRtcConstants {
    /**
     * The inner classes are non-static, yet their static final int literals are compile-time
     * constants, so JXRtcConstants.AudioDevice.SPEAKER_PHONE is readable without any instance.
     */
    public class AudioDevice{
        public static final int SPEAKER_PHONE = 0;//外放播放
        public static final int WIRED_HEADSET = 1;//插入手机的有线耳机设备
        public static final int EARPIECE = 2;//听筒播放
        public static final int BLUETOOTH_HEADSET = 3;//连接的蓝牙设备
    }

    public class AudioDeviceState{
        public static final int OPENED = 1;//音频设备处于打开状态
        public static final int CLOSED = 2;//音频设备处于关闭状态
        public static final int INIT_ERROR = 3;//错误状态,  音频设备初始化错误
        public static final int START_ERROR = 4 ;//错误状态, 音频设备启动错误
        public static final int UNKNOWN_ERROR = 5;//未定义的错误状态
    }


    /**
     * 网络连接类型
     */
    public  class ConnectionType {
        /**
         * These are instance fields, not static, so reading one needs a ConnectionType object,
         * which as a non-static inner class is created from a JXRtcConstants instance.
         */
        public final int CONNECTION_2G = NERtcConstants.ConnectionType.CONNECTION_2G; /**< 网络类型：移动网络 2G */
        public final int CONNECTION_3G = NERtcConstants.ConnectionType.CONNECTION_3G; /**< 网络类型：移动网络 3G */
        public final int CONNECTION_4G = NERtcConstants.ConnectionType.CONNECTION_4G; /**< 网络类型：移动网络 4G */
        public final int CONNECTION_BLUETOOTH = NERtcConstants.ConnectionType.CONNECTION_BLUETOOTH; /**< 网络类型：蓝牙网络 */
        public final int CONNECTION_ETHERNET = NERtcConstants.ConnectionType.CONNECTION_ETHERNET; /**< 网络类型：以太网 */
        public final int CONNECTION_NONE = NERtcConstants.ConnectionType.CONNECTION_NONE; /**< 网络类型：无网络 */

        public final int CONNECTION_UNKNOWN = NERtcConstants.ConnectionType.CONNECTION_UNKNOWN; /**< 网络类型：未知网络 */
        public final int CONNECTION_WIFI = NERtcConstants.ConnectionType.CONNECTION_WIFI; /**< 网络类型：wifi 网络 */
    }

    /**
     * Also instance fields; 0 is named as the finish state and 1 to 13 as errors, and being
     * literals rather than SDK references they do not change if the SDK's codes do.
     */
    public class AudioMixingError{
        public final int AUDIO_MIXING_FINISH = 0;
        public final int AUDIO_MIXING_ERROR_DECODE = 1;
        // 音频混音过程中打断
        public final int AUDIO_MIXING_ERROR_INTERRUPT = 2;
        // 音频文件没找到
        public final int AUDIO_MIXING_ERROR_HTTP_NOT_FOUND = 3;
        // 音频文件打开失败
        public final int AUDIO_MIXING_ERROR_OPEN = 4;
        // 音频文件信息错误
        public final int AUDIO_MIXING_ERROR_NINFO = 5;
        // 音频文件流错误
        public final int AUDIO_MIXING_ERROR_NSTREAM = 6;
        // 不支持的音频文件编解码类型
        public final int AUDIO_MIXING_ERROR_NCODEC= 7;
        // 混音内存不足
        public final int AUDIO_MIXING_ERROR_NMEM = 8;
        // 混音文件音频编解码出错
        public final int AUDIO_MIXING_ERROR_CODEC_OPEN = 9;
        // 音频文件信息错误
        public final int AUDIO_MIXING_ERROR_INVALID_INFO = 10;
        // 打开超时
        public final int AUDIO_MIXING_ERROR_OPEN_TIMEOUT = 11;
        // IO超时
        public final int AUDIO_MIXING_ERROR_IO_TIMEOUT = 12;
        public final int AUDIO_MIXING_ERROR_IO = 13;
    }




}
