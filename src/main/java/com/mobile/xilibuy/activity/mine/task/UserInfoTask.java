/*
 * Loads the current user's profile: code "1" wraps the nested "map" object in UserInfo and sends
 * it as what 55, "-100" sends what 5 with the server's msg, and other codes or request failures
 * send 56.
 */
package com.mobile.xilibuy.activity.mine.task;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.mine.model.UserInfo;
import com.mobile.xilibuy.activity.mine.request.UserInfoRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class UserInfoTask extends JsonResponseHandler {
    private Handler handler;

    public UserInfoTask(Handler handler) {
        this.handler = handler;
    }

    public void loadUserInfo() {
        new UserInfoRequest(this).startRequest();
    }

    /**
     * Both this method and the final else branch send 56; only obj differs, blank for a failed
     * request and the server's msg for a rejected one.
     */
    @Override
    protected void handleFailure(int errorId, String responseData, Object... args) {
        Message msg = this.handler.obtainMessage();
        msg.obj = "";
        msg.what = 56;
        this.handler.sendMessage(msg);
    }

    @Override
    protected void onJsonSuccess(JSONObject response, Object... args) {
        String code = response.optString("code");
        if ("1".equals(code)) {
            // UserInfo reads its fields from "map", not from the top-level response that holds
            // code and msg.
            UserInfo info = new UserInfo(response.optJSONObject("map"));
            Message msg = this.handler.obtainMessage();
            msg.obj = info;
            msg.what = 55;
            this.handler.sendMessage(msg);
        } else if ("-100".equals(code)) {
            Message msg = this.handler.obtainMessage();
            msg.obj = response.optString("msg");
            msg.what = 5;
            this.handler.sendMessage(msg);
        } else {
            Message msg = this.handler.obtainMessage();
            msg.obj = response.optString("msg");
            msg.what = 56;
            this.handler.sendMessage(msg);
        }
    }
}
