/*
 * Reads the "list" array of a reply object into Address elements, keeping the array's order; a
 * missing or non-array "list" leaves the list empty.
 */
package com.mobile.xilibuy.activity.address.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The member's addresses from the getMyAddress reply: its "list" array, as Address elements.
 * Never null, so the adapter and OrderDetailActivity can use it directly.
 */
public class AddressList {

    private List<Address> list;

    public AddressList(JSONObject jsonObject) {
        list = new ArrayList<Address>();
        JSONArray array = jsonObject.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new Address(array.optJSONObject(i)));
            }
        }
    }

    /**
     * The same list object is returned on every call, so changes made through it are seen by every
     * holder.
     */
    public List<Address> getAddresses() {
        return list;
    }
}
