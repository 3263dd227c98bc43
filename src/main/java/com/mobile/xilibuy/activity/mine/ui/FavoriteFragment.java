/*
 * Shows the user's favorite products in a list. onCreateView inflates the layout, creates the
 * image loader and calls loadFavorites at once, which shows the host's loading indicator and
 * starts a FavListTask that replies through the handler. FavoriteFragmentHandler stores the
 * returned FavoriteList in favoriteList and calls bindAdapter, which builds a fresh adapter over
 * its items. The host activity must be a DialogActivity, because loadFavorites casts it to call
 * showLoading.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.mobile.xilibuy.BaseFragment;
import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.home.model.FavoriteList;
import com.mobile.xilibuy.activity.mine.task.FavListTask;
import com.mobile.xilibuy.image.ImageLoader;

/******************************************************************
 * 描    述：用户收藏页面
 * 类    名：FavoriteFragment
 * 
 ******************************************************************/
public class FavoriteFragment extends BaseFragment{
	
	private ImageView backButton;
	private ListView listView;
	
	/**
	 * Created with the field, so every FavListTask reply is routed back to this fragment through
	 * FavoriteFragmentHandler.
	 */
	Handler handler = new FavoriteFragmentHandler(this);
	ImageLoader imageLoader; 
	
	private FavoriteFragmentAdapter adapter;
	FavoriteList favoriteList;
	
	/**
	 * 绑定收藏的产品列表加载数据
	 */
	final void bindAdapter(){
		adapter = null;
		// favoriteList must already hold the handler's reply, since its items are read here.
		adapter = new FavoriteFragmentAdapter(this,getActivity(),favoriteList.getItems());
		listView.setAdapter(adapter);
	}

	final void loadFavorites(){
		((DialogActivity)getActivity()).showLoading();
	  new FavListTask(handler).loadFavorites();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
  	View content = inflater.inflate(R.layout.fragment_favo, container, false);
  	imageLoader = new ImageLoader(getActivity());
    backButton = (ImageView) content.findViewById(R.id.favorite_btn_back);
    listView = (ListView) content.findViewById(R.id.favorite_view_list);
    // listView is assigned before loading starts because the reply ends in bindAdapter, which sets
    // its adapter.
    loadFavorites();
    return content;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Released in onDestroyView, paired with creation in onCreateView.
		imageLoader.clearCache();
	}

}
