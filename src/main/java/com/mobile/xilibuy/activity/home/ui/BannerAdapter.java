/*
 * Supplies image views for the home banner gallery and wraps positions over the banner list so the
 * gallery seems endless. The item count is set apart from the list. Once more than one banner is
 * reported, getCount returns Integer.MAX_VALUE and getView maps each position back with a modulo.
 * Each view loads its product's second comma-separated image through the image loader, and
 * BannerImageCallback then shows the bitmap or a fallback color.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.home.model.ProductInfo;
import com.mobile.xilibuy.image.ImageLoader;
import com.mobile.xilibuy.log.Logger;

import java.util.List;

public class BannerAdapter extends BaseAdapter {
    
	private Context context;
	private ImageLoader imageLoader;
	private List items;
	/**
	 * Only compared against 1 in getCount; it does not have to equal items.size().
	 */
	private int count;
	
	public BannerAdapter(Context context, ImageLoader imageLoader) {
		this.context=context;
		this.imageLoader=imageLoader;
	}
	
	public void setItemCount(int number) {
		Logger.debug("八联板数量-------->", "number=="+number);
		count=number;
	}
	
	public void setItems(List items) {
		this.items = items;
	}
	
	@Override
	public int getCount()
	{
		// With a count of 1 or less the gallery holds one view, so it neither scrolls nor wraps.
		if (count>1){
			return Integer.MAX_VALUE;
		}else {
			return 1;
		}
	}
	
	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView imageView;
		if(convertView == null)
		{
			imageView = new ImageView(context);
		}
		else
		{
			imageView = (ImageView) convertView;
		}
		// A null or empty list gets a plain color in place of an image.
		if (items == null || items.size() == 0) {
			imageView.setImageResource(R.color.pub_color_one);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			// Example: position 1000002 with 4 banners gives index 2.
			int pos = position % items.size();
			String[] imageNames = ((ProductInfo) items.get(pos)).getImages().split(",");
			// 第1张为大图,第2张图片来做八联板
			if (imageNames.length <= 1 || imageNames[1] == null || "".equals(imageNames[1])) {
				imageView.setImageResource(R.color.pub_color_four);
			}else {
				// Tags the view with the wrapped banner index, not the raw gallery position.
				imageView.setTag(pos);
				// The product's image path is appended to a fixed server base.
				String imgUrl = "http://203.0.113.10:8088" + imageNames[1];
				imageLoader.displayImage(imgUrl, imageView, -1, new BannerImageCallback(this));
			}
		}
		// Layout params are set on both fresh and recycled views, so each banner fills the
		// gallery.
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
}
