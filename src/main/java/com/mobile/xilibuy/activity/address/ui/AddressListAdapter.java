/*
 * Feeds the address list into the ListView of AddressSelectActivity. The list is taken from
 * AddressList.getAddresses once, at construction. getView builds a new AddressItemView for each
 * position and passes it the activity's showCheck flag and Handler, so row actions report back to
 * that activity.
 */
package com.mobile.xilibuy.activity.address.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.xilibuy.activity.address.model.Address;
import com.mobile.xilibuy.activity.address.model.AddressList;

import java.util.List;

class AddressListAdapter extends BaseAdapter {

    final AddressSelectActivity activity;

    private List addresses;

    private Context context;

    public AddressListAdapter(AddressSelectActivity activity, Context context, AddressList list) {
        this.activity = activity;
        this.context = context;
        addresses = list.getAddresses();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused, so each call inflates a fresh row.
        AddressItemView itemView = new AddressItemView(context, (Address) addresses.get(position),
                null, activity.showCheck);
        itemView.setHandler(activity.handler);
        return itemView;
    }
}
