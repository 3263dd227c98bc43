/*
 * Shows the history returned by loadHistory as a list and lets entries be removed. onCreate
 * installs a HistoryAdapter when the list is non-empty. When HistoryHandler gets code 48, it
 * passes the product id to removeItem, which drops every matching entry, saves the list with
 * saveHistory and refreshes the adapter. The adapter reads this activity's handler and imageLoader
 * fields for each row.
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
import com.mobile.xilibuy.activity.goods.model.GoodsDetail;
import com.mobile.xilibuy.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends DialogActivity implements OnClickListener {
	private ImageView backButton;
	private ListView listView;
	private HistoryAdapter adapter;
	ImageLoader imageLoader;
	private List historyItems;
	Handler handler = new HistoryHandler(this);

	public void removeItem(String productId) {
		// Matches are collected first and removed afterwards, because removing inside the for-each
		// loop would throw ConcurrentModificationException. Every entry with the same id goes.
		List removes = new ArrayList();
		for (GoodsDetail product : (List<GoodsDetail>) historyItems) {
			if (product.getGoodsId().equals(productId)) {
				removes.add(product);
			}
		}
		historyItems.removeAll(removes);
		// 保存修改之后的historyList
		saveHistory(historyItems);

		// 刷新adapter
		if (adapter == null) {
			// An empty history at startup leaves no adapter, so the first refresh creates one.
			adapter = new HistoryAdapter(this, this, historyItems);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(historyItems);
		}
	}

	// 处理点击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.history_btn_back:
			finish();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		historyItems = loadHistory();
		imageLoader = new ImageLoader(this);
		backButton = (ImageView) findViewById(R.id.history_btn_back);
		listView = (ListView) findViewById(R.id.history_view_list);

		backButton.setOnClickListener(this);
		// A null or empty history gets no adapter, only a toast saying there is no history.
		if (historyItems != null && historyItems.size() > 0) {
			if (adapter == null) {
				adapter = new HistoryAdapter(this, this, historyItems);
			}
			listView.setAdapter(adapter);
		} else {
			showToast("没有浏览历史哦");
		}
	}

	public void onDestroy() {
		super.onDestroy();
		imageLoader.clearCache();
	}
}
