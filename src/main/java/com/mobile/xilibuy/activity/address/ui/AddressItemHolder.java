/*
 * Keeps references to the child views of one address row. AddressItemView.bindViews fills them
 * after inflation, so later code need not look them up again.
 */
package com.mobile.xilibuy.activity.address.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AddressItemHolder {

    final AddressItemView itemView;

    CheckBox checkBox;

    ImageView editButton;

    TextView addressView;

    TextView nameView;

    TextView phoneView;

    LinearLayout layout;

    AddressItemHolder(AddressItemView itemView) {
        this.itemView = itemView;
    }

}
