/*
 * Builds one read-only cart row: box, picture, name, prices and quantity. The constructor only
 * inflates and finds views; bindData fills them and sets the box, so the caller sets the listener
 * and visibility first and then calls bindData. setSaleVisible and setNumVisible act at once,
 * while setCheckVisible is applied only by the next bindData. Only the box is clickable, and its
 * clicks go to the listener with this row's item.
 */
package com.mobile.xilibuy.activity.shoppingcart.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.shoppingcart.model.CartItem;
import com.mobile.xilibuy.image.ImageLoader;

public class CartItemView extends LinearLayout implements View.OnClickListener{

	private CheckBox checkBox;
	private ImageView productImg;
	private TextView productName;
	private TextView specView;
	private TextView deliveryPriceView;
	private TextView priceView;
	private TextView numView;
	private TextView saleView;
	
	private boolean checked = false;
	private ImageLoader imageLoader;
	private CartItem cartItem;
	private CartItemCheckListener listener;
	private Handler handler;
	private boolean checkVisible = true;
	
	public CartItemView(Context context, ImageLoader imageLoader, CartItem cartItem, Handler handler, boolean checked, AttributeSet attrs) {
		super(context, attrs);
		this.imageLoader = imageLoader;
		this.cartItem = cartItem;
		this.handler = handler;
		// Used only by bindData to set the box, so a later change of selection needs a new row.
		this.checked = checked;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	    
        addView(inflateItemView(inflater), params);
	}
	
	private View inflateItemView(LayoutInflater inflater) {
		View layout = inflater.inflate(R.layout.view_cart_list_item, null);
		
		checkBox = (CheckBox) layout.findViewById(R.id.cart_view_check_product);
		productImg = (ImageView) layout.findViewById(R.id.cart_view_product_img);
		productName = (TextView) layout.findViewById(R.id.cart_view_product_name);
		specView = (TextView) layout.findViewById(R.id.cart_view_product_spec);
		deliveryPriceView = (TextView) layout.findViewById(R.id.cart_view_delivery_price);
		priceView = (TextView) layout.findViewById(R.id.cart_view_price_product);
		saleView = (TextView) layout.findViewById(R.id.cart_view_product_sale);
		numView = (TextView) layout.findViewById(R.id.cart_view_product_num);
		
		// The sale label stays hidden unless setSaleVisible(true) is called.
		saleView.setVisibility(View.GONE);
		checkBox.setOnClickListener(this);
		
		return layout;
	}
	
	private void onCheckChanged() {
		if(listener != null) {
			listener.onItemChecked(checkBox.isChecked(), cartItem);
		}
	}
	
	public void bindData() {
		// An empty or null picture path becomes "", so the URL is then the bare server prefix.
		String rurl = TextUtils.isEmpty(cartItem.getPicture()) ? "" : cartItem.getPicture();
		
		String url = "http://203.0.113.10:8088" + rurl;
		imageLoader.displayImage(url, productImg);
		
		productName.setText(cartItem.getGoodsName());
		// The spec line is always cleared.
		specView.setText("");
		deliveryPriceView.setText(cartItem.getChangePrice());
		priceView.setText("￥" + cartItem.getPrice());
		// Example: a quantity of 2 shows "x2".
		numView.setText("x" + cartItem.getNeedQuantity());
		checkBox.setChecked(checked);
		// checkVisible is read only here, so setCheckVisible must come before bindData.
		if(checkVisible) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
		}
	}
	
	public void setListener(CartItemCheckListener listener) {
		this.listener = listener;
	}
	
	public void setSaleVisible(boolean flag) {
		if(flag) {
			saleView.setVisibility(View.VISIBLE);
		} else {
			saleView.setVisibility(View.GONE);
		}
	}
	
	public void setNumVisible(boolean flag) {
		if(flag) {
			numView.setVisibility(View.VISIBLE);
		} else {
			numView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Takes effect only at the next bindData.
	 */
	public void setCheckVisible(boolean flag) {
		this.checkVisible = flag;
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch(viewId) {
		case R.id.cart_view_check_product:
			onCheckChanged();
			break;
		}
	}

}
