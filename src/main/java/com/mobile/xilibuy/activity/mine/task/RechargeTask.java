/*
 * Creates a recharge order for an amount and payment id and reports the result: code "1" sends
 * what 62 with the server's orderid, anything else sends 61 with the server's msg, and a request
 * failure sends 61 with blank obj.
 */
package com.mobile.xilibuy.activity.mine.task;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.mine.request.RechargeRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class RechargeTask extends JsonResponseHandler {
    private Handler handler;

    public RechargeTask(Handler handler) {
        this.handler = handler;
    }

    public void recharge(String amount, String paymentId) {
        RechargeRequest request = new RechargeRequest(this);
        request.setOrderParams(amount, paymentId);
        request.startRequest();
    }

    @Override
    protected void handleFailure(int errorId, String responseData, Object... args) {
        Message msg = this.handler.obtainMessage();
        msg.obj = "";
        msg.what = 61;
        this.handler.sendMessage(msg);
    }

    @Override
    protected void onJsonSuccess(JSONObject response, Object... args) {
        // Only the exact text "1" counts as success; "0", "-100" or a missing code all fall to the
        // 61 branch.
        if ("1".equals(response.optString("code"))) {
            Message msg = this.handler.obtainMessage();
            msg.obj = response.optString("orderid");
            msg.what = 62;
            this.handler.sendMessage(msg);
            return;
        }
        Message msg = this.handler.obtainMessage();
        msg.obj = response.optString("msg");
        msg.what = 61;
        this.handler.sendMessage(msg);
    }
}
