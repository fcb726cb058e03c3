/*
 * Converts wall-clock milliseconds to whole seconds by integer division, dropping the remainder.
 */
package com.pridarel.socialsdk.util;

public class TimeUtil {

    /**
     * 当前时间，秒
     */
    public static long getCurrentSecond() {
        return System.currentTimeMillis() / 1000;
    }
}
