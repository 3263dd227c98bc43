/*
 * Uploads one image file as a multipart/form-data POST and reports to a Handler. startUpload
 * starts an UploadThread that calls upload, which streams the file, reads the first line of a 200
 * reply and passes it to handleResponse. The handler gets what 10001 with the server's filename on
 * success and 10000 on any failure; with no network, upload acts on the context directly and sends
 * no message.
 */
package com.mobile.xilibuy.activity.mine.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.image.HttpUtils;
import com.mobile.xilibuy.log.Logger;
import com.mobile.xilibuy.common.NetworkUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader {
    /**
     * Must be a DialogActivity, since the no-network branch casts it to hide loading and show a
     * toast.
     */
    private Context context;
    private Handler handler;

    public ImageUploader(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    private void handleResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Success needs a "success" key whose text equals "true" ignoring case, so "TRUE"
            // passes and "1" fails; any other reply logs its non-empty msg and sends 10000.
            if (!jsonObject.has("success") || !"true".equalsIgnoreCase(jsonObject.getString("success"))) {
                String errMsg = "";
                if (jsonObject.has("msg")) {
                    errMsg = jsonObject.getString("msg");
                }
                if (!TextUtils.isEmpty(errMsg)) {
                    Logger.error(this, errMsg);
                }
                this.handler.sendEmptyMessage(10000);
            } else {
                Message msg = this.handler.obtainMessage();
                // optString gives a String even if "filename" is absent, so the 10001 message
                // never carries null.
                msg.obj = jsonObject.optString("filename");
                msg.what = 10001;
                this.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            Logger.error(this, e.getMessage());
            this.handler.sendEmptyMessage(10000);
        }
    }

    final void upload(File file, String imagePath) {
        if (NetworkUtils.getNetworkInfo(this.context) == null) {
            ((DialogActivity) this.context).hideLoading();
            ((DialogActivity) this.context).showToast("请检查网络连接");
            return;
        }
        StringBuffer url = new StringBuffer();
        url.append("http://api.shop.example:8080/appServer/servlet/UploadImg");
        // This value opens the part and, with "--" added, closes the body, so both writes depend
        // on it.
        String boundary = "******";
        HttpURLConnection conn = null;
        try {
            URL uploadUrl = HttpUtils.buildUrl(url.toString());
            Logger.debug("uploader", "multipart url: " + url.toString());
            conn = HttpUtils.openConnection(uploadUrl);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
            // single multipart part carrying the file, named after the last path segment
            ds.writeBytes("--" + boundary + "\r\n");
            // For example "/sdcard/pic/a.jpg" gives filename "a.jpg"; a path with no slash gives
            // lastIndexOf -1, so the whole path is used.
            ds.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + imagePath.substring(imagePath.lastIndexOf("/") + 1) + "\"" + "\r\n");
            ds.writeBytes("\r\n");
            FileInputStream imgFile = new FileInputStream(file);
            Logger.info(this, "FileInputStream.available===compress==upload====>" + imgFile.available());
            // Bytes are copied in 10240-byte chunks until read returns -1; the finally closes the
            // file even if a write to the connection throws.
            byte[] buffer = new byte[10240];
            try {
                while (true) {
                    int length = imgFile.read(buffer);
                    if (length == -1) {
                        break;
                    }
                    ds.write(buffer, 0, length);
                }
            } finally {
                imgFile.close();
            }
            // The CRLF ends the file data and the "--boundary--" line ends the body; flush pushes
            // it out before getResponseCode waits for the reply.
            ds.writeBytes("\r\n");
            ds.writeBytes("--" + boundary + "--" + "\r\n");
            ds.flush();
            Logger.debug("uploader", "multipart 返回码为: " + conn.getResponseCode());
            Logger.debug("uploader", "multipart 返回信息为: " + conn.getResponseMessage());
            if (200 == conn.getResponseCode()) {
                InputStream is = conn.getInputStream();
                // Only the first line of the body is read, so the server's JSON must arrive on one
                // line.
                String result = new BufferedReader(new InputStreamReader(is, "utf-8")).readLine();
                is.close();
                Logger.debug("uploader", "multipart 返回信息result为: " + result);
                handleResponse(result);
                ds.close();
                return;
            }
            this.handler.sendEmptyMessage(10000);
            ds.close();
        } catch (Exception e) {
            Logger.errorTrace(this, e);
            Logger.debug("uploader", "multipart 网络异常。。。。。。。");
            if (conn != null) {
                conn.disconnect();
            }
            this.handler.sendEmptyMessage(10000);
        }
    }

    public void startUpload(File file, String imgPath) {
        new UploadThread(this, file, imgPath).start();
    }
}
