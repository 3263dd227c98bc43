/*
 * Application subclass that publishes itself as a static singleton in onCreate. At startup it
 * records the device model, the OS release and this package's info. Other code reaches these
 * values through getInstance, which returns null until onCreate has run. exit marks the process as
 * exiting, sends the exit broadcast and then calls shutdown; shutdown releases the HttpManager
 * instance and sends the broadcast again.
 */
package com.mobile.xilibuy;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mobile.xilibuy.net.HttpManager;
import com.mobile.xilibuy.log.Logger;

public class XLBuyApplication extends Application {

    private static XLBuyApplication instance;

    public boolean debugEnabled = false;

    /**
     * indicates whether program will exit
     */
    public boolean exiting = false;

    public boolean exitAllowed = true;

    /**
     * the version code and name of application
     */
    private PackageInfo packageInfo;

    /**
     * the device model of phone
     */
    public String deviceModel;

    /**
     * the os version of phone
     */
    public String osVersion;

    /**
     * get application instance
     *
     * @return the instance
     */
    public static XLBuyApplication getInstance() {
        return instance;
    }

    /**
     * get device model of phone
     */
    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * get os version of phone
     */
    public String getOsVersion() {
        return osVersion;
    }

    public int getVersionCode() {
        // Relies on onCreate having loaded packageInfo; if that lookup failed, the field is still
        // null here.
        Logger.debug(this, "mInfo.versionCode == " + packageInfo.versionCode);
        return packageInfo.versionCode;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void exit() {
        // Both flags are set before any broadcast goes out, so a receiver that reads them sees the
        // exiting state.
        exiting = true;
        XLBuyApplication.getInstance().exitAllowed = true;
        sendBroadcast(new Intent("android.intent.action.WIWAAEXIT"));
        shutdown();
    }

    public void shutdown() {
        HttpManager.initialize(XLBuyApplication.getInstance().getBaseContext()).release();
        sendBroadcast(new Intent("android.intent.action.WIWAAEXIT"));
    }

    /*
     * (non-Javadoc)
     * @see android.app.Application#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance works for everything below and for every later caller.
        instance = this;

        // initialize some info
        this.setDeviceModel(Build.MODEL);
        this.setOsVersion(Build.VERSION.RELEASE);
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged, and packageInfo stays null.
            Logger.errorTrace(this, e);
        }
    }
}
