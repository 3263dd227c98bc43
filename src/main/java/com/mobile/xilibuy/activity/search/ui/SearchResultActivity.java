/*
 * Result screen for one keyword: onCreate reads the "searchKey" extra and requests the first page,
 * and each footer pull requests the current page again. Replies reach ResultHandler, which bumps
 * page, sets bannerInfo and calls showResults to fill a ProductPairAdapter. Header refresh is
 * disabled, so footer loads are the only way to fetch more.
 */
package com.mobile.xilibuy.activity.search.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.home.model.BannerInfo;
import com.mobile.xilibuy.activity.home.ui.ProductPairAdapter;
import com.mobile.xilibuy.activity.home.util.OnHeaderRefreshListener;
import com.mobile.xilibuy.activity.home.util.OnFooterRefreshListener;
import com.mobile.xilibuy.activity.home.util.PullToRefreshView;
import com.mobile.xilibuy.activity.search.request.SearchRequest;
import com.mobile.xilibuy.image.ImageLoader;

public class SearchResultActivity extends DialogActivity  implements OnFooterRefreshListener, OnHeaderRefreshListener {

	// ---------------- UI -----------------------
	
	PullToRefreshView refreshView;
	private ListView listView;
	private ImageView backButton;
	private TextView titleView;
	
	// ------------------- DATA ----------------------------
	BannerInfo bannerInfo;
	private ProductPairAdapter adapter;
	private String searchKey;
	private ImageLoader imageLoader;
	/**
	 * Number of the next page to request. ResultHandler increments it only on a successful reply,
	 * so a failed load retries the same page.
	 */
	int page = 1;
	
	/**
	 * The first call builds the adapter from bannerInfo, and the page check skips addItems only
	 * right after the first page. For example, the page 1 reply sets page to 2, creates the
	 * adapter and appends nothing; the page 2 reply sets page to 3 and appends its items.
	 */
	final void showResults() {
		if (adapter == null) {
			adapter = new ProductPairAdapter(bannerInfo, this, imageLoader);//把数据传入适配器
		}
		if(page!=2){
			adapter.addItems(bannerInfo.getItems());
		}
		listView.setAdapter(adapter);// 设置适配器;
		adapter.notifyDataSetChanged(); 
	}
	
	private void requestResultPage(){
		SearchRequest request=new SearchRequest(handler);
		request.search(page,searchKey);
	}
	
	
	private Handler handler=new ResultHandler(this);

	// ------------ LIFECYCLE ------------------------
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestResultPage();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);

		//init views
		titleView = (TextView) findViewById(R.id.search_result_title);
		backButton = (ImageView) findViewById(R.id.search_result_btn_back);
		refreshView = (PullToRefreshView) findViewById(R.id.search_result_pulltorefresh);
		listView = (ListView) findViewById(R.id.search_result_list_view);
		refreshView.setHeaderRefreshEnabled(false);
		searchKey = getIntent().getStringExtra("searchKey");
		titleView.setText(searchKey);
		imageLoader = new ImageLoader(this);

		//init listeners
		refreshView.setOnFooterRefreshListener(this);
		backButton.setOnClickListener(new BackClickListener(this));
		requestResultPage();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		imageLoader.clearCache();
	}
}
