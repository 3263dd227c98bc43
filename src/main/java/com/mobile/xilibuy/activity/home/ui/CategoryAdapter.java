/*
 * Fills a list with one row per ProductCategory of a CategoryList and shows each category's name
 * in a view_category_item row. Rows are recycled: a new row gets a CategoryViewHolder stored in
 * its tag, and a reused row gets its holder back from that tag. The category list is read once, in
 * the constructor.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.home.model.CategoryList;
import com.mobile.xilibuy.activity.home.model.ProductCategory;
import com.mobile.xilibuy.image.ImageLoader;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	private Context context;
	private ImageLoader imageLoader;
	/**
	 * Raw list: getView casts each element to ProductCategory, so an element of any other type
	 * throws ClassCastException.
	 */
	private List items;

	public CategoryAdapter(Context context, ImageLoader imageLoader,
			CategoryList categoryList) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.items = categoryList.getItems();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position, so ids shift whenever the list changes.
		return position;
	}

	/**
	 * @param position
	 *            当前节点的索引
	 * @return view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;

		// Only a new row is inflated and searched for its views; a reused row skips both steps.
		if (convertView == null) {
			holder = new CategoryViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.view_category_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.category_item_img);
			holder.text = (TextView) convertView
					.findViewById(R.id.category_item_view_txt);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		imageLoader.displayImage("", holder.image);
		ProductCategory node = (ProductCategory) items.get(position);
		holder.text.setText(node.getName());
		return convertView;
	}
}
