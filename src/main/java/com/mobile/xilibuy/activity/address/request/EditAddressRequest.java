/*
 * Defines the HTTP request that updates an existing address. setAddressInfo takes five strings
 * with the address id first. getParams sends them as id, name, tel, address and postcode to the
 * full URL from getBaseUrl, and getPath contributes an empty string.
 */
package com.mobile.xilibuy.activity.address.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class EditAddressRequest extends JsonRequest {

    private String name;
    private String tel;
    private String address;
    private String postcode;
    private String id;


    public EditAddressRequest(ResponseListener listener) {
        super(listener);
    }

    @Override
    public JSONObject getParams() {
        JSONObject obj = new JSONObject();
        try {
            // As in the add request, any field still null is omitted from the body, because put
            // removes keys with null values.
            obj.put("id", this.id);
            obj.put("name", this.name);
            obj.put("tel", this.tel);
            obj.put("address", this.address);
            obj.put("postcode", this.postcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void setAddressInfo(String... args) {
        // For example, ("7", "n", "t", "a", "p") gives id 7, name n, tel t, address a and postcode
        // p.
        id = args[0];
        name = args[1];
        tel = args[2];
        address = args[3];
        postcode = args[4];
    }

    @Override
    public String getBaseUrl() {
        return "http://shop.example:8080/xiliServer/editMyAddress.jspx";
    }

    @Override
    public String getPath() {
        return "";
    }
}
