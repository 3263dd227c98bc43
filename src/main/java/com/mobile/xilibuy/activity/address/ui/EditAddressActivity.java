/*
 * Lets the user change one existing address. onCreate reads the Address from the "address" extra,
 * prefills the shared form and retitles it. Submit runs saveAddress, which validates the fields
 * and sends them, with the stored address id, through EditAddressCallback; the results go to an
 * EditAddressHandler bound to this activity.
 */
package com.mobile.xilibuy.activity.address.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.address.callback.EditAddressCallback;
import com.mobile.xilibuy.activity.address.model.Address;

public class EditAddressActivity extends DialogActivity implements View.OnClickListener {

    private EditAddressViews views;
    private Handler handler = new EditAddressHandler(this);
    /**
     * Set in onCreate from the intent, it supplies the id for the update; a missing extra makes
     * the first getter call in onCreate throw NullPointerException.
     */
    private Address address;

    /**
     * nameEdit holds the recipient name, phoneEdit the mobile, and addressEdit the street, as
     * onCreate filled them. The first empty field stops submission with a prompt.
     */
    private void saveAddress() {
        String name = views.nameEdit.getText().toString();
        String phone = views.phoneEdit.getText().toString();
        String postCode = views.zipEdit.getText().toString();
        // This local shadows the field, which is why the id below is read through this.address.
        String address = views.addressEdit.getText().toString();

        if (TextUtils.isEmpty(name)) {
            showToast("请输入收货人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请输入收货人电话");
        } else if (TextUtils.isEmpty(postCode)) {
            // The postcode is checked before the street, so when both are empty the postcode
            // prompt is the one shown.
            showToast("请输入收货地址邮编");
        } else if (TextUtils.isEmpty(address)) {
            showToast("请输入收货地址");
        } else {
            // Loading starts only after every check passes; a prompt leaves the form unchanged and
            // sends nothing.
            showLoading();
            // The argument order matches EditAddressRequest.setAddressInfo: id, name, phone,
            // street, postcode.
            new EditAddressCallback(handler).onUrls(this.address.getAddressId(), name, phone, address, postCode);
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
        // This reuses the add-address layout, which is why the view ids start with new_address and
        // the title is replaced below.
        setContentView(R.layout.activity_new_address);

        views = new EditAddressViews(this);

        views.titleView = (TextView) findViewById(R.id.new_address_select_title);
        views.backButton = (ImageView) findViewById(R.id.new_address_btn_back);
        // submitButton is the submit view, and tapping it saves the form.
        views.submitButton = (ImageView) findViewById(R.id.new_address_submit);
        views.addressEdit = (EditText) findViewById(R.id.new_address_edit_address);
        views.nameEdit = (EditText) findViewById(R.id.new_address_edit_name);
        views.zipEdit = (EditText) findViewById(R.id.new_address_edit_youbian);
        views.phoneEdit = (EditText) findViewById(R.id.new_address_edit_phone);
        views.titleView.setText("编辑收货地址");

        views.backButton.setOnClickListener(this);
        views.submitButton.setOnClickListener(this);

        Intent intent = getIntent();
        address = (Address) intent.getSerializableExtra("address");
        views.addressEdit.setText(address.getStreet());
        views.nameEdit.setText(address.getRecipientName());
        views.zipEdit.setText(address.getPostcode());
        views.phoneEdit.setText(address.getMobile());
    }
}
