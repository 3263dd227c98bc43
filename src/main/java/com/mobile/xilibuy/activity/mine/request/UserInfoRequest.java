/*
 * Request for the current user's profile; it carries no parameters, building a new empty JSON
 * object on each getParams call, and UserInfoTask starts it with itself as listener.
 */
package com.mobile.xilibuy.activity.mine.request;

import com.mobile.xilibuy.network.response.ResponseListener;
import com.mobile.xilibuy.network.request.JsonRequest;

import org.json.JSONObject;

public class UserInfoRequest extends JsonRequest {
    public UserInfoRequest(ResponseListener listener) {
        super(listener);
    }

    @Override
    public JSONObject getParams() {
        return new JSONObject();
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public String getBaseUrl() {
        return "http://api.shop.example:8080/appServer/getMyInfo.jspx";
    }
}
