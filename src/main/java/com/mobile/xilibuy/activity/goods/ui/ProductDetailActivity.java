/*
 * Shows one product: an image carousel, its name, price, spec and stock, variant labels, and three
 * tabs for HTML detail, the spec table and a paged new-product list. It also offers quantity, buy,
 * add-to-cart and favorite actions. Background results come back through the single handler, keyed
 * by message.what, and variant labels post to the same handler to switch products. onCreate runs
 * initViews before updateTabs and requestProductDetail, because both use the looked-up views and
 * the product id read from the intent. The carousel advances itself every five seconds while it
 * has more than one image.
 */
package com.mobile.xilibuy.activity.goods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.goods.model.GoodsDetail;
import com.mobile.xilibuy.activity.goods.task.FavoriteTask;
import com.mobile.xilibuy.activity.goods.task.ProductInfoTask;
import com.mobile.xilibuy.activity.home.model.BannerInfo;
import com.mobile.xilibuy.activity.home.loader.NewProductLoader;
import com.mobile.xilibuy.activity.home.ui.ProductPairAdapter;
import com.mobile.xilibuy.activity.home.util.GalleryFlow;
import com.mobile.xilibuy.activity.home.util.OnHeaderRefreshListener;
import com.mobile.xilibuy.activity.home.util.OnFooterRefreshListener;
import com.mobile.xilibuy.activity.home.util.PullToRefreshView;
import com.mobile.xilibuy.activity.logon.ui.LoginActivity;
import com.mobile.xilibuy.activity.shoppingcart.handler.AddCartHandler;
import com.mobile.xilibuy.activity.shoppingcart.ui.CartActivity;
import com.mobile.xilibuy.image.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ProductDetailActivity extends DialogActivity implements OnClickListener, OnFooterRefreshListener, OnHeaderRefreshListener
{
	GoodsDetail product;
	ProductPairAdapter newProductAdapter;

	GalleryFlow gallery;
	PullToRefreshView refreshView;
	/**
	 * Current gallery position. Each auto-scroll tick adds one, and the adapter wraps it by
	 * modulo.
	 */
	int galleryPosition = 0;
	/**
	 * Number of carousel images, capped at 5 by bindGallery. It is also the divisor for indicator
	 * indices.
	 */
	int galleryCount = 5;
	/**
	 * initViews looks up and hides six indicators, but the other methods only ever change the
	 * first five, which matches the five-image cap.
	 */
	public static final int[] galleryIndicatorIds = new int[] { R.id.home_gallery_ind_0, R.id.home_gallery_ind_1, R.id.home_gallery_ind_2, R.id.home_gallery_ind_3, R.id.home_gallery_ind_4, R.id.home_gallery_ind_5 };
	private ImageView[] indicatorViews;

	private TextView nameView, priceView, specView, stockView, addressView;
	private LinearLayout tabOneLayout, tabTwoLayout, tabThreeLayout;
	private View tabOneLine, tabTwoLine, tabThreeLine;
	private WebView detailWebView;
	private MyListView specListView;
	private ListView newProductListView;
	private ImageView cartNumDownButton, cartNumUpButton;
	EditText cartNumEdit;
	private ImageView buyNowButton, addCartButton;
	private BlockView evaluateLabelLayout; // 标签布局

	private ImageLoader imageLoader;
	/**
	 * The page most recently received. Case 21 sets it before showNewProducts reads it.
	 */
	BannerInfo newProducts;

	private ImageView favoriteButton, backButton;

	/**
	 * Next new-products page to request. It starts at 1, rises on every page result (even an empty
	 * one) and is reset to 1 on a variant switch.
	 */
	int pageIndex = 1;
	int tabIndex = 1; // 1:图文详情，2：规格参数，3：新品推荐
	/**
	 * Set when the user picks another spec: the next new-products page replaces the list instead
	 * of appending to it, and clears the flag.
	 */
	boolean productChanged = false;

	// 更新购物车数量广播
	final void sendCartBroadcast(String count)
	{
		// Receivers of this custom action get the new cart count as the string extra cartNum.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.UPDATECARTNUM");
		intent.putExtra("cartNum", count);
		sendBroadcast(intent);
	}

	/**
	 * Created on the main thread with the no-argument constructor, so every case runs there. Each
	 * message first hides the loading indicator, including carousel ticks that never showed it.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			hideLoading();
			switch (msg.what)
			{
				// 新品列表加载完成
				case 21:
				{
					// An empty page still advances pageIndex and also turns off footer refresh, so
					// no further pages are asked for until tab 3 is entered again.
					pageIndex += 1;
					newProducts = (BannerInfo) msg.obj;
					refreshView.onRefreshComplete();
					if (newProducts != null && newProducts.getItems().size() > 0)
					{
						showNewProducts();
					}
					else
					{
						Toast.makeText(ProductDetailActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
						refreshView.setFooterRefreshEnabled(false);
					}
					break;
				}

				// 商品详情加载完成
				case 46:
				{
					// Every load, including one after a variant switch, records the product in
					// history before binding it to the views.
					product = (GoodsDetail) msg.obj;
					addToHistory();
					bindProductData();
					break;
				}

				// 选中了另一个规格的商品
				case 95:
				{
					// A variant switch resets paging and returns to the detail tab, which loads
					// nothing. productChanged makes the next new-products page replace the list
					// instead of appending to it.
					productId = (String) msg.obj;
					productChanged = true;
					pageIndex = 1;
					tabIndex = 1;
					updateTabs();
					requestProductDetail();
					break;
				}
				// 请求失败
				case 20:
				{
					// Failures also end any running pull-to-refresh.
					showToast((String) msg.obj);
					refreshView.onRefreshComplete();
					break;
				}
				// 图片轮播
				case 0:
				{
					// Any exception here, such as a gallery without an adapter, ends the tick
					// chain silently, because the next tick is only posted after setSelection.
					try
					{
						if (gallery.getAdapter().getCount() > 1)
						{
							galleryPosition += 1;
							gallery.setSelection(galleryPosition);
							handler.postDelayed(autoScrollTask, 1000 * 5);
						}
					}
					catch (Exception e)
					{}
					break;
				}
				case 34:
				{
					showToast("加入购物车成功");
					// msg.obj goes through String.valueOf, so a null count is broadcast as the
					// text "null".
					sendCartBroadcast(String.valueOf(msg.obj));
					break;
				}

				case 35:
				{
					showToast("加入购物车失败");
					break;
				}
				// 未登录
				case 5:
				{
					// Not logged in: opens the login screen on top of this one.
					startActivity(new Intent(ProductDetailActivity.this, LoginActivity.class));
					break;
				}
				case 48:
				{
					showToast("恭喜您加入收藏成功");
					break;
				}
				case 49:
				{
					// Shows the server's message when there is one, otherwise a generic retry
					// text.
					String errormsg = (String) msg.obj;
					if (!TextUtils.isEmpty(errormsg))
					{
						showToast(errormsg);
					}
					else
					{
						showToast("加入收藏失败，请稍后重试...");
					}
					break;
				}
			}
		}
	};

	/**
	 * Appends the current product to the list from loadHistory and saves it back. A null history
	 * starts a new list. Entries are not deduplicated, so reopening the same product adds it
	 * again.
	 */
	final void addToHistory()
	{
		List<GoodsDetail> list = loadHistory();
		if (list == null)
			list = new ArrayList<GoodsDetail>();

		list.add(product);
		saveHistory(list);
	}

	/**
	 * Fills every product view from product, so it must run after case 46 assigns it. The variant
	 * bar gets a fresh EvaluateTagAdapter sharing this handler, so label taps arrive as message
	 * 95. The bar is hidden when there are no variants.
	 */
	final void bindProductData()
	{
		bindGallery();
		nameView.setText(product.getGoodsName());
		priceView.setText("￥" + product.getPrice());
		specView.setText("规格:" + product.getSpec());
		// A null or empty quantity is shown as 0.
		stockView.setText("库存:" + (TextUtils.isEmpty(product.getQuantity()) ? "0" : product.getQuantity()));
		addressView.setText("");
		// 绑定标签数据
		if (product.getSpecifications().size() > 0)
		{
			evaluateLabelLayout.setVisibility(View.VISIBLE);
			EvaluateTagAdapter adapter = new EvaluateTagAdapter(ProductDetailActivity.this, product.getSpecifications(), handler);
			evaluateLabelLayout.setAdapter(adapter);
		}
		else
		{
			evaluateLabelLayout.setVisibility(View.GONE);
		}
		// The detail HTML comes from the product's commodity list and is loaded with no base URL,
		// then shown at an initial scale of 90 percent.
		detailWebView.loadDataWithBaseURL(null, product.getCommodityList(), "text/html", "utf-8", null);
		detailWebView.setInitialScale(90);
		bindSpecList();
	}

	/**
	 * Sizes the spec list to the sum of its measured rows plus the dividers between them, so every
	 * row is laid out at once. measure(0, 0) passes UNSPECIFIED specs, so each row reports its
	 * natural height. Example: 4 rows of 60px with 1px dividers give 4*60 + 1*3 = 243.
	 */
	private void bindSpecList()
	{
		SpecAdapter specAdapter = new SpecAdapter(this, product.getSpecList());
		specListView.setAdapter(specAdapter);
		int totalHeight = 0;
		for (int i = 0; i < specAdapter.getCount(); i++)
		{ // listAdapter.getCount()返回数据项的数目
			View listItem = specAdapter.getView(i, null, specListView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = specListView.getLayoutParams();
		params.height = totalHeight + specListView.getDividerHeight() * (specAdapter.getCount() - 1);
		specListView.setLayoutParams(params);
		specAdapter.notifyDataSetChanged();
	}

	/**
	 * Splits the comma-separated picture paths, drops the first and keeps at most five. Example:
	 * "a,b,c,d,e,f,g" gives b through f and galleryCount 5. "a" alone gives an empty list and
	 * galleryCount 0, which the adapter shows as one placeholder.
	 */
	private void bindGallery()
	{
		GalleryImageAdapter adapter = new GalleryImageAdapter(this, imageLoader);
		List<String> list = Arrays.asList(product.getPictureUrl().split(","));
		List<String> galleryList = new ArrayList<String>();
		// 跳过第一张图片
		for (int i = 0; i < list.size(); i++) {
			if (i!=0) {
				
				galleryList.add(list.get(i));
			}
		}

		galleryCount = galleryList.size();
		List<String> gList = new ArrayList<String>();
		if (galleryCount > 5)
		{
			galleryCount = 5;
			for (int i = 0; i < galleryCount; i++)
			{
				gList.add(galleryList.get(i));
			}
		}
		else
		{
			gList.addAll(galleryList);
		}

		// The count must be set before setAdapter, because the adapter uses it alone to decide
		// whether it loops.
		adapter.setCount(galleryCount);
		adapter.setList(gList);
		gallery.setAdapter(adapter);
		updateGalleryIndicators();
		adapter.notifyDataSetChanged();
		gallery.setSelection(0);
	}

	private void updateGalleryIndicators()
	{
		// Shows one indicator per image when there are 2 to 5 images, then hides those from index
		// galleryCount up to the fifth.
		if (galleryCount <= 5 && galleryCount > 1)
		{
			for (int i = 0; i < galleryCount; i++)
			{
				indicatorViews[i].setVisibility(View.VISIBLE);
			}
		}

		if (galleryCount < 5)
		{
			for (int i = galleryCount; i < 5; i++)
			{
				indicatorViews[i].setVisibility(View.GONE);
			}
		}

		// The selection listener, and with it auto-scroll, is attached only when there is more
		// than one image.
		if (this.galleryCount > 1)
		{
			// With fling callbacks off, the gallery fires selection only for the item where a
			// fling settles.
			this.gallery.setCallbackDuringFling(false);
			this.gallery.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id)
				{

				}
			});
			this.gallery.setOnItemSelectedListener(new OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView parentView, View selectedView, int position, long id)
				{
					// Position 0 becomes galleryCount, which has the same remainder, so the
					// gallery moves off its left edge. Example with 3 images: 0 becomes 3, showing
					// image 3 % 3 = 0 and indicator 0.
					position = position == 0 ? galleryCount : position;
					showGalleryIndicator(position);
					gallery.setSelection(position);
					galleryPosition = position;
					// Every selection, manual or automatic, restarts the five-second timer.
					scheduleAutoScroll();
				}

				@Override
				public void onNothingSelected(AdapterView parentView)
				{
				}
			});

		}
	}

	/**
	 * Cancels any pending tick before posting a new one, so a manual swipe delays the next
	 * automatic step by a full five seconds.
	 */
	final void scheduleAutoScroll()
	{
		handler.removeCallbacks(autoScrollTask);
		handler.postDelayed(autoScrollTask, 5000);
	}

	/**
	 * Each tick becomes message 0, which the handler's carousel case advances.
	 */
	Runnable autoScrollTask = new Runnable()
	{
		@Override
		public void run()
		{
			handler.sendEmptyMessage(0);
		}
	};

	/**
	 * Looks up every view, configures the web view, reads productId from the launching intent,
	 * hides all six indicators and registers this activity for clicks and refreshes. Both pull
	 * directions start disabled, and only tab 3 turns footer refresh on.
	 */
	private void initViews()
	{
		evaluateLabelLayout = (BlockView) findViewById(R.id.goods_detial_eva_label_layout);
		cartNumDownButton = (ImageView) findViewById(R.id.cart_view_edit_num_down);
		cartNumUpButton = (ImageView) findViewById(R.id.cart_view_edit_num_up);
		cartNumEdit = (EditText) findViewById(R.id.cart_view_edit_edit);
		buyNowButton = (ImageView) findViewById(R.id.prod_detail_buy_now_btn);
		addCartButton = (ImageView) findViewById(R.id.prod_detail_add_cart_btn);
		favoriteButton = (ImageView) findViewById(R.id.prod_detail_faverite_btn);
		backButton = (ImageView) findViewById(R.id.prod_detail_btn_back);
		gallery = (GalleryFlow) findViewById(R.id.prod_detail_gallery_view);
		refreshView = (PullToRefreshView) findViewById(R.id.prod_detail_pulltorefresh);
		nameView = (TextView) findViewById(R.id.prod_detail_name);
		priceView = (TextView) findViewById(R.id.prod_detail_price);
		specView = (TextView) findViewById(R.id.prod_detail_spec);
		stockView = (TextView) findViewById(R.id.prod_detail_kucun);
		addressView = (TextView) findViewById(R.id.prod_detail_address);
		tabOneLayout = (LinearLayout) findViewById(R.id.prod_detail_tab_one_layout);
		tabTwoLayout = (LinearLayout) findViewById(R.id.prod_detail_tab_two_layout);
		tabThreeLayout = (LinearLayout) findViewById(R.id.prod_detail_tab_three_layout);
		tabOneLine = findViewById(R.id.prod_detail_tab_one_line);
		tabTwoLine = findViewById(R.id.prod_detail_tab_two_line);
		tabThreeLine = findViewById(R.id.prod_detail_tab_three_line);
		detailWebView = (WebView) findViewById(R.id.prod_detail_webview);
		specListView = (MyListView) findViewById(R.id.prod_detail_spec_list_view);
		newProductListView = (ListView) findViewById(R.id.prod_detail_new_product_list_view);

		cartNumEdit.addTextChangedListener(new QuantityTextWatcher(this));

		WebSettings mWebSettings = detailWebView.getSettings();
		// JavaScript runs in the detail HTML, while file access stays off.
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setAllowFileAccess(false);
		mWebSettings.setBuiltInZoomControls(true);

		// A wide viewport with overview mode scales the detail HTML to fit the screen width.
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		detailWebView.setWebViewClient(new WebViewClient());

		productId = getIntent().getStringExtra("productId");
		indicatorViews = new ImageView[galleryIndicatorIds.length];
		int length = galleryIndicatorIds.length;
		for (int i = 0; i < length; i++)
		{
			indicatorViews[i] = (ImageView) findViewById(galleryIndicatorIds[i]);
			indicatorViews[i].setVisibility(View.GONE);
		}

		tabOneLayout.setOnClickListener(this);
		tabTwoLayout.setOnClickListener(this);
		tabThreeLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);

		favoriteButton.setOnClickListener(this);
		cartNumDownButton.setOnClickListener(this);
		cartNumUpButton.setOnClickListener(this);
		buyNowButton.setOnClickListener(this);
		addCartButton.setOnClickListener(this);

		refreshView.setFooterRefreshEnabled(false);
		refreshView.setHeaderRefreshEnabled(false);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setLastUpdated(new Date().toLocaleString());
	}

	/**
	 * Id of the shown product. It is set from the intent and replaced on each variant switch, and
	 * the detail, favorite and cart requests all send it.
	 */
	String productId;

	/**
	 * Shows the loading indicator, which the handler hides on whatever message arrives next.
	 */
	final void requestProductDetail()
	{
		showLoading();
		new ProductInfoTask(handler).execute(productId);
	}

	/**
	 * Each branch shows one tab's underline and content and hides the other two. Only tab 3
	 * enables footer refresh and loads at once, so each return to tab 3 fetches page pageIndex,
	 * the next one, and appends it. Values outside 1 to 3 change nothing.
	 */
	final void updateTabs()
	{
		if (1 == tabIndex)
		{
			tabOneLine.setVisibility(View.VISIBLE);
			tabTwoLine.setVisibility(View.GONE);
			tabThreeLine.setVisibility(View.GONE);

			detailWebView.setVisibility(View.VISIBLE);
			specListView.setVisibility(View.GONE);
			newProductListView.setVisibility(View.GONE);
			refreshView.setFooterRefreshEnabled(false);
		}
		else if (2 == tabIndex)
		{
			tabOneLine.setVisibility(View.GONE);
			tabTwoLine.setVisibility(View.VISIBLE);
			tabThreeLine.setVisibility(View.GONE);

			detailWebView.setVisibility(View.GONE);
			specListView.setVisibility(View.VISIBLE);
			newProductListView.setVisibility(View.GONE);
			refreshView.setFooterRefreshEnabled(false);
		}
		else if (3 == tabIndex)
		{
			tabOneLine.setVisibility(View.GONE);
			tabTwoLine.setVisibility(View.GONE);
			tabThreeLine.setVisibility(View.VISIBLE);

			detailWebView.setVisibility(View.GONE);
			specListView.setVisibility(View.GONE);
			newProductListView.setVisibility(View.VISIBLE);

			refreshView.setFooterRefreshEnabled(true);
			loadNewProducts();
		}
	}

	/**
	 * Requests page pageIndex, with the shared handler given to the loader.
	 */
	private void loadNewProducts()
	{
		showLoading();
		NewProductLoader newProductLoader = new NewProductLoader(handler);
		newProductLoader.loadPage(pageIndex);
	}

	/**
	 * The handler's 48 and 49 cases show the favorite outcome.
	 */
	private void addFavorite()
	{
		showLoading();
		new FavoriteTask(handler).execute(productId);
	}

	/**
	 * Opens the cart screen directly with the whole product, the quantity text and a from flag of
	 * true. It does not call addToCart first.
	 */
	private void buyNow()
	{
		Intent intent = new Intent();
		intent.setClass(ProductDetailActivity.this, CartActivity.class);
		intent.putExtra("productdetail", product);
		intent.putExtra("num", cartNumEdit.getText().toString());
		intent.putExtra("from", true);
		startActivity(intent);
	}

	/**
	 * Sends productId with the quantity text exactly as typed.
	 */
	private void addToCart()
	{
		showLoading();
		String num = cartNumEdit.getText().toString();
		new AddCartHandler(handler).addToCart(productId, num);
	}

	private void increaseQuantity()
	{
		String num = cartNumEdit.getText().toString();
		// Text that is not an integer throws NumberFormatException here. Example: 3 becomes 4.
		int cartNum = Integer.parseInt(num);
		cartNum += 1;
		cartNumEdit.setText(cartNum + "");
	}

	private void decreaseQuantity()
	{
		String num = cartNumEdit.getText().toString();
		int cartNum = Integer.parseInt(num);
		// The quantity never drops below 1: 2 becomes 1, and 1 is written back unchanged.
		if (cartNum > 1)
		{
			cartNum = cartNum - 1;
		}
		cartNumEdit.setText(cartNum + "");
	}

	/**
	 * The first page creates the adapter. Later pages append, or the first one after a spec
	 * switch replaces the list. The list is then sized to fit all rows, the same way as in bindSpecList.
	 */
	final void showNewProducts()
	{
		if (newProductAdapter == null)
		{
			newProductAdapter = new ProductPairAdapter(newProducts, this, imageLoader);
		}
		else
		{
			if (productChanged)
			{
				newProductAdapter.replaceItems(newProducts.getItems());
			}
			else
			{
				newProductAdapter.addItems(newProducts.getItems());
			}
		}
		// Cleared on every path, so only the first page after a switch replaces the list.
		productChanged = false;

		newProductListView.setAdapter(newProductAdapter);

		int totalHeight = 0;
		for (int i = 0; i < newProductAdapter.getCount(); i++)
		{ // listAdapter.getCount()返回数据项的数目
			View listItem = newProductAdapter.getView(i, null, newProductListView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = newProductListView.getLayoutParams();
		// Same sizing as bindSpecList: the summed row heights plus one divider between each pair
		// of rows.
		params.height = totalHeight + newProductListView.getDividerHeight() * (newProductAdapter.getCount() - 1);

		newProductListView.setLayoutParams(params);
		newProductAdapter.notifyDataSetChanged();
	}

	/**
	 * Pulling up loads the next page. This only happens on tab 3, and only until an empty page
	 * disables the footer.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		loadNewProducts();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
	}

	public void showGalleryIndicator(int pos)
	{
		// Maps a gallery position to an indicator by remainder, e.g. with 4 images, position 9
		// gives 1. Java gives a negative remainder for a negative position, and the check below
		// skips it.
		int index = pos % galleryCount;
		if (index < 0 || index >= 5)
		{
			return;
		}

		// All five are reset to gray, and then only the current one is darkened.
		for (int i = 0; i < 5; i++)
		{
			this.indicatorViews[i].setImageResource(R.drawable.balianban_gray);
			indicatorViews[i].setScaleType(ScaleType.FIT_XY);
		}
		indicatorViews[index].setImageResource(R.drawable.balianban_dark);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 返回
			case R.id.prod_detail_btn_back:
			{
				finish();
				break;
			}
			// 添加到收藏
			case R.id.prod_detail_faverite_btn:
			{
				addFavorite();
				break;
			}

			// 图文详情
			case R.id.prod_detail_tab_one_layout:
			{
				// Tabs redraw only when they change, so tapping tab 3 again does not fetch another
				// page.
				if (1 != tabIndex)
				{
					tabIndex = 1;
					updateTabs();
				}
				break;
			}

			// 规格参数
			case R.id.prod_detail_tab_two_layout:
			{
				if (2 != tabIndex)
				{
					tabIndex = 2;
					updateTabs();
				}
				break;
			}

			// 新品推荐
			case R.id.prod_detail_tab_three_layout:
			{
				if (3 != tabIndex)
				{
					tabIndex = 3;
					updateTabs();
				}
				break;
			}

			case R.id.cart_view_edit_num_down:
			{
				decreaseQuantity();
				break;
			}
			case R.id.cart_view_edit_num_up:
			{
				increaseQuantity();
				break;
			}
			// 立即购买
			case R.id.prod_detail_buy_now_btn:
			{
				buyNow();
				break;
			}

			// 增加到购物车
			case R.id.prod_detail_add_cart_btn:
			{
				addToCart();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		// imageLoader must exist before any data is bound. initViews must run before updateTabs,
		// which starts on tab 1 and reads the views.
		imageLoader = new ImageLoader(this);
		initViews();
		updateTabs();
		requestProductDetail();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Drops the images cached by this screen's loader.
		imageLoader.clearCache();
		// Ends the gallery's auto-scroll chain: the pending tick and a tick message not yet handled.
		handler.removeCallbacks(autoScrollTask);
		handler.removeMessages(0);
	}

}
