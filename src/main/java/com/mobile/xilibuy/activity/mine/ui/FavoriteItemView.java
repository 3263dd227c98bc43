/*
 * Builds one row of the favourites list. The constructor inflates the row layout, binds its views
 * and wires two click targets. bindData must be called afterwards to fill the image, title, price
 * and sales text from the FavoriteProduct. Tapping the info area opens ProductDetailActivity for
 * the product. Tapping delete shows the host's loading dialog and starts DeleteFavTask, whose
 * replies go to the handler passed in by the list, so the row never removes itself.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.goods.ui.ProductDetailActivity;
import com.mobile.xilibuy.activity.home.model.FavoriteProduct;
import com.mobile.xilibuy.activity.mine.task.DeleteFavTask;
import com.mobile.xilibuy.image.ImageLoader;

public class FavoriteItemView extends LinearLayout implements OnClickListener {
	private Context context;
	private Handler handler;
	private FavoriteProduct product;
	private ImageLoader imageLoader;
	private ImageView imageView;
	private LinearLayout infoLayout;
	private TextView nameView;
	private TextView priceView;
	private TextView salesView;
	private TextView stockView;
	private TextView deleteView;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.favorite_item_layout_product_info:
			Intent intent = new Intent();
			intent.setClass(this.context, ProductDetailActivity.class);
			// The product id travels in the extra named productId.
			intent.putExtra("productId", this.product.getProductId());
			context.startActivity(intent);
			break;
		// The context is cast to DialogActivity to call showLoading, so this row must be created
		// inside such an activity.
		case R.id.favorite_item_view_product_delete:
			((DialogActivity) context).showLoading();
			new DeleteFavTask(handler).deleteFav(product.getProductId());
			break;

		}
	}

	public FavoriteItemView(Context context, Handler handler, FavoriteProduct product, ImageLoader imageLoader,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.handler = handler;
		this.product = product;
		this.imageLoader = imageLoader;

		// Inflated without a parent, then added with MATCH_PARENT width and height.
		LinearLayout favorLayout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.view_favorite_product, null);
		// MATCH_PARENT in both directions makes the inflated row fill this wrapper layout.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		bindViews(favorLayout);
		addView(favorLayout, params);
	}

	private void bindViews(View view) {
		imageView = (ImageView) view.findViewById(R.id.favorite_item_view_img);
		infoLayout = (LinearLayout) view.findViewById(R.id.favorite_item_layout_product_info);
		nameView = (TextView) view.findViewById(R.id.favorite_item_view_product_name);
		priceView = (TextView) view.findViewById(R.id.favorite_item_view_product_price);
		salesView = (TextView) view.findViewById(R.id.favorite_item_view_product_sales);
		stockView = (TextView) view.findViewById(R.id.favorite_item_view_product_kucun);
		deleteView = (TextView) view.findViewById(R.id.favorite_item_view_product_delete);

		infoLayout.setOnClickListener(this);
		deleteView.setOnClickListener(this);
	}

	public void bindData() {
		// 多张图片以逗号分隔，只显示第一张
		String images = product.getImages();

		// Images are a comma-separated list, so "a.jpg,b.jpg" becomes "a.jpg". A string without a
		// comma is used whole.
		if (images.contains(",")) {
			images = images.split(",")[0];
		}
		// The stored path is appended to a fixed server base, so it must be relative to that base.
		imageLoader.displayImage("http://203.0.113.10:8088" + images, imageView);
		nameView.setText(product.getTitle());
		priceView.setText(product.getPrice());
		// isEmpty is also true for null, so a missing or empty sell count shows as "0人已购买".
		if (TextUtils.isEmpty(product.getSellCount())) {
			salesView.setText("0人已购买");
		} else {
			salesView.setText(product.getSellCount() + "人已购买");
		}
		// The stock text is cleared instead of filled, so the stock field always shows blank.
		stockView.setText("");
	}
}
