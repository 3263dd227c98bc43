/*
 * Shows toasts from any thread. Each call starts a new thread whose poster posts a shower to the
 * main-thread handler, and the shower shows the one toast shared by all calls. The showers read
 * and write currentToast and compatMode while holding toastLock. Both public showToast overloads
 * use the XLBuyApplication instance and the short duration.
 */
package com.mobile.xilibuy.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.mobile.xilibuy.XLBuyApplication;
import com.mobile.xilibuy.log.Logger;

/**
 * Toast显示
 */
public class ToastUtils {

	/**
	 * Bound to the main looper, so posted showers run on the UI thread whichever thread posts
	 * them.
	 */
	static Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Created by the first shower and reused for every later toast; the showers only touch it
	 * while holding toastLock.
	 */
	static Toast currentToast = null;
	static Object toastLock = new Object();

	// 系统版本为4.2.2时，在显示Toast期间置为true的兼容标识
	public static boolean compatMode = false;

	/**
	 * 显示一个Toast信息。
	 * 
	 * @param resId
	 *            内容资源ID
	 */
	public static void showToast(int resId) {
		Context context = XLBuyApplication.getInstance();
		postToastRes(context, resId, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示一个Toast信息。 如果已经有Toast信息实例存在则直接复用，否则会创建一个实例后再显示。
	 * 
	 * @param context
	 *            通过该应用上下文显示Toast
	 * @param resId
	 *            内容资源ID
	 * @param duration
	 *            Toast显示的持续时间，参考值如下：
	 *            <ul>
	 *            <li>{@link Toast#LENGTH_SHORT}</li>
	 *            <li>{@link Toast#LENGTH_LONG}</li>
	 *            </ul>
	 */
	private static void postToastRes(Context context, int resId, int duration) {
		// 在新线程中异步投递
		ToastResPoster resPoster = new ToastResPoster(resId, context, duration);
		new Thread(resPoster).start();
	}

	/**
	 * 显示一个Toast信息。
	 * 
	 * @param context
	 *            通过该应用上下文显示Toast
	 * @param text
	 *            显示的文本内容
	 */
	private static void postToastText(Context context, String text, int duration) {
		// 在新线程中异步投递
		ToastTextPoster textPoster = new ToastTextPoster(text, context, duration);
		new Thread(textPoster).start();
	}

	/**
	 * 默认时长和应用上下文显示一个Toast信息。
	 * 
	 * @param text
	 *            显示的文本内容
	 */
	public static void showToast(String text) {
		Context context = XLBuyApplication.getInstance();

		// Null or empty text becomes "", so toHalfWidth, which calls toCharArray, never gets null.
		if (TextUtils.isEmpty(text)) {
			text = "";
		} else {
			text = toHalfWidth(text);
		}
		postToastText(context, text, Toast.LENGTH_SHORT);
	}

	public static void updateCompatMode(boolean bOpen) {
		Logger.debug("", "手机型号和系统版本号: " + XLBuyApplication.getInstance().getDeviceModel()
				+ XLBuyApplication.getInstance().getOsVersion());

		// compatMode becomes true only when opening and the reported OS version is exactly 4.2.2;
		// closing always resets it to false.
		if (bOpen && "4.2.2".equals(XLBuyApplication.getInstance().getOsVersion())) {
			compatMode = true;
		} else {
			compatMode = false;
		}
	}

	/**
	 * 半角转换
	 */
	static String toHalfWidth(String string) {
		char[] charArray = string.toCharArray();
		for (int i = 0, length = charArray.length; i < length; i++) {
			// The ideographic space U+3000 becomes an ASCII space.
			if (charArray[i] == '　') {
				charArray[i] = ' ';
			} else if (charArray[i] > '\uFF00' && charArray[i] < '\uFF5F') {
				charArray[i] -= 0xFEE0;
			}
		}
		return new String(charArray);
	}
}
