/*
 * Inflates a two-cell row and binds a ProductInfo to each cell, in the same way as
 * ProductListItemView. The constructor sets the products and the loader first, because
 * inflateItemView ends by calling bindData, which uses them. Each cell shows the first image,
 * title, price, sales count and spec, and opens ProductDetailActivity with the product's id when
 * tapped. With no second product the right cell is made invisible.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.goods.ui.ProductDetailActivity;
import com.mobile.xilibuy.activity.home.model.ProductInfo;
import com.mobile.xilibuy.image.ImageLoader;

public class ProductPairView extends LinearLayout implements View.OnClickListener
{
	/**
	 * Left product; bindData dereferences it without a null check, so it must be set.
	 */
	private ProductInfo product1;
	private ImageView image1;
	private TextView title1;
	private TextView price1;
	private TextView spec1;
	private TextView sell1;
	private LinearLayout bigLayout1;
	/**
	 * Right product; null for the lone last item of an odd list.
	 */
	private ProductInfo product2;
	private ImageView image2;
	private TextView title2;
	private TextView price2;
	private TextView spec2;
	private TextView sell2;
	private LinearLayout bigLayout2;
	private Context context;
	private ImageLoader imageLoader;
	
	public ProductPairView(Context context, ProductInfo product1,
			ProductInfo product2, ImageLoader imageLoader,AttributeSet attrs)
	{
		super(context, attrs);
		// All four fields must be set before inflation, because bindData runs inside the addView
		// call below.
		this.context = context;
		this.product1 = product1;
		this.product2 = product2;
		this.imageLoader = imageLoader;
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated content matches this layout's width and height.
		LayoutParams lp=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(inflateItemView(inflater), lp);
	}
	
	private View inflateItemView(LayoutInflater inflater)
	{
		// Passing no parent drops the root's layout params, so the params given to addView decide
		// the size.
		LinearLayout convertView = (LinearLayout) inflater.inflate(R.layout.view_home_product_list_item, null);
		bigLayout1 = (LinearLayout) convertView.findViewById(R.id.big_layout1);
		image1=(ImageView) convertView.findViewById(R.id.item_image1);
		title1=(TextView) convertView.findViewById(R.id.item_title1);
		price1 = (TextView) convertView.findViewById(R.id.item_price1);
		spec1 = (TextView) convertView.findViewById(R.id.item_spec1);
		sell1 = (TextView) convertView.findViewById(R.id.item_sell1);
		// One listener serves both cells, and onClick switches on the clicked view's id.
		bigLayout1.setOnClickListener(this);
		
		bigLayout2 = (LinearLayout) convertView.findViewById(R.id.big_layout2);
		image2=(ImageView) convertView.findViewById(R.id.item_image2);
		title2=(TextView) convertView.findViewById(R.id.item_title2);
		price2 = (TextView) convertView.findViewById(R.id.item_price2);
		spec2 = (TextView) convertView.findViewById(R.id.item_spec2);
		sell2 = (TextView) convertView.findViewById(R.id.item_sell2);
		bigLayout2.setOnClickListener(this);
		// Called last, once every view field has been found.
		bindData();
		
		return convertView;
	}
	
	private void bindData()
	{
		// 设置信息
		String[] imageNames = product1.getImages().split(",");
		// The first entry of the comma-split image string is used; with no comma it is the whole
		// string.
		String imgUrl = "http://203.0.113.10:8088" + imageNames[0];
		imageLoader.displayImage(imgUrl, image1);
		title1.setText(product1.getTitle().trim());
		price1.setText(product1.getPrice());
		// A missing or empty sales count is shown as 0.
		if (TextUtils.isEmpty(product1.getSellCount())) {
			sell1.setText("0");
		} else {
			sell1.setText(product1.getSellCount());
		}
		spec1.setText("规格:" + product1.getSpec());
		
		// 判断是否第二个产品是空的，如果是空，隐藏第二个view
		if(product2 == null) {
			// INVISIBLE keeps the right cell's space, while GONE would remove it from the layout.
			bigLayout2.setVisibility(View.INVISIBLE);
		} else {
			// 设置信息
			String[] imageNames2 = product2.getImages().split(",");
			imgUrl = "http://203.0.113.10:8088" + imageNames2[0];
			imageLoader.displayImage(imgUrl, image2);
			title2.setText(product2.getTitle());
			price2.setText(product2.getPrice());
			if (TextUtils.isEmpty(product2.getSellCount())) {
				sell2.setText("0");
			} else {
				sell2.setText(product2.getSellCount());
			}
			spec2.setText("规格:" + product2.getSpec());
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only big_layout1 and big_layout2 have this listener, so no other ids reach the switch.
		switch (v.getId()) {
			case R.id.big_layout1:
				Intent intent1 = new Intent();
				intent1.setClass(context, ProductDetailActivity.class);
				intent1.putExtra("productId", product1.getProductId());
				context.startActivity(intent1);
				break;
			case R.id.big_layout2:
				Intent intent2 = new Intent();
				intent2.setClass(context, ProductDetailActivity.class);
				// Reachable only with a non-null product2, because the right cell is invisible
				// otherwise and gets no taps.
				intent2.putExtra("productId", product2.getProductId());
				context.startActivity(intent2);
				break;
		}
	}
}
