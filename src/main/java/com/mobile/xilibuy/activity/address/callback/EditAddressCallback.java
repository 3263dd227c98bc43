/*
 * Saves changes to an existing address and relays the result to a Handler. onUrls copies five
 * strings into an EditAddressRequest and starts it. The reply lands in onJsonSuccess, which posts
 * what 40 for code "1", 5 for "-100", and 41 with the server's "msg" otherwise.
 */
package com.mobile.xilibuy.activity.address.callback;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.address.request.EditAddressRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class EditAddressCallback extends JsonResponseHandler {

    private Handler handler;

    public EditAddressCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected void onJsonSuccess(JSONObject jsonObject, Object... args) {
        final String status = jsonObject.optString("code");

        if ("1".equals(status)) {
            Message msg = handler.obtainMessage();
            msg.what = 40;
            handler.sendMessage(msg);
        } else if ("-100".equals(status)) {
            handler.sendEmptyMessage(5);
        } else {
            final String message = jsonObject.optString("msg");
            Message msg = handler.obtainMessage();
            msg.obj = message;
            msg.what = 41;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onUrls(String... args) {
        // Expected order is id, name, phone, street, postcode; the id must come first because
        // setAddressInfo reads it from index 0.
        EditAddressRequest request = new EditAddressRequest(this);
        request.setAddressInfo(args);
        request.startRequest();
    }

    @Override
    protected void handleFailure(int responseCode, String errorMsg, Object... args) {
        // Failures post what 41 with an empty string, the same code a server refusal uses, so only
        // the empty payload tells them apart.
        Message msg = handler.obtainMessage();
        msg.obj = "";
        msg.what = 41;
        handler.sendMessage(msg);
    }
}
