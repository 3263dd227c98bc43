/*
 * Opens the delete confirmation for the row's address on a long press. Returning true consumes the
 * event, so no ordinary click follows it.
 */
package com.mobile.xilibuy.activity.address.ui;

import android.view.View;

class AddressItemLongClickListener implements View.OnLongClickListener {
    final AddressItemView itemView;

    AddressItemLongClickListener(AddressItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public boolean onLongClick(View v) {
        itemView.showDeleteConfirm(this.itemView.address);
        return true;
    }
}
