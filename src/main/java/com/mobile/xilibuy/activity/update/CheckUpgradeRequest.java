/*
 * Builds the body and URL of a request to the checkUpgrade endpoint. setInsideVersion stores a
 * version string, and getParams sends it under "insideversion" together with a constant "planform"
 * value of "1". The endpoint comes wholly from getBaseUrl, and getPath is empty.
 */
package com.mobile.xilibuy.activity.update;

import org.json.JSONException;
import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class CheckUpgradeRequest extends JsonRequest {

    private String insideVersion;

    public CheckUpgradeRequest(ResponseListener listener) {
        super(listener);
    }

    @Override
    public JSONObject getParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("planform", "1");
            // If setInsideVersion was never called, the field is null and put drops the key, so
            // only planform is sent.
            obj.put("insideversion", this.insideVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void setInsideVersion(String insideVersion) {
        this.insideVersion = insideVersion;
    }

    @Override
    public String getBaseUrl() {
        return "http://shop.example:8080/xiliServer/checkUpgrade.jspx";
    }

    @Override
    public String getPath() {
        return "";
    }
}
