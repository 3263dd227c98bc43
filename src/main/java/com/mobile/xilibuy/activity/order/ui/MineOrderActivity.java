/*
 * Shows the user's orders under three tabs, each with its own pull-up list and OrderListAdapter.
 * Clicking a tab header calls the matching show method. That method recolours the headers, toggles
 * the underline and list visibility, records currentTab and creates that tab's adapter on the
 * first visit only, so switching back keeps rows already loaded. All adapters share one handler
 * and one ImageLoader, whose cache is cleared in onDestroy. Leaving by the back key or the back
 * button returns to HomeActivity's tab 3.
 */
package com.mobile.xilibuy.activity.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.home.ui.HomeActivity;
import com.mobile.xilibuy.activity.order.utils.PullUpLoadListView;
import com.mobile.xilibuy.image.ImageLoader;

public class MineOrderActivity extends DialogActivity implements View.OnClickListener {

	private ImageView btnBack;
	private ImageLoader imageLoader;
	private PullUpLoadListView listDelivery;
	private PullUpLoadListView listReturn;
	private PullUpLoadListView listDeal;
	private OrderListAdapter deliveryAdapter;
	private OrderListAdapter returnAdapter;
	private OrderListAdapter dealAdapter;
	private LinearLayout layoutDelivery;
	private LinearLayout layoutReturn;
	private LinearLayout layoutDeal;
	private TextView textWaitDelivery;
	private TextView textReturn;
	private TextView textDeal;
	private View lineDelivery;
	private View lineReturn;
	private View lineDeal;
	/**
	 * Index of the selected tab, 0 to 2; each show method sets it before creating its adapter
	 * because the adapter receives it as its tab code.
	 */
	private int currentTab = 0;
	/**
	 * Shared by all three adapters; messages it receives are handled by MineOrderHandler.
	 */
	private Handler handler = new MineOrderHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		// Must exist before showDelivery, which hands it to the first adapter.
		imageLoader = new ImageLoader(this);
		
		// Views must be bound before showDelivery touches them.
		bindViews();
		
		// 显示待处理的订单
		showDelivery();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		imageLoader.clearCache();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key reopens HomeActivity on tab 3 with CLEAR_TOP, so activities stacked above
		// an existing HomeActivity are closed, and then this screen finishes. Returning true
		// consumes the key.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			Intent mIntent = new Intent();
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.setClass(this, HomeActivity.class);
			mIntent.putExtra("currentTab", 3);
			startActivity(mIntent);
			finish();
			
			return true;
		}
		
		// Other keys report not handled and skip the superclass's onKeyDown.
		return false;
	}
	
	private void bindViews() {
		btnBack = (ImageView) findViewById(R.id.mine_order_btn_back);
		layoutDelivery = (LinearLayout) findViewById(R.id.mine_order_layout_wait_delivery);
		layoutReturn = (LinearLayout) findViewById(R.id.mine_order_layout_return);
		layoutDeal = (LinearLayout) findViewById(R.id.mine_order_layout_deal);
		textWaitDelivery = (TextView) findViewById(R.id.mine_order_view_wait_delivery);
		textReturn = (TextView) findViewById(R.id.mine_order_view_return);
		textDeal = (TextView) findViewById(R.id.mine_order_view_dealed);
		lineDelivery = findViewById(R.id.mine_order_view_delivery_line);
		lineReturn = findViewById(R.id.mine_order_view_return_line);
		lineDeal = findViewById(R.id.mine_order_view_deal_line);
		listDelivery = (PullUpLoadListView) findViewById(R.id.mine_order_view_delivery_list);
		listReturn = (PullUpLoadListView) findViewById(R.id.mine_order_view_return_list);
		listDeal = (PullUpLoadListView) findViewById(R.id.mine_order_view_deal_list);
		
		// Applies to the ListView wrapped by each PullUpLoadListView, not to the wrapper itself.
		listDelivery.getListView().setHeaderDividersEnabled(true);
		listReturn.getListView().setHeaderDividersEnabled(true);
		listDeal.getListView().setHeaderDividersEnabled(true);
		
		btnBack.setOnClickListener(this);
		layoutReturn.setOnClickListener(this);
		layoutDeal.setOnClickListener(this);
		layoutDelivery.setOnClickListener(this);
	}
	
	private void showDelivery() {
		textWaitDelivery.setTextColor(getColorRes(R.color.red));
		lineDelivery.setVisibility(View.VISIBLE);
		textReturn.setTextColor(getColorRes(R.color.pub_color_eight));
		lineReturn.setVisibility(View.GONE);
		textDeal.setTextColor(getColorRes(R.color.pub_color_eight));
		lineDeal.setVisibility(View.GONE);
		listDelivery.setVisibility(View.VISIBLE);
		listReturn.setVisibility(View.GONE);
		listDeal.setVisibility(View.GONE);
		currentTab = 0;
		
		// The adapter is created only on the first visit to this tab; later visits reuse it, so
		// its rows are not reloaded.
		if (null == deliveryAdapter) {
			deliveryAdapter = new OrderListAdapter(this, handler, "1", "0", "1",
					imageLoader, currentTab); 
			listDelivery.setAdapter(deliveryAdapter);
		}
	}
	
	/**
	 * Selects tab 1; same pattern as showDelivery, with status strings "1", "0", "4".
	 */
	private void showReturn() {
		textWaitDelivery.setTextColor(getColorRes(R.color.pub_color_eight));
		lineDelivery.setVisibility(View.GONE);
		textReturn.setTextColor(getColorRes(R.color.red));
		lineReturn.setVisibility(View.VISIBLE);
		textDeal.setTextColor(getColorRes(R.color.pub_color_eight));
		lineDeal.setVisibility(View.GONE);
		listDelivery.setVisibility(View.GONE);
		listReturn.setVisibility(View.VISIBLE);
		listDeal.setVisibility(View.GONE);
		currentTab = 1;
		
		if (null == returnAdapter) {
			returnAdapter = new OrderListAdapter(this, handler, "1", "0", "4",
					imageLoader, currentTab);
			listReturn.setAdapter(returnAdapter);
		}
	}
	
	/**
	 * Selects tab 2 in the same way as showDelivery, with status strings "1", "2", "9".
	 */
	private void showDeal() {
		textWaitDelivery.setTextColor(getColorRes(R.color.pub_color_eight));
		lineDelivery.setVisibility(View.GONE);
		textReturn.setTextColor(getColorRes(R.color.pub_color_eight));
		lineReturn.setVisibility(View.GONE);
		textDeal.setTextColor(getColorRes(R.color.red));
		lineDeal.setVisibility(View.VISIBLE);
		listDelivery.setVisibility(View.GONE);
		listReturn.setVisibility(View.GONE);
		listDeal.setVisibility(View.VISIBLE);
		currentTab = 2;
		
		if (null == dealAdapter) {
			dealAdapter = new OrderListAdapter(this, handler, "1", "2", "9",
					imageLoader, currentTab);
			listDeal.setAdapter(dealAdapter);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_order_btn_back:
			// Same exit as the back key in onKeyDown; both must change together to keep the two
			// ways out consistent.
			Intent mIntent = new Intent();
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.setClass(this, HomeActivity.class);
			mIntent.putExtra("currentTab", 3);
			startActivity(mIntent);
			finish();
			break;
		case R.id.mine_order_layout_wait_delivery:
			showDelivery();
			break;
		case R.id.mine_order_layout_return:
			showReturn();
			break;
		case R.id.mine_order_layout_deal:
			showDeal();
			break;

		default:
			break;
		}
		
	}
}
