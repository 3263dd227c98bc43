/*
 * startUpdate runs the whole job on a fresh thread per call. The APK always goes to the same file
 * under external storage, overwriting an earlier one. Only a fully copied download with HTTP 200
 * reaches the installer; any I/O error is logged and the update ends silently.
 */
package com.mobile.xilibuy.activity.update;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.mobile.xilibuy.common.ApkUtils;
import com.mobile.xilibuy.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK on a background thread, then hands it to the installer on the main thread.
 */
public class UpdateChecker implements Runnable {
    private final Context context;
    private final String appUrl;

    public UpdateChecker(Context context, String appUrl) {
        this.context = context;
        this.appUrl = appUrl;
    }

    public void startUpdate() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        final File apkFile = new File(Environment.getExternalStorageDirectory() + "/xilibuy.buy", "update.apk");
        try {
            apkFile.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(appUrl).openConnection();
            // Any status but 200 becomes an IOException, so it takes the same logging path as
            // network errors.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(appUrl + ", responseCode : " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apkFile);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                // Closed in finally so both streams close even when a read or write fails.
                out.close();
                in.close();
            }
        } catch (IOException e) {
            Logger.errorTrace(this, e);
            return;
        }
        // Reached only after the copy has finished; apkFile is final so the posted Runnable can
        // use it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ApkUtils.installApk(context, apkFile);
            }
        });
    }
}
