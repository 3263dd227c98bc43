/*
 * Fetches the user's saved addresses and hands them to a Handler. requestAddressList starts a
 * GetAddressListRequest with this object as listener. On code "1" the whole reply is parsed into
 * an AddressList and posted as what 36; "-100" posts what 5; any other code, or a failed request,
 * posts what 37 with a text payload.
 */
package com.mobile.xilibuy.activity.address.callback;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.address.model.AddressList;
import com.mobile.xilibuy.activity.address.request.GetAddressListRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class GetAddressListCallback extends JsonResponseHandler {

    private Handler handler;

    public GetAddressListCallback(Handler handler) {
        this.handler = handler;
    }

    public void requestAddressList() {
        new GetAddressListRequest(this).startRequest();
    }

    @Override
    protected void onJsonSuccess(JSONObject jsonObject, Object... args) {
        final String status = jsonObject.optString("code");

        if ("1".equals(status)) {
            AddressList addressList = new AddressList(jsonObject);
            Message msg = handler.obtainMessage();
            msg.obj = addressList;
            msg.what = 36;
            handler.sendMessage(msg);
        } else if ("-100".equals(status)) {
            // session expired, the receiver logs in again
            handler.sendEmptyMessage(5);
        } else {
            final String message = jsonObject.optString("msg");
            Message msg = handler.obtainMessage();
            msg.obj = message;
            msg.what = 37;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void handleFailure(int responseCode, String errorMsg, Object... args) {
        Message msg = handler.obtainMessage();
        // A transport failure shares what 37 with server-side errors; the receiver can tell them
        // apart only by the empty string.
        msg.obj = "";
        msg.what = 37;
        handler.sendMessage(msg);
    }
}
