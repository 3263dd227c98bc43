/*
 * Builds one cart row for edit mode, with a selection box, a delete action and minus and plus
 * buttons for the quantity. Delete and quantity changes show the loading dialog on the context,
 * which must be a DialogActivity, and send a request through DeleteCartHandler or EditCountHandler
 * with the handler the row was given. The row never changes its own quantity field; the number
 * shown changes only when the list is rebuilt from a newer cart. Box clicks go to the listener set
 * after construction.
 */
package com.mobile.xilibuy.activity.shoppingcart.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.shoppingcart.handler.DeleteCartHandler;
import com.mobile.xilibuy.activity.shoppingcart.handler.EditCountHandler;
import com.mobile.xilibuy.activity.shoppingcart.model.CartItem;
import com.mobile.xilibuy.image.ImageLoader;

public class CartItemEditView extends LinearLayout implements View.OnClickListener{

	private Context context;
	private ImageView productImg;
	private TextView specView;
	private ImageView numDown;
	private ImageView numUp;
	private EditText quantityEdit;
	private CheckBox checkProduct;
	private TextView deleteView;
	
	private boolean checked = false;
	private ImageLoader imageLoader;
	private CartItem cartItem;
	private CartItemCheckListener listener;
	private Handler handler;
	
	/**
	 * The constructor inflates at once, so every field that inflateItemView reads is set before
	 * addView.
	 */
	public CartItemEditView(Context context, ImageLoader imageLoader, CartItem cartItem, Handler handler, boolean checked, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.imageLoader = imageLoader;
		this.handler = handler;
		this.cartItem = cartItem;
		this.checked = checked;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	    
        addView(inflateItemView(inflater), params);
	}
	
	private View inflateItemView(LayoutInflater inflater) {
		View layout = inflater.inflate(R.layout.view_cart_list_item_on_edit, null);
		
		checkProduct = (CheckBox) layout.findViewById(R.id.cart_view_edit_check_product);
		productImg = (ImageView) layout.findViewById(R.id.cart_view_edit_product_img);
		numDown = (ImageView) layout.findViewById(R.id.cart_view_edit_num_down);
		numUp = (ImageView) layout.findViewById(R.id.cart_view_edit_num_up);
		quantityEdit = (EditText) layout.findViewById(R.id.cart_view_edit_edit);
		specView = (TextView) layout.findViewById(R.id.cart_view_edit_product_spec);
		deleteView = (TextView) layout.findViewById(R.id.cart_view_edit_delete);
		
		// The item's picture path is appended to a fixed server prefix.
		String url = "http://203.0.113.10:8088" + cartItem.getPicture();
		imageLoader.displayImage(url, productImg);
		quantityEdit.setText(cartItem.getNeedQuantity());
		
		checkProduct.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		numDown.setOnClickListener(this);
		numUp.setOnClickListener(this);
		// The box starts from the checked flag the adapter passes: whether this item is selected.
		checkProduct.setChecked(checked);
		
		return layout;
	}
	
	/**
	 * The reply to the delete request goes to the given handler, which hides the loading dialog.
	 */
	private void deleteItem() {
		((DialogActivity)context).showLoading();
		new DeleteCartHandler(handler).deleteCart(cartItem.getItemId());
	}
	
	/**
	 * Reads the shown count, steps it and sends the new value as text; examples: "5" with plus
	 * sends 6, "1" with minus stays 1 and is still sent, "abc" falls back to the item's quantity
	 * before stepping.
	 */
	private void changeQuantity(int changeMode) {
		// Empty or non-numeric text counts as the line's quantity, the count the field showed.
		int quantity;
		try {
			quantity = Integer.parseInt(quantityEdit.getText().toString());
		} catch (NumberFormatException e) {
			quantity = cartItem.getQuantityInt();
		}
		if(changeMode == R.id.cart_view_edit_num_down) {
			// One is the lowest quantity sent.
			if(quantity <= 1) {
				quantity = 1;
			} else {
				quantity--;
			}
		} else {
			quantity++;
		}
		((DialogActivity)context).showLoading();
		new EditCountHandler(handler).editCount(cartItem.getItemId(), quantity + "");
	}
	
	/**
	 * The CheckBox has already toggled itself on click, so isChecked is the new state.
	 */
	private void onCheckChanged() {
		if(listener != null) {
			listener.onItemChecked(checkProduct.isChecked(), cartItem);
		}
	}
	
	/**
	 * Without a listener, box clicks change nothing outside this row.
	 */
	public void setListener(CartItemCheckListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch(viewId) {
		case R.id.cart_view_edit_check_product:
			onCheckChanged();
			break;
		case R.id.cart_view_edit_delete:
			deleteItem();
			break;
		case R.id.cart_view_edit_num_down:
			changeQuantity(R.id.cart_view_edit_num_down);
			break;
		case R.id.cart_view_edit_num_up:
			changeQuantity(R.id.cart_view_edit_num_up);
			break;
		}
		
	}

}
