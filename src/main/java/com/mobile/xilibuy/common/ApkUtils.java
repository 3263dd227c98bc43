/*
 * Reads installed package versions through the PackageManager and opens the system installer for a
 * local APK file. getAppVersionCode and getPackageVersionCode both go through getPackageInfo,
 * which logs a missing package and returns null, so callers get -1 rather than an exception.
 */
package com.mobile.xilibuy.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.mobile.xilibuy.log.Logger;

import java.io.File;

public class ApkUtils {

	/**
	 * 获取当前应用的版本号
	 */
	public static int getAppVersionCode(Context context) {
		return getPackageVersionCode(context, "com.mobile.xilibuy");
	}

	/**
	 * 获取指定包应用的版本号
	 */
	public static int getPackageVersionCode(Context context, String packageName) {
		// -1 is the result for a null or empty name and for a package that is not installed.
		int versonCode = -1;

		if (packageName == null || "".equals(packageName)) {
			return versonCode;
		}

		PackageInfo packageInfo = getPackageInfo(context, packageName);

		if (packageInfo != null) {
			versonCode = packageInfo.versionCode;
		}

		return versonCode;
	}

	/**
	 * 安装apk，需要传入当前上下文对象context以及本地的apk文件对象apkFile
	 */
	public static void installApk(Context context, File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This flag lets a non-Activity context, such as the application, start the installer
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static PackageInfo getPackageInfo(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.errorTrace("APKUtils", e);
		}
		return packageInfo;
	}
}
