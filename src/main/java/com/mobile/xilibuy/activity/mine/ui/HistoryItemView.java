/*
 * A row of the browsing-history list for one GoodsDetail, built on the favourite-product row
 * layout and its ids. The constructor stores the owner's handler and image loader and wires the
 * views, and bindData fills in picture, name, price, sales and stock. A tap on the delete text
 * only reports the goods id to the owner's handler, while a tap on the info area opens the product
 * detail screen.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.goods.model.GoodsDetail;
import com.mobile.xilibuy.activity.goods.ui.ProductDetailActivity;
import com.mobile.xilibuy.image.ImageLoader;

/******************************************************************
 * 描    述：浏览历史页产品的项视图
 * 类    名：HistoryItemView
 * 
 ******************************************************************/
public class HistoryItemView extends LinearLayout implements View.OnClickListener{
	/**
	 * Pairs a GoodsDetail with its row; bindData must be called after construction, because the
	 * constructor only inflates and wires the views.
	 */
	private Context context;
	/**
	 * The owner's handler, this row's only channel back to the list that holds it.
	 */
	private Handler handler;
	private GoodsDetail product;
	private ImageView productImage;
	private LinearLayout productInfoLayout;
	private TextView productNameText,priceText,salesText,stockText;
	private TextView deleteText;
	/**
	 * Supplied by the owner; bindData calls displayImage on it once per call.
	 */
	private ImageLoader imageLoader;
	
	/**
	 * attrs may be null, as for rows built in code.
	 */
	public HistoryItemView(Context context,Handler handler,GoodsDetail product,ImageLoader imageLoader,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		this.handler = handler;
		this.product = product;
		this.imageLoader = imageLoader;
		initViews();
	}
	
	private void initViews(){
		// Inflated with a null root, so the layout params on the XML root are dropped; addView
		// below supplies params that fill this row instead.
		LinearLayout layout_favorite = (LinearLayout) ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_favorite_product, null);
		
		// FILL_PARENT is the older name of MATCH_PARENT, with the same value.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		
		productImage = (ImageView) layout_favorite.findViewById(R.id.favorite_item_view_img);
		productInfoLayout = (LinearLayout) layout_favorite.findViewById(R.id.favorite_item_layout_product_info);
		productNameText = (TextView) layout_favorite.findViewById(R.id.favorite_item_view_product_name);
		priceText = (TextView) layout_favorite.findViewById(R.id.favorite_item_view_product_price);
		salesText = (TextView) layout_favorite.findViewById(R.id.favorite_item_view_product_sales);
		stockText = (TextView) layout_favorite.findViewById(R.id.favorite_item_view_product_kucun);
		deleteText = (TextView) layout_favorite.findViewById(R.id.favorite_item_view_product_delete);
		
		// Both click targets share this view's onClick, which tells them apart by view id.
		deleteText.setOnClickListener(this);
		productInfoLayout.setOnClickListener(this);
		
		this.addView(layout_favorite, params);
	}
	
	public void bindData(){
		// Only the first comma-separated picture is shown, e.g. "a.jpg,b.jpg" shows a.jpg appended
		// to the fixed server prefix.
		String[] images = product.getPictureUrl().split(",");
		// No separator is added between prefix and path, so stored paths must begin with one.
		imageLoader.displayImage("http://203.0.113.10:8088"+images[0],productImage);
		
		productNameText.setText(product.getGoodsName());
		// Price is shown as the server's text, with no currency formatting.
		priceText.setText(product.getPrice());
		
		// An empty sales value hides the label with INVISIBLE, so it keeps its space and the row
		// layout does not shift.
		if(TextUtils.isEmpty(product.getSales()))
			salesText.setVisibility(View.INVISIBLE);
		else
			salesText.setText(product.getSales() + "人已购买");
			
		// The quantity is appended after the label as given, so an empty quantity leaves only the
		// label.
		stockText.setText("剩余数量："+product.getQuantity());
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.favorite_item_view_product_delete:
			// Delete is not done here: the goods id goes to the owner's handler as message 48,
			// which that handler must handle.
			Message message = handler.obtainMessage();
			message.obj = product.getGoodsId();
			message.what = 48;
			handler.sendMessage(message);
			break;
		case R.id.favorite_item_layout_product_info:
			// Started from the row's own context, with the goods id as the only extra.
			Intent intent = new Intent();
			intent.setClass(context, ProductDetailActivity.class);
      intent.putExtra("productId", product.getGoodsId());
			context.startActivity(intent);
			break;
		}
	}
	
}
