/*
 * Shows the user's addresses and lets them pick one, add a new one, or edit and delete existing
 * rows. onResume calls loadAddressList, which shows loading and starts a GetAddressListCallback
 * bound to the SelectActivityHandler. That handler stores the result in addressList and calls
 * showAddressList, which binds a new AddressListAdapter. Rows report deletes to the same handler,
 * and a completed delete triggers another load.
 */
package com.mobile.xilibuy.activity.address.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.address.callback.GetAddressListCallback;
import com.mobile.xilibuy.activity.address.model.AddressList;

public class AddressSelectActivity extends DialogActivity implements View.OnClickListener {

    private AddressSelectViews views;

    private AddressListAdapter adapter;

    /**
     * Read by the adapter for each row; onCreate sets it from the showcheck extra, defaulting to
     * true when the extra is absent.
     */
    boolean showCheck;

    AddressList addressList;

    /**
     * Package-private so the adapter and SelectActivityHandler can pass it to rows and to the
     * auto-login helper.
     */
    Handler handler = new SelectActivityHandler(this);

    final void showAddressList() {
        // A new adapter replaces the old one on every load, so the rows always reflect the latest
        // addressList.
        adapter = null;
        adapter = new AddressListAdapter(this, this, addressList);
        views.listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    final void loadAddressList() {
        showLoading();
        GetAddressListCallback callback = new GetAddressListCallback(handler);
        callback.requestAddressList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.address_btn_back: {
                finish();
                break;
            }
            case R.id.address_new_address: {
                Intent intent = new Intent();
                intent.setClass(this, NewAddressActivity.class);
                // Because the list reloads in onResume, a newly added address appears once the
                // user returns from NewAddressActivity.
                startActivityForResult(intent, 999);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        showCheck = getIntent().getBooleanExtra("showcheck", true);
        views = new AddressSelectViews(this);
        views.backButton = (ImageView) findViewById(R.id.address_btn_back);
        views.newAddressButton = (TextView) findViewById(R.id.address_new_address);
        views.listView = (ListView) findViewById(R.id.address_list_view);
        views.backButton.setOnClickListener(this);
        views.newAddressButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the user returns from
        // the add or edit screens.
        loadAddressList();
    }

}
