/*
 * Holds one shipping address read from a JSON object. The constructor copies six string fields by
 * key, and getters expose five of them. The class is Serializable, so a whole Address can travel
 * in an Intent extra between the list screen, the editor and the caller.
 */
package com.mobile.xilibuy.activity.address.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.BaseInfo;

public class Address extends BaseInfo implements Serializable {

    private String mobile;

    private String memberId;

    private String addressId;

    private String postcode;

    private String street;

    private String recipientName;

    public String getMobile() {
        return mobile;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getStreet() {
        return street;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public Address(JSONObject jsonObject) {
        // optString never returns null, so every field is a string and a missing key leaves "".
        // Note the key mapping: "id" fills addressId and "shippingusername" fills recipientName.
        this.mobile = jsonObject.optString("mobile");
        this.memberId = jsonObject.optString("memberid");
        this.addressId = jsonObject.optString("id");
        this.postcode = jsonObject.optString("postcode");
        this.street = jsonObject.optString("street");
        this.recipientName = jsonObject.optString("shippingusername");
    }
}
