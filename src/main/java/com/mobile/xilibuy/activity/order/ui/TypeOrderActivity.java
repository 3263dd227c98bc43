/*
 * Shows one filtered order list, with the filter taken from the "ordertype" extra. "wp", "wrp" and
 * "r" each set the title, three status strings and a tab code from 3 to 5, all handed to a single
 * OrderListAdapter. A result with request code 999 and RESULT_OK rebuilds the adapter so that the
 * list reloads.
 */
package com.mobile.xilibuy.activity.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.order.utils.PullUpLoadListView;
import com.mobile.xilibuy.image.ImageLoader;

public class TypeOrderActivity extends DialogActivity implements View.OnClickListener {

	private ImageView btnBack;
	private PullUpLoadListView listOrders;
	private TextView textTitle;
	private ImageLoader imageLoader;
	private OrderListAdapter listAdapter;
	private String orderType;
	private String payStatus;
	private String shippingStatus;
	private String orderStatus;
	private int tabIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_type);
		imageLoader = new ImageLoader(this);
		
		
		btnBack = (ImageView) findViewById(R.id.type_btn_back);
		textTitle = (TextView) findViewById(R.id.type_view_title);
		listOrders = (PullUpLoadListView) findViewById(R.id.type_order_view_list);
		// An unknown or missing type leaves the status strings null and tabIndex -1.
		orderType = getIntent().getStringExtra("ordertype");
		
		if ("wp".equals(orderType)) {
			textTitle.setText("待支付");
			tabIndex = 3;
			payStatus = "0";
			// The "wp" case sets empty strings here, unlike the nulls left by an unknown type.
			shippingStatus = "";
			orderStatus = "";
		} else if ("wrp".equals(orderType)) {
			textTitle.setText("待收货");
			tabIndex = 4;
			payStatus = "1";
			shippingStatus = "1";
			orderStatus = "1";
		} else if ("r".equals(orderType)) {
			textTitle.setText("申请退货");
			payStatus = "1";
			shippingStatus = "0";
			orderStatus = "4";
			tabIndex = 5;
		}
		
		setUpList();
		btnBack.setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		imageLoader.clearCache();
	}
	
	/**
	 * Though declared after onCreate, field initializers run first, so setUpList already receives
	 * a non-null handler.
	 */
	private Handler handler = new TypeOrderHandler(this);
	
	private void setUpList() {
		// Reuses an existing adapter; only onActivityResult replaces it.
		if (null == listAdapter) {
			listAdapter = new OrderListAdapter(this, handler, payStatus,
					shippingStatus, orderStatus, imageLoader, tabIndex);
		}
		
		listOrders.setAdapter(listAdapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if ((999 == requestCode) && (RESULT_OK == resultCode)) {
			// A fresh adapter with the same filter discards the old rows.
			listAdapter = new OrderListAdapter(this, handler, payStatus,
					shippingStatus, orderStatus, imageLoader, tabIndex);
			listOrders.setAdapter(listAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.type_btn_back:
			finish();
			break;

		default:
			break;
		}
	}
}
