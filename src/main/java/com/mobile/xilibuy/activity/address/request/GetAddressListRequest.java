/*
 * Defines the request that lists the user's addresses. It carries no parameters, so getParams
 * returns a fresh empty JSON object on each call and the endpoint comes wholly from getBaseUrl.
 */
package com.mobile.xilibuy.activity.address.request;

import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class GetAddressListRequest extends JsonRequest {
    public GetAddressListRequest(ResponseListener listener) {
        super(listener);
    }

    @Override
    public JSONObject getParams() {
        return new JSONObject();
    }

    @Override
    public String getBaseUrl() {
        return "http://shop.example:8080/xiliServer/getMyAddress.jspx";
    }

    @Override
    public String getPath() {
        return "";
    }
}
