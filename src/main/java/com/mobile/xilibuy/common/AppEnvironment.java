/*
 * Holds paths under external storage and returns the active network information. The result is
 * null when there is no context, no connectivity service or no active network.
 */
package com.mobile.xilibuy.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

/**
 * 应用环境信息
 * 
 */
public final class AppEnvironment {

	/**
	 * Evaluated once when the class loads, so later changes to the storage root are not picked up.
	 */
	public static final String cacheDir = StoragePaths.getCacheDir();
	private static final String addressDir = Environment.getExternalStorageDirectory() + "/xilibuy.buy/address";

	/**
	 * 该方法获取到当前活动的网络信息
	 * 
	 * @param context
	 *            当前上下文对象
	 */
	public static NetworkInfo getNetworkInfo(Context context) {
		NetworkInfo info = null;

		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				// 获取当前活动的网络的信息，包括下面将要用到的网络连接状态。
				info = manager.getActiveNetworkInfo();
			}
		}

		return info;
	}

}
