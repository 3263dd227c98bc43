/*
 * Groups the back button, the new-address button and the list view of AddressSelectActivity; its
 * onCreate fills them through findViewById.
 */
package com.mobile.xilibuy.activity.address.ui;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

class AddressSelectViews {

    final AddressSelectActivity activity;

    AddressSelectViews(AddressSelectActivity activity) {
        this.activity = activity;
    }

    ImageView backButton;

    TextView newAddressButton;

    ListView listView;
}
