/*
 * Wrapper over android.util.Log that adds the prefix "LC.AFA." to every tag and writes only when
 * IsDebug is true; with IsDebug set to false, every method does nothing.
 */
package com.milania.base;

public final class Log {
    //#region =============== 常量定义 =================
    /**
     * 前缀
     */
    private static final String appTag = "LC.AFA.";

    /**
     * 是否debug
     */
    private static final boolean IsDebug = false;
    //#endregion

    //#region ============== 基础方法 ===================
    public static void d(String tag, String msg) {
        // For example d("getScanCode", msg) would log under the tag LC.AFA.getScanCode.
        if (IsDebug) android.util.Log.d(appTag + tag, msg);
    }

    public static void e(String tag, String msg) {
        if (IsDebug) android.util.Log.e(appTag + tag, msg);
    }

    public static void w(String tag, String msg) {
        if (IsDebug) android.util.Log.w(appTag + tag, msg);
    }

    public static void i(String tag, String msg) {
        if (IsDebug) android.util.Log.i(appTag + tag, msg);
    }

    public static void v(String tag, String msg) {
        if (IsDebug) android.util.Log.v(appTag + tag, msg);
    }

    /**
     * The exception is passed along so its stack trace is logged together with its message.
     */
    public static void e(String tag, Exception err) {
        if (IsDebug) android.util.Log.e(appTag + tag, err.getMessage(), err);
    }
    //#endregion
}
