/*
 * Feeds a list in which each row shows two products side by side. The row count is the product
 * count halved and rounded up. getView builds a ProductListItemView from items 2n and 2n+1 and
 * leaves the right cell empty when the last row has only one product. addItems appends a later
 * page to the same list, which adds rows.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.xilibuy.activity.home.model.FavoriteList;
import com.mobile.xilibuy.activity.home.model.FavoriteProduct;
import com.mobile.xilibuy.image.ImageLoader;

import java.util.List;

public class ProductListAdapter extends BaseAdapter
{
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * The list comes from the FavoriteList given to the constructor, and addItems appends to it in
	 * place.
	 */
	private List items;
	private Handler fragmentHandler;
	
	public ProductListAdapter(FavoriteList productList, Handler fragmentHandler, Context context, ImageLoader imageLoader)
	{
		items = productList.getItems();
		this.context = context;
		this.imageLoader = imageLoader;
		this.fragmentHandler=fragmentHandler;
	}
	
	public void addItems(List list)
	{
		items.addAll(list);
	}
	
	@Override
	public int getCount()
	{
		// Example: 5 products give 3 rows, and the last row holds one product.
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
		// Example: row 2 covers products 4 and 5.
		int pos1 = position * 2;
		int pos2 = position * 2 + 1;
		View result = null;
		if ((pos1 < items.size()) && (pos2< items.size()))
		{
			// A new view is built on every call, and convertView is ignored.
			result = new ProductListItemView(context, (FavoriteProduct) items.get(pos1), (FavoriteProduct) items.get(pos2), imageLoader, null);
		}
		else
		{
			// Only an odd last row reaches this branch. getCount keeps positions inside the data,
			// so the null result is not reached through normal list calls.
			if ((pos1 < items.size()) && (pos2 >= items.size()))
			{
				result = new ProductListItemView(context, (FavoriteProduct) items.get(pos1), null, imageLoader, null);
			}
		}
		return result;
	}
}
