/*
 * Carries the id of one address to delete: setId stores it and getParams places it in the body,
 * with the whole endpoint coming from getBaseUrl.
 */
package com.mobile.xilibuy.activity.address.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class DeleteAddressRequest extends JsonRequest {

    private String id;

    public DeleteAddressRequest(ResponseListener listener) {
        super(listener);
    }

    @Override
    public JSONObject getParams() {
        JSONObject obj = new JSONObject();
        try {
            // The single id is sent under the plural key "ids"; a null id drops the key entirely,
            // because put removes null values.
            obj.put("ids", this.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getBaseUrl() {
        return "http://shop.example:8080/xiliServer/delMyAddress.jspx";
    }

    @Override
    public String getPath() {
        return "";
    }
}
