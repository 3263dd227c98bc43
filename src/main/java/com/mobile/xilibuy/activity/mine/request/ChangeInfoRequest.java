/*
 * Request that sends a profile change; ChangeInfoTask calls setInfo before startRequest, so the
 * real name and head picture are stored by the time getParams turns them into the JSON body.
 */
package com.mobile.xilibuy.activity.mine.request;

import com.mobile.xilibuy.network.response.ResponseListener;
import com.mobile.xilibuy.network.request.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeInfoRequest extends JsonRequest {
    private String headPic;
    private String realName;

    public ChangeInfoRequest(ResponseListener listener) {
        super(listener);
    }

    @Override
    public JSONObject getParams() {
        JSONObject json = new JSONObject();
        // A JSONException from put is only printed, and the object is returned with whatever keys
        // were added.
        try {
            json.put("realname", this.realName);
            json.put("headpic", this.headPic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String getPath() {
        return "";
    }

    public void setInfo(String name, String headPic) {
        this.realName = name;
        this.headPic = headPic;
    }

    @Override
    public String getBaseUrl() {
        return "http://api.shop.example:8080/appServer/changeMyInfo.jspx";
    }
}
