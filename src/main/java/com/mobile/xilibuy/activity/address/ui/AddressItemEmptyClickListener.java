/*
 * Handles the negative button of the delete dialog by doing nothing, so cancelling leaves the
 * address untouched.
 */
package com.mobile.xilibuy.activity.address.ui;

import android.view.View;

class AddressItemEmptyClickListener implements View.OnClickListener {
    final AddressItemView itemView;

    AddressItemEmptyClickListener(AddressItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {

    }
}
