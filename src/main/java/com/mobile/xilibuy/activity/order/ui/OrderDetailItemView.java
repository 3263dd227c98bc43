/*
 * One goods row of the order detail screen. The constructor inflates the row layout, binds its
 * image and text views and wraps the layout in this LinearLayout. setOrder then fills the views
 * from an OrderGoods, and a tap on the row opens the product detail screen for those goods.
 * setOrder must run before any tap, because onClick reads the stored order.
 */
package com.mobile.xilibuy.activity.order.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.goods.ui.ProductDetailActivity;
import com.mobile.xilibuy.activity.order.model.OrderGoods;
import com.mobile.xilibuy.image.ImageLoader;

public class OrderDetailItemView extends LinearLayout implements View.OnClickListener{
	private Context context;
	private OrderGoods order;
	private LinearLayout itemLayout;
	private ImageView productImage;
	private TextView priceText;
	private TextView numText;
	private ImageLoader imageLoader;

	public OrderDetailItemView(Context context,ImageLoader imageLoader,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.imageLoader = imageLoader;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout params given to addView below set its size: it
		// fills this view in both directions.
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_order_detail_item, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		bindViews(layout);
		addView(layout, layoutParams);
	}

	private void bindViews(View layout){
		itemLayout = (LinearLayout)layout.findViewById(R.id.order_item_layout);
		productImage = (ImageView)layout.findViewById(R.id.order_item_view_prod_img);
		priceText = (TextView)layout.findViewById(R.id.order_item_view_price);
		numText = (TextView)layout.findViewById(R.id.order_item_view_prod_num);
		// Only the row container gets this listener; onClick checks the view id and ignores any
		// other id.
		itemLayout.setOnClickListener(this);
	}
	
	public void setOrder(OrderGoods order){
		this.order = order;
		// Only the first entry of the comma-separated picture list is shown; a string with no
		// comma is used whole, and one made only of commas shows none.
		String[] array = this.order.getPicture().split(",");
		if (array.length > 0) {
			// The picture entry is appended to a fixed host prefix, and the result is the image
			// URL given to the image loader.
			imageLoader.displayImage("http://203.0.113.10:8088" + array[0], productImage);
		}
		// Price and quantity are shown as stored, with a currency sign and an x prefix. No
		// rounding or number formatting is applied.
		priceText.setText("￥"+this.order.getPrice());
		numText.setText("x"+this.order.getNeedQuantity());
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.order_item_layout:
			Intent intent = new Intent();
			intent.setClass(context, ProductDetailActivity.class);
			// The goods id travels as the productId extra. The context must be a DialogActivity,
			// or the cast throws ClassCastException.
			intent.putExtra("productId", order.getGoodsId());
			((DialogActivity)context).startActivity(intent);
			break;
		}
	}

}
