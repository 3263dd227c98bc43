/*
 * Supplies image views to a gallery, each loading a relative path appended to a fixed server
 * prefix. With a count above one it reports Integer.MAX_VALUE items and wraps positions by modulo,
 * so the gallery can scroll without end. Callers set the count and the path list separately, and
 * only the count decides whether wrapping is on. An empty list gets a placeholder color and a
 * blank path gets a second color. Finished loads go to GalleryImageLoadCallback.
 */
package com.mobile.xilibuy.activity.goods.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.image.ImageLoader;
import com.mobile.xilibuy.log.Logger;

import java.util.List;

public class GalleryImageAdapter extends BaseAdapter
{
	/**
	 * Image count set by the caller; getCount only compares it with 1.
	 */
	private int count;
	private List list;
	private Context context;
	private ImageLoader imageLoader;

	public GalleryImageAdapter(Context context, ImageLoader imageLoader)
	{
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public void setCount(int size)
	{
		Logger.debug("八联板数量-------->", "number==" + size);
		count = size;
	}

	public void setList(List<String> list)
	{
		this.list = list;
	}

	// 多于一张图片时可无限循环滑动
	@Override
	public int getCount()
	{
		// A count of 0 or 1 reports one item, so an empty list still shows a single placeholder.
		return count > 1 ? Integer.MAX_VALUE : 1;
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView == null ? new ImageView(context) : convertView;

		if (list == null || list.size() == 0)
		{
			((ImageView) view).setImageResource(R.color.pub_color_one);
			((ImageView) view).setScaleType(ScaleType.FIT_XY);
		}
		else
		{
			// Wraps the endless position onto the real list, e.g. with 3 paths, position 7 gives 7
			// % 3 = 1.
			int pos = position % list.size();
			ImageView img = (ImageView) view;
			if (list.get(pos) == null || "".equals(list.get(pos)))
			{
				((ImageView) view).setImageResource(R.color.pub_color_four);
			}
			else
			{
				// The tag records the wrapped index on the image view before the asynchronous load
				// starts.
				img.setTag(pos);
				imageLoader.displayImage("http://203.0.113.1:8088" + list.get(pos), img, -1, new GalleryImageLoadCallback(this));
			}
		}
		// Each cell fills the gallery, and FIT_XY stretches the image to that size.
		view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		((ImageView) view).setScaleType(ScaleType.FIT_XY);

		return view;
	}
}
