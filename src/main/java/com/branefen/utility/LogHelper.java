package com.branefen.utility;

import android.util.Log;

/**
 * @function: 日志打印类
 */
public final class LogHelper {
    /**
     * Off by default. While false, every method writes nothing and returns FAILURE_CODE.
     */
    public static boolean enabled = false;

    /**
     * Returned instead of Log's own result whenever logging is disabled.
     */
    private static final int FAILURE_CODE = -1;

    /**
     * Info log.
     *
     * @param tag the tag
     * @param msg the msg
     * @return the int
     */
    @SuppressWarnings("unused")
    private static int info(String tag, String msg) {
        msg = msg == null ? "" : msg;
        return enabled ? Log.i(tag, msg) : FAILURE_CODE;
    }

    /**
     * Debug log.
     *
     * @param tag the tag
     * @param msg the msg
     * @return the int
     */
    public static int debug(String tag, String msg) {
        // A null message becomes "" before it reaches Log.d.
        msg = msg == null ? "" : msg;
        return enabled ? Log.d(tag, msg) : FAILURE_CODE;
    }

    /**
     * Error log.
     *
     * @param tag the tag
     * @param msg the msg
     * @return the int
     */
    public static int error(String tag, String msg) {
        msg = msg == null ? "" : msg;
        return enabled ? Log.e(tag, msg) : FAILURE_CODE;
    }

    /**
     * Warn log.
     *
     * @param tag the tag
     * @param msg the msg
     * @return the int
     */
    @SuppressWarnings("unused")
    private static int warn(String tag, String msg) {
        msg = msg == null ? "" : msg;
        return enabled ? Log.w(tag, msg) : FAILURE_CODE;
    }

}
