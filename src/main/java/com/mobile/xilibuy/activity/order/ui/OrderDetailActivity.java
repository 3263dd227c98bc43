/*
 * Loads one order by the "orderid" extra each time the screen resumes, then renders its goods,
 * prices and delivery address. It shows the action buttons for the tab code passed in "tabconut";
 * the buttons cancel, pay, open the return screen or open tracking. Requests take handler as their
 * result target. orderInfo and addressInfo are package-visible and never assigned in this class,
 * and the final request and show methods are package-visible too. showOrder must run before
 * showAddress fills address and phone, and before pay reads productNames.
 */
package com.mobile.xilibuy.activity.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.image.ImageLoader;
import com.mobile.xilibuy.pay.AlipayTask;
import com.mobile.xilibuy.activity.address.callback.GetAddressListCallback;
import com.mobile.xilibuy.activity.address.model.Address;
import com.mobile.xilibuy.activity.address.model.AddressList;
import com.mobile.xilibuy.activity.order.callback.CancelOrderCallback;
import com.mobile.xilibuy.activity.order.callback.OrderDetailCallback;
import com.mobile.xilibuy.activity.order.model.OrderGoods;
import com.mobile.xilibuy.activity.order.model.OrderInfo;

import java.util.List;

/**
 * Shows one order with its goods and address, and offers cancel, pay, return or tracking depending
 * on tabIndex.
 */
public class OrderDetailActivity extends DialogActivity implements View.OnClickListener {

	private ImageLoader imageLoader;
	private ImageView btnBack;
	private TextView textOrderId;
	private TextView textAddress;
	private TextView textPhone;
	private LinearLayout layoutProduct;
	private TextView textProdPrice;
	private TextView textShouldPrice;
	private LinearLayout layoutCancelPay;
	private LinearLayout layoutReturnLogistics;
	private String orderId;
	private TextView btnCancel;
	private TextView btnPay;
	private TextView btnReturn;
	private TextView btnLogistics;
	/**
	 * Package-visible and never assigned in this class; showOrder, showAddress, pay and the open
	 * methods all need it set.
	 */
	OrderInfo orderInfo;
	/**
	 * Also never assigned here; showAddress reads its address list.
	 */
	AddressList addressInfo;
	private int tabIndex;
	/**
	 * Comma-joined goods names, built by showOrder and used as the payment description in pay.
	 */
	private StringBuffer productNames;
	
	/**
	 * Target for the order-detail, address-list and cancel requests, so their results come back
	 * through this handler on the main thread.
	 */
	Handler handler = new OrderDetailHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		imageLoader = new ImageLoader(this);
		
		btnBack = (ImageView) findViewById(R.id.order_detail_btn_back);
		textOrderId = (TextView) findViewById(R.id.order_detail_view_orderid);
		textAddress = (TextView) findViewById(R.id.order_detail_view_address);
		textPhone = (TextView) findViewById(R.id.order_detail_view_phone);
		layoutProduct = (LinearLayout) findViewById(R.id.order_detail_layout_product);
		textProdPrice = (TextView) findViewById(R.id.order_detail_view_prod_price);
		textShouldPrice = (TextView) findViewById(R.id.order_detail_view_should_price);
		layoutCancelPay = (LinearLayout) findViewById(R.id.order_detail_layout_operate);
		layoutReturnLogistics = (LinearLayout) findViewById(R.id.order_detail_layout_operate2);
		btnCancel = (TextView) findViewById(R.id.order_detail_view_cancle);
		btnPay = (TextView) findViewById(R.id.order_detail_view_pay);
		btnReturn = (TextView) findViewById(R.id.order_detail_view_return);
		btnLogistics = (TextView) findViewById(R.id.order_detail_view_logistics);
		
		btnBack.setOnClickListener(this);
		btnReturn.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnPay.setOnClickListener(this);
		btnLogistics.setOnClickListener(this);
		
		orderId = getIntent().getStringExtra("orderid");
		// Missing extra gives 0, which shows layoutReturnLogistics.
		tabIndex = getIntent().getIntExtra("tabconut", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting in onResume rather than onCreate reloads the order whenever the screen
		// returns to the front, such as after ReturnOrderActivity closes.
		requestDetail();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		imageLoader.clearCache();
	}
	
	final void requestDetail() {
		// Without an order id nothing can be loaded, so the screen shows an error toast and
		// closes.
		if (TextUtils.isEmpty(orderId)) {
			showToast("出错了");
			finish();
		} else {
			showLoading();
			new OrderDetailCallback(handler).loadOrderDetail(orderId);
		}
	}
	
	final void requestAddress() {
		showLoading();
		new GetAddressListCallback(handler).requestAddressList();
	}

