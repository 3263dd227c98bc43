/*
 * Search entry screen: a keyword typed with the keyboard's search action, or a tapped history row,
 * goes through search. That method appends the keyword to the saved history and opens
 * SearchResultActivity with it as the "searchKey" extra. onResume reloads the history stored under
 * "SEARCHHISTORY" each time the screen becomes visible, so a search's entry shows on return.
 */
package com.mobile.xilibuy.activity.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends DialogActivity {

	// ---------------- UI -----------------------
	
	EditText searchEdit;
	private ListView historyList;
	private TextView cancelButton;
	private TextView historyTitle;
	/**
	 * Package-visible so HistoryItemClickListener can read the keyword at a tapped position.
	 */
	List historyItems;
	
	/**
	 * Appends the keyword with no check for duplicates, empty text or list size. A missing or
	 * empty stored history is replaced by a new one-item list, and the whole object is then saved
	 * back.
	 */
	private void saveHistory(String key){
		SearchHistory history = (SearchHistory) loadObject("SEARCHHISTORY");
		if(history==null||history.getItems().size()<=0){
			List items = new ArrayList();
			items.add(key);
			history = new SearchHistory(items);
		}
		else{
			List items = history.getItems();
			items.add(key);
		}
		saveObject("SEARCHHISTORY",history);
	}
	
	final void search(String key) {
		saveHistory(key);
		Intent intent = new Intent();
		intent.setClass(this, SearchResultActivity.class);
		intent.putExtra("searchKey", key);
		this.startActivity(intent);
	}
	
	// ------------ LIFECYCLE ------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		//init search title views
		searchEdit = (EditText) findViewById(R.id.search_edit);
		cancelButton = (TextView) findViewById(R.id.search_view_btn_cancle);
		historyTitle = (TextView) findViewById(R.id.search_view_history);
		historyList = (ListView) findViewById(R.id.search_view_history_list);
		
		//init listeners
		searchEdit.setOnEditorActionListener(new SearchEditorListener(this));
		
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SearchHistory history = (SearchHistory) loadObject("SEARCHHISTORY");
		if(history!=null){
			if(history.getItems().size()>0){
				historyItems = history.getItems();
				if(historyItems.size()<=0){
					historyTitle.setText("搜索历史为空");
				}
				else{
					historyTitle.setText("搜索历史");
				}
				SearchHistoryAdapter adapter = new SearchHistoryAdapter(historyItems,this);
				historyList.setAdapter(adapter);
				historyList.setOnItemClickListener(new HistoryItemClickListener(this));
			}
			else{
				historyTitle.setText("搜索历史为空");
			}
		}
		else{
			historyTitle.setText("搜索历史为空");
		}
	}
}
