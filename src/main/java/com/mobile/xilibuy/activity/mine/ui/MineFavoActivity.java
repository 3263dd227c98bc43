/*
 * Favourites screen. onCreate starts FavListTask, whose replies go to the MineFavoHandler in
 * handler. bindAdapter then builds a FavoriteAdapter from the items in favoriteList. The adapter
 * receives this activity and can read its imageLoader and handler. onDestroy clears the loader's
 * cache.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.home.model.FavoriteList;
import com.mobile.xilibuy.activity.mine.task.FavListTask;
import com.mobile.xilibuy.image.ImageLoader;

public class MineFavoActivity extends DialogActivity implements OnClickListener {
	private ImageView backButton;
	private ListView listView;
	private FavoriteAdapter adapter;
	ImageLoader imageLoader;
	FavoriteList favoriteList;
	Handler handler = new MineFavoHandler(this);

	// 处理点击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.favorite_btn_back:
			finish();
			break;
		}
	}

	// 处理逻辑
	final void loadFavorites() {
		// No loading dialog is shown for this request.
		new FavListTask(handler).loadFavorites();
	}

	final void bindAdapter() {
		// bindAdapter reads favoriteList, so favoriteList must be set first. A new adapter is
		// built on every call, so a reload replaces the whole list.
		adapter = null;
		adapter = new FavoriteAdapter(this, this, favoriteList.getItems());
		listView.setAdapter(adapter);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);
		// The loader is created before loadFavorites runs, so rows built from the reply can
		// already use it.
		imageLoader = new ImageLoader(this);
		backButton = (ImageView) findViewById(R.id.favorite_btn_back);
		listView = (ListView) findViewById(R.id.favorite_view_list);

		backButton.setOnClickListener(this);
		loadFavorites();
	}

	public void onDestroy() {
		super.onDestroy();
		imageLoader.clearCache();
	}
}
