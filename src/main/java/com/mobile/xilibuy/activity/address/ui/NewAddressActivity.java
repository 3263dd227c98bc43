/*
 * Collects a new address from a form and submits it. onCreate looks up the form views and wires
 * the back and submit buttons. Submit runs saveAddress, which checks each field and then sends
 * name, phone, street and postcode through AddAddressCallback; the outcome is posted to the
 * NewAddressHandler bound to this activity.
 */
package com.mobile.xilibuy.activity.address.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.address.callback.AddAddressCallback;

public class NewAddressActivity extends DialogActivity implements View.OnClickListener {

    private NewAddressViews views;

    /**
     * Created with this activity, so reply messages from the add request are handled by a
     * NewAddressHandler tied to it.
     */
    Handler handler = new NewAddressHandler(this);

    /**
     * Uses the same view-to-value mapping as EditAddressActivity: nameEdit holds the name,
     * phoneEdit the phone, and addressEdit the street. Checks run in order and stop at the first
     * empty field.
     */
    final void saveAddress() {
        String name = views.nameEdit.getText().toString();
        String phone = views.phoneEdit.getText().toString();
        String postCode = views.zipEdit.getText().toString();
        // Text is read as typed; whitespace-only input is not empty for TextUtils.isEmpty and
        // passes the checks.
        String address = views.addressEdit.getText().toString();

        if (TextUtils.isEmpty(name)) {
            showToast("请输入收货人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请输入收货人电话");
        } else if (TextUtils.isEmpty(postCode)) {
            showToast("请输入收货地址邮编");
        } else if (TextUtils.isEmpty(address)) {
            showToast("请输入收货地址");
        } else {
            // The loading indicator appears only once all four fields are non-empty.
            showLoading();
            // The order must match AddAddressRequest.setAddressInfo, which reads name, tel,
            // address and postcode by index.
            new AddAddressCallback(handler).onUrls(name, phone, address, postCode);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.new_address_btn_back: {
                finish();
                break;
            }
            case R.id.new_address_submit: {
                saveAddress();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The edit screen uses the same layout and fills these fields before showing them.
        setContentView(R.layout.activity_new_address);

        views = new NewAddressViews(this);
        views.backButton = (ImageView) findViewById(R.id.new_address_btn_back);
        views.submitButton = (ImageView) findViewById(R.id.new_address_submit);
        views.addressEdit = (EditText) findViewById(R.id.new_address_edit_address);
        views.nameEdit = (EditText) findViewById(R.id.new_address_edit_name);
        views.zipEdit = (EditText) findViewById(R.id.new_address_edit_youbian);
        views.phoneEdit = (EditText) findViewById(R.id.new_address_edit_phone);
        views.submitButton.setOnClickListener(this);
        views.backButton.setOnClickListener(this);
    }
}
