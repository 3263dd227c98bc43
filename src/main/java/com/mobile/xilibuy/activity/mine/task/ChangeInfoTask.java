/*
 * Sends a profile change and turns the outcome into handler messages: server code "1" gives what
 * 71 with the text "修改成功", any other code gives 72 with the server's msg, and a failed request
 * gives 72 with blank obj.
 */
package com.mobile.xilibuy.activity.mine.task;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.mine.request.ChangeInfoRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class ChangeInfoTask extends JsonResponseHandler {
    private Handler handler;

    public ChangeInfoTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Each call creates a new request with this task as listener, so overlapping calls all report
     * to the same handler.
     */
    public void updateInfo(String name, String headPic) {
        ChangeInfoRequest request = new ChangeInfoRequest(this);
        request.setInfo(name, headPic);
        request.startRequest();
    }

    @Override
    protected void handleFailure(int errorId, String responseData, Object... args) {
        Message msg = this.handler.obtainMessage();
        msg.obj = "";
        msg.what = 72;
        this.handler.sendMessage(msg);
    }

    @Override
    protected void onJsonSuccess(JSONObject response, Object... args) {
        if ("1".equals(response.optString("code"))) {
            Message msg = this.handler.obtainMessage();
            msg.obj = "修改成功";
            msg.what = 71;
            this.handler.sendMessage(msg);
            return;
        }
        Message msg = this.handler.obtainMessage();
        msg.obj = response.optString("msg");
        msg.what = 72;
        this.handler.sendMessage(msg);
    }
}
