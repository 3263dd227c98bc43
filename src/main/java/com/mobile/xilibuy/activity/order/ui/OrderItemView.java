/*
 * One row of the order list. It shows an order's number, first picture, goods name, price,
 * quantity and amount due, plus buttons and a status text that the caller shows or hides. Tapping
 * the row opens OrderDetailActivity for a result. Tapping confirm shows loading and sends a
 * confirm-receipt request whose replies go to an OrderItemHandler bound to this view. The row must
 * hold an order from setOrder before either tap, and its context must be a DialogActivity.
 */
package com.mobile.xilibuy.activity.order.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.order.callback.ConfirmReceiptCallback;
import com.mobile.xilibuy.activity.order.model.OrderItem;
import com.mobile.xilibuy.image.ImageLoader;

public class OrderItemView extends LinearLayout implements View.OnClickListener{

	/**
	 * Package-visible so OrderItemHandler can reach the hosting activity through it, to hide
	 * loading, show toasts and start activities.
	 */
	Context context;
	private OrderItem order;
	private LinearLayout itemLayout;
	private TextView orderNumberText;
	private TextView productNameText;
	private TextView productStateText;
	private ImageView productImage;
	private TextView priceText;
	private TextView numText;
	private TextView shouldPayText;
	private TextView confirmButton;
	private TextView deleteButton;
	private TextView statusText;
	private int tabIndex;
	private TextView logisticsButton;
	private ImageLoader imageLoader;
	/**
	 * Created while the view is built, so replies are handled on the looper of the thread that
	 * built the view.
	 */
	private Handler handler = new OrderItemHandler(this);
	
	public OrderItemView(Context context,ImageLoader imageLoader,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.imageLoader = imageLoader;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_order_item, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		bindViews(layout);
		addView(layout, layoutParams);
	}

	/**
	 * With FLAG_ACTIVITY_CLEAR_TOP, the activities stacked above an existing MineOrderActivity in
	 * the task are closed, instead of another list screen piling up.
	 */
	final void openOrderList() {
		Intent intent = new Intent();
		intent.setClass(this.context, MineOrderActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.context.startActivity(intent);
	}
	
	private void bindViews(View layout){
		itemLayout = (LinearLayout)layout.findViewById(R.id.order_item_layout);
		orderNumberText = (TextView)layout.findViewById(R.id.order_item_number);
		productImage = (ImageView)layout.findViewById(R.id.order_item_view_prod_img);
		productNameText = (TextView)layout.findViewById(R.id.order_item_view_prod_name);
		productStateText = (TextView)layout.findViewById(R.id.order_item_view_prod_state);
		priceText = (TextView)layout.findViewById(R.id.order_item_view_price);
		numText = (TextView)layout.findViewById(R.id.order_item_view_prod_num);
		shouldPayText = (TextView)layout.findViewById(R.id.order_item_view_should_pay);
		logisticsButton = (TextView) layout.findViewById(R.id.order_item_view_operate_logistics);
		confirmButton = (TextView)layout.findViewById(R.id.order_item_view_operate_confirm);
		deleteButton = (TextView)layout.findViewById(R.id.order_item_view_operate_delete);
		statusText = (TextView)layout.findViewById(R.id.order_item_view_state);
		itemLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		logisticsButton.setOnClickListener(this);
	}
	
	private void confirmReceipt(){
		((DialogActivity)context).showLoading();
		// The loading indicator shown just before this call is hidden by OrderItemHandler when any
		// reply arrives.
		new ConfirmReceiptCallback(handler).confirmReceipt(order.getOrderId());
	}


	/**
	 * Stored only so it can be passed on as an extra when the detail screen opens.
	 */
	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}
	
	/**
	 * flag only shows or hides the state label. The label's text is the same fixed string whatever
	 * the order holds.
	 */
	public void setOrder(OrderItem order,boolean flag){
		this.order = order;
		orderNumberText.setText("订单号："+this.order.getOrderId());
		// Only the first comma-separated picture is loaded. split never returns null, and a string
		// made only of commas yields an empty array, so no image is requested.
		String[] array = this.order.getPictures().split(",");
		if (array != null && array.length > 0) {
			imageLoader.displayImage("http://203.0.113.10:8088" + array[0], productImage);
		}
		productNameText.setText(this.order.getGoodsName());
		productStateText.setText("交易成功");
		if (flag) {
			productStateText.setVisibility(View.VISIBLE);
		}else {
			productStateText.setVisibility(View.GONE);
		}
		priceText.setText("￥"+this.order.getPrice());
		numText.setText("x"+this.order.getNeedQuantity());
		// The amount due comes from getShouldPay and is separate from the unit price shown above.
		shouldPayText.setText("￥"+this.order.getShouldPay());
	}
	
	public void setConfirmVisible(boolean flag){
		if (flag) {
			confirmButton.setVisibility(View.VISIBLE);
		}else {
			confirmButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * content is used only when flag is true; hiding the label leaves its previous text in place.
	 */
	public void setStateText(boolean flag,String content){
		if (flag) {
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(content);
		}else {
			statusText.setVisibility(View.GONE);
		}
	}
	
	public void setDeleteVisible(boolean flag){
		if (flag) {
			deleteButton.setVisibility(View.VISIBLE);
		}else {
			deleteButton.setVisibility(View.GONE);
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_item_view_operate_confirm:
			confirmReceipt();
			break;
		case R.id.order_item_layout:
			Intent intent = new Intent();
			// The tab index is sent under the key "tabconut", exactly as spelled here; any reader
			// must use the same spelling.
			intent.putExtra("tabconut", tabIndex);
			intent.setClass(context, OrderDetailActivity.class);
			// The order id goes under "orderid". Request code 999 lets the host's onActivityResult
			// recognise the return, and the detail screen sets RESULT_OK when it closes on code
			// 88.
			intent.putExtra("orderid", order.getOrderId());
			((DialogActivity)context).startActivityForResult(intent, 999);
			break;
		default:
			break;
		}
	}
}