	final void showAddress() {
		// Only the orderInfo check guards this loop, so addressInfo must already be set. The first
		// address whose id equals the order's address id wins; no match leaves the fields blank,
		// as showOrder left them.
		if (null != orderInfo) {
			// 找到订单所用的收货地址
			for (Address address : addressInfo.getAddresses()) {
				if (orderInfo.getAddressId().equals(address.getAddressId())) {
					textAddress.setText(address.getStreet());
					textPhone.setText(address.getMobile());
					break;
				}
			}
		}
	}
	
	/**
	 * Clears address and phone because they are filled in later by showAddress.
	 */
	final void showOrder() {
		textOrderId.setText(orderId);
		textPhone.setText("");
		textAddress.setText("");
		// Amounts are shown as returned, with the yuan sign in front: "12.50" becomes "￥12.50".
		textProdPrice.setText("￥" + orderInfo.getAmount());
		textShouldPrice.setText("￥" + orderInfo.getShouldPay());
		List<OrderGoods> list = orderInfo.getGoods();
		int size = list.size();
		// Cleared first so that reloading in onResume does not duplicate the goods rows.
		layoutProduct.removeAllViews();
		productNames = new StringBuffer();
		
		for (int i = 0; i < size; i++) {
			// 商品名称以逗号分隔
			if (0 != i) {
				productNames.append(",");
			}
			productNames.append(list.get(i).getGoodsName());
			OrderDetailItemView itemView = new OrderDetailItemView(this, imageLoader, null);
			itemView.setOrder(list.get(i));
			
			// A 2-pixel, full-width divider goes before every item except the first, so n goods
			// get n−1 dividers.
			if (0 != i) {
				View view = new View(this, null);
				view.setBackgroundColor(getColorRes(R.color.pub_color_six));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
				layoutProduct.addView(view, params);
			}
			
			layoutProduct.addView(itemView);
		}
		
		updateButtons();
	}
	
	/**
	 * tabIndex 3 shows layoutCancelPay; 0, 2 and 4 show layoutReturnLogistics; every other value
	 * hides both. MineOrderActivity uses 0–2 and TypeOrderActivity 3–5 as tab codes.
	 */
	private void updateButtons() {
		if (0 == tabIndex) {
			layoutCancelPay.setVisibility(View.GONE);
			layoutReturnLogistics.setVisibility(View.VISIBLE);
		} else if (1 == tabIndex) {
			layoutCancelPay.setVisibility(View.GONE);
			layoutReturnLogistics.setVisibility(View.GONE);
		} else if (2 == tabIndex) {
			layoutCancelPay.setVisibility(View.GONE);
			layoutReturnLogistics.setVisibility(View.VISIBLE);
		} else if (3 == tabIndex) {
			layoutCancelPay.setVisibility(View.VISIBLE);
			layoutReturnLogistics.setVisibility(View.GONE);
		} else if (4 == tabIndex) {
			layoutCancelPay.setVisibility(View.GONE);
			layoutReturnLogistics.setVisibility(View.VISIBLE);
		} else if (5 == tabIndex) {
			layoutCancelPay.setVisibility(View.GONE);
			layoutReturnLogistics.setVisibility(View.GONE);
		} else {
			layoutCancelPay.setVisibility(View.GONE);
			layoutReturnLogistics.setVisibility(View.GONE);
		}
	}
	
	private void cancelOrder() {
		showLoading();
		// Like the other requests, its result is delivered to handler.
		new CancelOrderCallback(handler).cancelOrder(orderId);
	}
	
	private void openLogistics() {
		Intent mIntent = new Intent();
		// Keys must match what LogisticsActivity reads, including the "logisitcsnum" spelling.
		mIntent.putExtra("logisitcsnum", orderInfo.getExpressNumber());
		mIntent.putExtra("logisticscompany", orderInfo.getLogisticName());
		mIntent.setClass(this, LogisticsActivity.class);
		startActivity(mIntent);
	}
	
	private void openReturn() {
		Intent mIntent = new Intent();
		mIntent.setClass(this, ReturnOrderActivity.class);
		// ReturnOrderActivity reads this back with getSerializableExtra and casts it to OrderInfo.
		mIntent.putExtra("orderdetail", orderInfo);
		startActivity(mIntent);
	}
	
	/**
	 * Starts payment. Needs showOrder to have run first, so that orderInfo and productNames are set.
	 */
	public void pay() {
		// Both the order id and the amount to pay must be non-empty; otherwise the click does
		// nothing.
		if (!TextUtils.isEmpty(orderId)
				&& !TextUtils.isEmpty(orderInfo.getShouldPay())) {
			AlipayTask payment = new AlipayTask(this, orderId, productNames.toString(), 
					orderInfo.getShouldPay());
			payment.pay();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_detail_btn_back:
			finish();
			break;
		case R.id.order_detail_view_cancle:
			cancelOrder();
			break;
		case R.id.order_detail_view_pay:
			pay();
			break;
		case R.id.order_detail_view_return:
			openReturn();
			break;
		case R.id.order_detail_view_logistics:
			openLogistics();
			break;

		default:
			break;
		}
	}
}
