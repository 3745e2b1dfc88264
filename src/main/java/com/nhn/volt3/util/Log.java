/*
 * Wraps android.util.Log behind one process-wide minimum level that is kept in a static field.
 * Every output method first compares that level with its own level. A call below the minimum
 * returns the sentinel NONE without logging, and any other call returns the platform call's
 * result. The level can be set as a number, or as a name that is looked up through the LogMap
 * enum.
 */
package com.nhn.volt3.util;

/**
 *
 * ログメッセージの出力クラス<br>
 * Brief ログ印刷クラス<br>
 * @ingroup util
 */
public class Log {

	/**
	 * These values match the platform's android.util.Log priorities, so they can be passed
	 * straight to android.util.Log.isLoggable.
	 */
	public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    /**
     * No output method has a level this high, so setting QUIET suppresses every call.
     */
    public static final int QUIET = Integer.MAX_VALUE;
    /**
     * Used in two ways: as a level it is below every threshold, so all calls pass; as a return
     * value it marks a suppressed call. isLogging also tests for it.
     */
    public static final int NONE = Integer.MIN_VALUE;

	/**
	 * The default lets every level through this class's own check.
	 */
	private static int logLevel = VERBOSE;

    /**
     * Lets a level be chosen by name. It has no NONE entry, so the NONE level can only be set
     * through the int overload.
     */
    static public enum LogMap {
    	VERBOSE(Log.VERBOSE),
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARN(Log.WARN),
        ERROR(Log.ERROR),
        ASSERT(Log.ASSERT),
        QUIET(Log.QUIET);

        private int number;

        LogMap (int number) {
            this.number = number;
        }

        public int number() {
            return number;
        }
    };

	/**
    *
    * ログ出力レベル設定<br>
    * Brief ログ出力レベル設定<br>
    * @param [in] int - ログLevel
    *
    */
	public static void setLogLevel(int logLevel) {
        Log.logLevel = logLevel;
    }

    /**
    *
    * ログ出力レベル設定<br>
    * Brief ログ出力レベル設定<br>
    * @param [in] String - ログLevel名
    *
    */
	public static void setLogLevel(String logLevel) {
        // valueOf is case-sensitive. An unknown name throws IllegalArgumentException and a null
        // name throws NullPointerException, and in both cases the level is left unchanged.
        Log.logLevel = LogMap.valueOf(logLevel).number();
    }

    /**
    *
    * ログ出力レベル返還<br>
    * Brief ログ出力レベル返還<br>
    * @return int - ログLevel
    *
    */
	public static int getLogLevel() {
        return Log.logLevel;
    }

    public static boolean isLogging(){
    	// True for every level except NONE, including QUIET, even though QUIET suppresses all
    	// output.
    	return Log.logLevel != Log.NONE;
    }

    /**
    *
    * level比較<br>
    * Brief level比較<br>
    * @param [in] String - ログタグ名
    * @param [in] int - 比較ログLevel
    * @return Bool - 出力可否
    *
    */
	public static boolean isLoggable (String tag, int level) {
		// Both checks must pass: this class's minimum first, then the platform's own per-tag
		// setting.
		if(Log.logLevel > level) return false;
		return android.util.Log.isLoggable(tag, level);
	}

	public static int v(String tag, String msg) {
		// Worked case: with the level at WARN (5), 5 > 2 so v returns NONE, while w and e pass
		// because 5 > 5 and 5 > 6 are false.
		if(Log.logLevel > Log.VERBOSE) return Log.NONE;
        return android.util.Log.v(tag, msg);
    }

	public static int v(String tag, String msg, Throwable tr) {
        if(Log.logLevel > Log.VERBOSE) return Log.NONE;
		return android.util.Log.v(tag, msg, tr);
    }

	public static int d(String tag, String msg) {
        if(Log.logLevel > Log.DEBUG) return Log.NONE;
		return android.util.Log.d(tag, msg);
    }

	public static int d(String tag, String msg, Throwable tr) {
		if(Log.logLevel > Log.DEBUG) return Log.NONE;
		return android.util.Log.d(tag, msg, tr);
    }

	public static int i(String tag, String msg) {
        if(Log.logLevel > Log.INFO) return Log.NONE;
		return android.util.Log.i(tag, msg);
    }

	public static int i(String tag, String msg, Throwable tr) {
		if(Log.logLevel > Log.INFO) return Log.NONE;
		return android.util.Log.i(tag, msg, tr);
    }

	public static int w(String tag, String msg) {
        if(Log.logLevel > Log.WARN) return Log.NONE;
		return android.util.Log.w(tag, msg);
    }

	public static int w(String tag, String msg, Throwable tr) {
		if(Log.logLevel > Log.WARN) return Log.NONE;
		return android.util.Log.w(tag, msg, tr);
    }

	/**
	 * This overload logs only the throwable, with no message text.
	 */
	public static int w(String tag, Throwable tr) {
        if(Log.logLevel > Log.WARN) return Log.NONE;
		return android.util.Log.w(tag, tr);
    }

	public static int e(String tag, String msg) {
        if(Log.logLevel > Log.ERROR) return Log.NONE;
		return android.util.Log.e(tag, msg);
    }

	public static int e(String tag, String msg, Throwable tr) {
        if(Log.logLevel > Log.ERROR) return Log.NONE;
		return android.util.Log.e(tag, msg, tr);
    }

}
