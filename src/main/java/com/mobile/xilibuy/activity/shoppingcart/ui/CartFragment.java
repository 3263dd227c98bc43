/*
 * Loads and shows the shopping cart, keeps selectedItems as the lines chosen for checkout, and
 * shows their total and line count. requestCart shows a loading dialog and asks CartListHandler
 * for the cart; replies reach handler, which stores cart and allItems and then calls refreshList.
 * Row boxes report through checkListener, which edits selectedItems and calls calculateTotal. The
 * edit title and the check-all row rebuild the adapter, and the submit button passes selectedItems
 * to CartActivity. The receiver registered in onCreateView reloads the cart when the update
 * broadcast arrives.
 */
package com.mobile.xilibuy.activity.shoppingcart.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.xilibuy.BaseFragment;
import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.shoppingcart.handler.CartListHandler;
import com.mobile.xilibuy.activity.shoppingcart.model.CartData;
import com.mobile.xilibuy.activity.shoppingcart.model.CartItem;
import com.mobile.xilibuy.image.ImageLoader;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BaseFragment implements View.OnClickListener {
		
	private ListView listView;
	private CheckBox checkAll;
	private TextView editTitle;
	/**
	 * Not private, so CartSelectionListener can write the total returned by calculateTotal.
	 */
	TextView totalPriceView;
	private TextView submitButton;
	private LinearLayout checkAllLayout;
	
	private CartAdapter adapter;
	/**
	 * Null until the first cart reply; toggleEditMode and toggleCheckAll test it, but refreshList
	 * does not, so refreshList runs only after the handler has stored a cart.
	 */
	CartData cart;
	/**
	 * Shared with the adapter, which builds each row's box from contains, and with
	 * CartSelectionListener; remove and contains match items by equals.
	 */
	List selectedItems;
	/**
	 * Set from each new cart; calculateTotal compares only its size with the selection's size to
	 * decide the check-all box.
	 */
	List allItems;
	/**
	 * Makes the adapter build CartItemEditView rows instead of CartItemView rows.
	 */
	private boolean editMode = false;
	private ImageLoader imageLoader;
	
	/**
	 * Given to the cart loader and to every row, so load, delete and quantity replies all arrive
	 * here.
	 */
	Handler handler = new CartFragmentHandler(this);
	
	private BroadcastReceiver receiver = new CartUpdateReceiver(this);
	
	private void goToCheckout() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), CartActivity.class);
		Bundle bundle = new Bundle();
		// The list is cast to Serializable because it is built as an ArrayList; it goes under the
		// key "productlist".
		bundle.putSerializable("productlist", (Serializable)selectedItems);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	private void toggleCheckAll(){
		// A cart not loaded, empty or null resets everything and returns before the check-all
		// state is flipped.
		if(cart == null || cart.getItems() == null || cart.getItems().size() == 0){
			selectedItems.clear();
			totalPriceView.setText("0.0");
			submitButton.setText("去结算(0)");
			submitButton.setEnabled(false);
			checkAll.setChecked(false);
			return;
		}
		
		// Flips the box: an unticked box becomes ticked and a ticked box becomes clear.
		checkAll.setChecked(!checkAll.isChecked() ? true : false);
		submitButton.setEnabled(checkAll.isChecked());
		if(checkAll.isChecked()){
			// With every line selected, the cart's own total is shown instead of summing the
			// lines.
			totalPriceView.setText(cart.getTotalPrice());
			selectedItems.clear();
			selectedItems.addAll(cart.getItems());
			submitButton.setText("去结算("+cart.getItems().size()+")");
		}else{
			selectedItems.clear();
			totalPriceView.setText("0.0");
			submitButton.setText("去结算(0)");
		}
		
		// The adapter is rebuilt so every row is recreated with the new selection.
		adapter = null;
		adapter = new CartAdapter(this, getActivity(), imageLoader);
		adapter.setItems(cart.getItems());
		adapter.setEditMode(editMode);
		adapter.setAllChecked(checkAll.isChecked());
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
	}
	
	private void toggleEditMode() {
		// Until a cart is loaded there are no rows to edit.
		if(cart == null) {
			return;
		}
		// The title text is the mode state, so the label set below must match this literal
		// exactly.
		if("完成".equals(editTitle.getText().toString())) {
			editMode = false;
			editTitle.setText("编辑");
		} else {
			editMode = true;
			editTitle.setText("完成");
		}
		adapter = null;
		adapter = new CartAdapter(this, getActivity(), imageLoader);
		adapter.setEditMode(editMode);
		adapter.setItems(cart.getItems());
		adapter.setAllChecked(checkAll.isChecked());
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		// The selection is kept, so the total stays the sum of the selected items.
		totalPriceView.setText(selectedItems.size() == 0 ? "0.0" : calculateTotal());
	}
	/**
	 * One listener for all rows; the adapter hands it to each row it builds.
	 */
	CartItemCheckListener checkListener = new CartSelectionListener(this);
	
	// Sums the selected items, updates the submit button and the check-all box, returns the formatted total
	final String calculateTotal(){
		// Example: two selected lines with totals 12.5 and 3 give 15.5, which the format below
		// returns as "15.50".
		Float total = 0.0f;
		int numTotal =0 ;
		if(selectedItems.size()!=0)
		{
			for(int i=0; i<selectedItems.size(); i++){
				CartItem item = (CartItem)selectedItems.get(i);	
				// numTotal sums quantities and only decides whether the submit button is enabled.
				numTotal += item.getQuantityInt();
				total += item.getTotalPrice();
			}	
		}else{
			totalPriceView.setText("0.0");
			submitButton.setText("去结算(0)");
			submitButton.setEnabled(false);
		} 
		
		if(numTotal > 0){
			submitButton.setEnabled(true);
		}
		
		// Sizes are compared, not contents, so the box is ticked when the selection has as many
		// lines as the cart.
		if(selectedItems.size() !=allItems.size()){
			checkAll.setChecked(false);
		}else
			checkAll.setChecked(true);
		
		// The bracketed count is the number of selected lines, not units: one line of quantity 3
		// shows 1.
		submitButton.setText("去结算("+selectedItems.size()+")");
		
		// Always two decimals and at least one integer digit: 0 gives "0.00" and 1234.5 gives
		// "1234.50".
		DecimalFormat df = new DecimalFormat("##0.00");
		// The float goes through its string form, so the double keeps the float's value.
		return df.format(Double.parseDouble(total.toString()));
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registered on every view creation and paired with the unregister in onDestroyView.
		IntentFilter filter = new IntentFilter("android.intent.action.UPDATECART");
		getActivity().registerReceiver(receiver, filter);
		imageLoader = new ImageLoader(getActivity());
		// A new view starts with an empty selection.
		selectedItems = new ArrayList();
		View view = inflater.inflate(R.layout.fragment_cart, container, false);			
		bindViews(view);
		requestCart();
		return view;
	}
	
	private void bindViews(View view) {
		editTitle = (TextView)view.findViewById(R.id.cart_view_edit_title);
		listView = (ListView)view.findViewById(R.id.cart_view_product_list_view);		
		checkAllLayout = (LinearLayout)view.findViewById(R.id.cart_layout_check_all);
		checkAll = (CheckBox)view.findViewById(R.id.cart_view_check_all);
		totalPriceView = (TextView)view.findViewById(R.id.cart_view_price_all);
		submitButton = (TextView)view.findViewById(R.id.cart_btn_goto_submit);
		checkAllLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		editTitle.setOnClickListener(this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Sent after every cart reply so that other screens can reload their cart count.
	 */
	final void sendCartNumBroadcast(){
		Intent intent = new Intent();
		intent.setAction("android.intent.action.LOADCARTNUM");
		getActivity().sendBroadcast(intent);
	}
	
	/**
	 * Rebuilds the list from the current cart and resets the selection, since rows from the old
	 * cart no longer match; with check-all ticked every line is selected, otherwise none.
	 */
	final void refreshList(){
		adapter = null;
		adapter = new CartAdapter(this, getActivity(), imageLoader);
		adapter.setItems(cart.getItems());
		adapter.setEditMode(editMode);
		adapter.setAllChecked(checkAll.isChecked());	
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		
		// The adapter is set before this test, so an empty cart still clears the list.
		if(cart.getItems() == null || cart.getItems().size() == 0){
			selectedItems.clear();
			totalPriceView.setText("0.0");
			submitButton.setText("去结算(0)");
			submitButton.setEnabled(false);
			checkAll.setChecked(false);
			return;
		}
		
		totalPriceView.setText(cart.getTotalPrice());
		selectedItems.clear();
		if(checkAll.isChecked()){
			selectedItems.addAll(cart.getItems());
			submitButton.setEnabled(true);
			submitButton.setText("去结算("+cart.getItems().size()+")");
		}else{
			submitButton.setEnabled(false);
			submitButton.setText("去结算(0)");
		}
		if(editMode) {
			editTitle.setText("完成");
		} else {
			editTitle.setText("编辑");
		}		
	}
	
	/**
	 * The activity must be a DialogActivity; the reply arrives later through handler.
	 */
	final void requestCart(){
		((DialogActivity)getActivity()).showLoading();
		new CartListHandler(handler).loadCartList();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView registers it again when the view is made anew.
		getActivity().unregisterReceiver(receiver);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// imageLoader is made in onCreateView.
		imageLoader.clearCache();
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch(viewId) {
		case R.id.cart_view_edit_title:
			toggleEditMode();
			break;
		case R.id.cart_layout_check_all:
			toggleCheckAll();
			break;
		case R.id.cart_btn_goto_submit:
			goToCheckout();
			break;
		}
	}
}
