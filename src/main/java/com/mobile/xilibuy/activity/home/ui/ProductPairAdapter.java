/*
 * Uses the same two-per-row scheme as ProductListAdapter, but over a BannerInfo's ProductInfo
 * items, and builds a ProductPairView for each row. replaceItems swaps in new content and addItems
 * appends more. Both change the list taken from the BannerInfo at construction, so later getCount
 * and getView calls see the change.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.xilibuy.activity.home.model.BannerInfo;
import com.mobile.xilibuy.activity.home.model.ProductInfo;
import com.mobile.xilibuy.image.ImageLoader;

import java.util.List;

public class ProductPairAdapter extends BaseAdapter
{
	private Context context;
	private ImageLoader imageLoader;
	private List items;
	
	public ProductPairAdapter(BannerInfo productList, Context context, ImageLoader imageLoader)
	{
		items = productList.getItems();
		this.context = context;
		this.imageLoader = imageLoader;
	}
	
	public void replaceItems(List list)
	{
		// The list is cleared in place before refilling. If the argument is this same list object,
		// it ends up empty.
		items.clear();
		items.addAll(list);
	}
	
	public void addItems(List list)
	{
		items.addAll(list);
	}
	
	@Override
	public int getCount()
	{
		// Example: 6 items give 3 rows, and 7 items give 4.
		if (items.size() % 2 == 0)
		{
			return items.size() / 2;
		}
		else
		{
			return items.size() / 2 + 1;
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
		// Example: row 3 covers items 6 and 7.
		int pos1 = position * 2;
		int pos2 = position * 2 + 1;
		View result = null;
		if ((pos1 < items.size()) && (pos2< items.size()))
		{
			// A new view is built on every call; convertView is not reused.
			result = new ProductPairView(context, (ProductInfo) items.get(pos1), (ProductInfo) items.get(pos2), imageLoader, null);
		}
		else
		{
			// Only an odd last row gets here, with the right slot left null. getCount stops
			// positions before the data runs out.
			if ((pos1 < items.size()) && (pos2 >= items.size()))
			{
				result = new ProductPairView(context, (ProductInfo) items.get(pos1), null, imageLoader, null);
			}
		}
		return result;
	}
}
