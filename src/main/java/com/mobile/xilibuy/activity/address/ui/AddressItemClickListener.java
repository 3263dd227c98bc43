/*
 * Runs the delete when the user confirms the dialog from AddressItemView. It shows the loading
 * indicator on the hosting activity and starts a DeleteAddressCallback whose reply goes to the
 * item's Handler.
 */
package com.mobile.xilibuy.activity.address.ui;

import android.view.View;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.activity.address.callback.DeleteAddressCallback;
import com.mobile.xilibuy.activity.address.model.Address;

class AddressItemClickListener implements View.OnClickListener {
    final AddressItemView itemView;

    private final Address address;

    AddressItemClickListener(AddressItemView itemView, Address address) {
        this.itemView = itemView;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // If setHandler was never called, the confirm tap does nothing at all, not even showing
        // the loading indicator.
        if (itemView.handler != null) {
            ((DialogActivity) itemView.context).showLoading();
            new DeleteAddressCallback(itemView.handler).deleteAddress(this.address.getAddressId());
        }
    }
}
