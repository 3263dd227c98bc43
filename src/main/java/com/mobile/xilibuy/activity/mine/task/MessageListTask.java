/*
 * Loads the message list: code "1" builds a MessageList from the full response and sends it as
 * what 73; any other code sends 74 with the server's msg, and a request failure sends 74 with
 * blank obj.
 */
package com.mobile.xilibuy.activity.mine.task;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.mine.model.MessageList;
import com.mobile.xilibuy.activity.mine.request.MessageListRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class MessageListTask extends JsonResponseHandler {
    private Handler handler;

    public MessageListTask(Handler handler) {
        this.handler = handler;
    }

    public void loadMessages() {
        new MessageListRequest(this).startRequest();
    }

    @Override
    protected void handleFailure(int errorId, String responseData, Object... args) {
        Message msg = this.handler.obtainMessage();
        msg.obj = "";
        msg.what = 74;
        this.handler.sendMessage(msg);
    }

    @Override
    protected void onJsonSuccess(JSONObject response, Object... args) {
        if ("1".equals(response.optString("code"))) {
            MessageList list = new MessageList(response);
            Message msg = this.handler.obtainMessage();
            msg.obj = list;
            msg.what = 73;
            this.handler.sendMessage(msg);
            return;
        }
        // The 74 message carries whatever optString returns for "msg", so a reply without msg
        // still yields a String obj rather than null.
        Message msg = this.handler.obtainMessage();
        msg.obj = response.optString("msg");
        msg.what = 74;
        this.handler.sendMessage(msg);
    }
}
