package com.mobile.xilibuy.activity.home.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.xilibuy.activity.home.model.BannerInfo;
import com.mobile.xilibuy.activity.home.model.ProductInfo;
import com.mobile.xilibuy.image.ImageLoader;

import java.util.List;

/**
 * Shows two products per row.
 */
public class ProductPairAdapter extends BaseAdapter
{
	private Context context;
	private ImageLoader imageLoader;
	private List items;
	
	public ProductPairAdapter(BannerInfo priductList, Context paramContext, ImageLoader paramImageLoader)
	{
		// Keeps the list returned by getItems(), so replaceItems and addItems change that list.
		// They do not notify observers.
		items = priductList.getItems();
		context = paramContext;
		imageLoader = paramImageLoader;
	}
	
	public void replaceItems(List list)
	{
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
		// Row count is size/2 rounded up. For example, 5 products give 3 rows, and the last row
		// has one product.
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
	public Object getItem(int paramInt)
	{
		return items.get(paramInt);
	}
	
	@Override
	public long getItemId(int paramInt)
	{
		return paramInt;
	}
	
	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		// Row i shows items 2i and 2i+1. When the count is odd, the last row gets a null second
		// product, which the view hides.
		int pos1 = paramInt * 2;
		int pos2 = paramInt * 2 + 1;
		View result = null;
		if ((pos1 < items.size()) && (pos2< items.size()))
		{
			// A new view is built on every call; paramView is not reused.
			ProductPairView localProductPairView = new ProductPairView(context, (ProductInfo) items.get(pos1), (ProductInfo) items.get(pos2), imageLoader, null);
			result = localProductPairView;
		}
		else
		{
			if ((pos1 < items.size()) && (pos2 >= items.size()))
			{
				ProductPairView localProductPairView = new ProductPairView(context, (ProductInfo) items.get(pos1), null, imageLoader, null);
				result = localProductPairView;
			}
		}
		return result;
	}
}
