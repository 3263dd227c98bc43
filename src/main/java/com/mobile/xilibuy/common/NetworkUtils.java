package com.mobile.xilibuy.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * 网络状态相关工具
 */
public class NetworkUtils {

	private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

	/**
	 * True for a dotted IPv4 literal such as 203.0.113.10.
	 */
	public static boolean isIpAddress(String host) {
		return host != null && IPV4.matcher(host).matches();
	}

	public static NetworkInfo getNetworkInfo(Context context) {
		return AppEnvironment.getNetworkInfo(context);
	}

	/**
	 * Type name of the active network (WIFI, MOBILE, ...), or "none".
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		return info == null ? "none" : info.getTypeName();
	}

	/**
	 * APN of the active mobile network in lower case; null on any other network.
	 */
	public static String getApn(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE
				|| info.getExtraInfo() == null) {
			return null;
		}
		return info.getExtraInfo().toLowerCase();
	}

	/**
	 * The mobile network's proxy (the carrier's WAP gateway) for a "wap" APN; null for any other APN
	 * (direct connection).
	 */
	@SuppressWarnings("deprecation")
	public static String getProxyHost(String apn) {
		if (apn == null || !apn.contains("wap")) {
			return null;
		}
		return android.net.Proxy.getDefaultHost();
	}
}
