package com.mobile.xilibuy.activity.home.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.xilibuy.activity.goods.ui.ProductDetailActivity;
import com.mobile.xilibuy.activity.home.model.ProductInfo;

class ProductItemClickListener implements AdapterView.OnItemClickListener
{
	final HomeFragment fragment;
	
	ProductItemClickListener(HomeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The gallery repeats the banners, so positions wrap modulo galleryCount. For example, 9
		// with galleryCount 4 gives 1. galleryCount must be nonzero here.
		int pos = position % fragment.galleryCount;
		Intent intent = new Intent();
    	intent.setClass(fragment.getBaseActivity(), ProductDetailActivity.class);
    	ProductInfo productInfo = ((ProductInfo)fragment.galleryItems.getItems().get(pos));
    	intent.putExtra("productId", productInfo.getProductId());
    	fragment.getBaseActivity().startActivity(intent);
	}
}
