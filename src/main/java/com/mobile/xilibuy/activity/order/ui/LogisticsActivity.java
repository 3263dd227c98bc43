/*
 * Displays shipment tracking for one order in a WebView. The tracking number and carrier name
 * arrive as intent extras from OrderDetailActivity, are URL-encoded into the query string and
 * loaded once in onCreate. LogisticsWebViewClient shows and hides the loading dialog around each
 * page load, and the back button just finishes.
 */
package com.mobile.xilibuy.activity.order.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;

public class LogisticsActivity extends DialogActivity implements View.OnClickListener {

	private ImageView btnBack;
	private WebView webView;
	private String logisticsNum;
	private String logisticsCompany;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		btnBack = (ImageView) findViewById(R.id.logistics_btn_back);
		webView = (WebView) findViewById(R.id.logistics_view_web);
		btnBack.setOnClickListener(this);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(true);
		
		// Set before loadUrl so the first page load already reports its start and finish to the
		// loading dialog.
		webView.setWebViewClient(new LogisticsWebViewClient(this));
		
		logisticsNum = getIntent().getStringExtra("logisitcsnum");
		logisticsCompany = getIntent().getStringExtra("logisticscompany");
		
		webView.loadUrl("https://m.kuaidi100.com/index_all.html?type=" + Uri.encode(logisticsCompany) + "&postid=" + Uri.encode(logisticsNum));
	}
	
	@Override
	public void onClick(View v) {
		finish();
	}
	
}
