/*
 * Deletes one address on the server and turns the reply into a Handler message. A caller passes
 * the address id to deleteAddress, which starts a DeleteAddressRequest that reports back to this
 * object. The reply yields what 42 on code "1", 5 on "-100", and 43 otherwise, with the server's
 * "msg" as payload.
 */
package com.mobile.xilibuy.activity.address.callback;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.address.request.DeleteAddressRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class DeleteAddressCallback extends JsonResponseHandler {

    private Handler handler;

    public DeleteAddressCallback(Handler handler) {
        this.handler = handler;
    }

    public void deleteAddress(String id) {
        DeleteAddressRequest request = new DeleteAddressRequest(this);
        request.setId(id);
        request.startRequest();
    }

    @Override
    protected void onJsonSuccess(JSONObject jsonObject, Object... args) {
        final String status = jsonObject.optString("code");

        if ("1".equals(status)) {
            Message msg = handler.obtainMessage();
            msg.what = 42;
            handler.sendMessage(msg);
        } else if ("-100".equals(status)) {
            handler.sendEmptyMessage(5);
        } else {
            // optString returns "" if the reply has no "msg", so the receiver may get empty text
            // with what 43.
            final String message = jsonObject.optString("msg");
            Message msg = handler.obtainMessage();
            msg.obj = message;
            msg.what = 43;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void handleFailure(int responseCode, String errorMsg, Object... args) {
        // responseCode and errorMsg are dropped, so a failed request looks to the receiver like a
        // refused delete with an empty message.
        Message msg = handler.obtainMessage();
        msg.obj = "";
        msg.what = 43;
        handler.sendMessage(msg);
    }
}
