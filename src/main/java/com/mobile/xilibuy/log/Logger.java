package com.mobile.xilibuy.log;

import android.util.Log;

/**
 * 日志工具。
 * 
 * @see android.util.Log
 */
public class Logger extends Thread {

	/**
	 * 取得日志标签：字符串对象取其本身，其他对象取不含包名的类名。
	 */
	private static String tagOf(Object obj) {
		// A null source gives an empty tag.
		String tag = "";
		if (obj != null) {
			tag = obj.getClass().getName();
			// A String source is used verbatim as the tag, so callers can pass a literal.
			if ("java.lang.String".equals(tag)) {
				tag = obj.toString();
			} else {
				// Other objects lose their package: com.a.Foo becomes Foo, and a nested class
				// keeps its $ part.
				int pos = tag.lastIndexOf('.');
				if (pos > 0) {
					tag = tag.substring(pos + 1);
				}
			}
		}
		return tag;
	}

	/**
	 * 修改异常信息對象的錯誤棧，只保留錯誤發生時的棧（即去掉棧幀節點0以外的所有節點）。
	 * 
	 * @param exception
	 *            該函數不判斷傳入參數的合法性。
	 * @return
	 */
	private static Throwable trimStack(Throwable exception) {
		// 仅保留错误发生的位置，即第0个帧栈
		StackTraceElement[] preserved = new StackTraceElement[] { exception
				.getStackTrace()[0] };
		// The caller's exception is changed in place and keeps only frame 0 afterwards. An empty
		// stack trace makes the [0] access above throw.
		exception.setStackTrace(preserved);
		return exception;
	}

	/**
	 * 输出错误级别的日志（事件）。
	 * 
	 * @param obj
	 *            事件发生源
	 * @param msg
	 *            日志消息
	 */
	public static void error(Object obj, String msg) {
		// Null messages are dropped without output; debug and info follow the same rule.
		if (msg != null) {
			Log.e(tagOf(obj), msg);
		}
	}

	/**
	 * 输出错误级别的异常信息。
	 * <p>
	 * 异常信息的错误栈会被修剪成只保留错误发生处的第0个帧栈。
	 * 
	 * @param obj
	 *            事件發生源
	 * @param exception
	 *            异常对象
	 * @see #trimStack(Throwable)
	 */
	public static void errorTrace(Object obj, Throwable exception) {
		if (exception != null) {
			Log.e(tagOf(obj), "", trimStack(exception));
		}
	}
	  
	/**
	 * 輸出 Debug 級別的日志。
	 * 
	 * @param obj
	 *            事件發生源
	 * @param msg
	 *            輸出消息內容
	 */
	public static void debug(Object obj, String msg) {
		if (msg != null) {
			Log.d(tagOf(obj), msg);
		}
	}

	public static void info(Object obj, String msg) {
		if (msg != null) {
			Log.i(tagOf(obj), msg);
		}
	}

	/**
	 * 输出警告级别的异常信息。
	 * <p>
	 * 思路参考 {@link #errorTrace(Object, Throwable)}。
	 * 
	 * @param obj
	 *            事件发生源
	 * @param exception
	 *            异常对象
	 */
	public static void warnTrace(Object obj, Throwable exception) {
		if (exception != null) {
			Log.w(tagOf(obj), "", trimStack(exception));
		}
	}
}
