/*
 * Defines the HTTP request that creates an address. The callback calls setAddressInfo to store
 * four strings, then startRequest, which is inherited from JsonRequest. getParams packs the four
 * strings under name, tel, address and postcode. getBaseUrl supplies the whole endpoint and
 * getPath adds nothing.
 */
package com.mobile.xilibuy.activity.address.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class AddAddressRequest extends JsonRequest {
    public AddAddressRequest(ResponseListener listener) {
        super(listener);
    }

    private String name;
    private String tel;
    private String address;
    private String postcode;

    @Override
    public JSONObject getParams() {
        JSONObject obj = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a field never set is left
            // out of the body rather than sent as null.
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
        // Only indexes 0 to 3 are read; extra arguments are ignored.
        name = args[0];
        tel = args[1];
        address = args[2];
        postcode = args[3];
    }

    @Override
    public String getBaseUrl() {
        return "http://shop.example:8080/xiliServer/addMyAddress.jspx";
    }

    @Override
    public String getPath() {
        return "";
    }
}
