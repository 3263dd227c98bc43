package com.mobile.xilibuy.activity.update;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

/**
 * Sends 80 with the VersionInfo (null when the answer has no map), or 81 with the text on failure.
 */
public class VersionRequest extends JsonResponseHandler {
    private Handler handler;

    public VersionRequest(Handler handler) {
        this.handler = handler;
    }

    public void requestVersion(String versionCode) {
        CheckUpgradeRequest request = new CheckUpgradeRequest(this);
        request.setInsideVersion(versionCode);
        request.startRequest();
    }

    @Override
    protected void handleFailure(int errorId, String responseData, Object... args) {
        Message msg = this.handler.obtainMessage();
        msg.obj = responseData;
        msg.what = 81;
        this.handler.sendMessage(msg);
    }

    @Override
    protected void onJsonSuccess(JSONObject response, Object... args) {
        Message msg = this.handler.obtainMessage();
        if ("1".equals(response.optString("code"))) {
            JSONObject map = response.optJSONObject("map");
            msg.obj = map != null ? new VersionInfo(map) : null;
            msg.what = 80;
        } else {
            msg.obj = response.optString("msg");
            msg.what = 81;
        }
        this.handler.sendMessage(msg);
    }
}
