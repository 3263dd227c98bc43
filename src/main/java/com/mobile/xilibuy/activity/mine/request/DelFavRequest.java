/*
 * Request that deletes favourites: the string given to setFavIds is sent unchanged under the
 * "favids" key, and getBaseUrl names the delete endpoint.
 */
package com.mobile.xilibuy.activity.mine.request;

import com.mobile.xilibuy.network.response.ResponseListener;
import com.mobile.xilibuy.network.request.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DelFavRequest extends JsonRequest {
    private String favIds;

    public DelFavRequest(ResponseListener listener) {
        super(listener);
    }

    @Override
    public JSONObject getParams() {
        JSONObject json = new JSONObject();
        // If put throws, the error is printed and the JSON object is still returned.
        try {
            json.put("favids", this.favIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String getPath() {
        return "";
    }

    public void setFavIds(String favIds) {
        this.favIds = favIds;
    }

    @Override
    public String getBaseUrl() {
        return "http://api.shop.example:8080/appServer/delFav.jspx";
    }
}
