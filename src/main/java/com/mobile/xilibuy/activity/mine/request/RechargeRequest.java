/*
 * Request that creates a recharge order; RechargeTask calls setOrderParams before startRequest,
 * and getParams sends the stored values under "amount" and "paymentid".
 */
package com.mobile.xilibuy.activity.mine.request;

import com.mobile.xilibuy.network.response.ResponseListener;
import com.mobile.xilibuy.network.request.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRequest extends JsonRequest {
    private String amount;
    private String paymentId;

    public RechargeRequest(ResponseListener listener) {
        super(listener);
    }

    @Override
    public JSONObject getParams() {
        JSONObject json = new JSONObject();
        // Both values go in as given, with no format check; a JSONException is only printed and
        // the partly filled object is still returned.
        try {
            json.put("amount", this.amount);
            json.put("paymentid", this.paymentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setOrderParams(String amount, String paymentId) {
        this.amount = amount;
        this.paymentId = paymentId;
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public String getBaseUrl() {
        return "http://api.shop.example:8080/appServer/addRechargeOrder.jspx";
    }
}
