/*
 * Drives a shopping home screen: a banner carousel of at most six items with indicator dots, and
 * three switchable product lists (a category-filtered home list, a hot list and a new list) inside
 * a pull-to-refresh container. Each request method shows the host's loading indicator and starts a
 * loader that is handed the shared handler. refreshGallery and refreshLists rebuild the views from
 * the response fields galleryItems, listItems and newItems. currentTab and previousTab pick which
 * list is shown, paged and refreshed, while homePage, hotPage, newPage and selectedCategoryId
 * decide what each request fetches. Two chained popups turn a category or sub-category choice into
 * a fresh first-page load of the home list. The host activity must be a DialogActivity, since most
 * methods cast getActivity() to it.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.xilibuy.BaseFragment;
import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.XLBuyApplication;
import com.mobile.xilibuy.activity.home.model.BannerInfo;
import com.mobile.xilibuy.activity.home.model.CategoryList;
import com.mobile.xilibuy.activity.home.model.FavoriteList;
import com.mobile.xilibuy.activity.home.model.ProductCategory;
import com.mobile.xilibuy.activity.home.model.ProductInfo;
import com.mobile.xilibuy.activity.home.model.ProductItem;
import com.mobile.xilibuy.activity.home.loader.BannerLoader;
import com.mobile.xilibuy.activity.home.loader.CategoryLoader;
import com.mobile.xilibuy.activity.home.loader.HotProductLoader;
import com.mobile.xilibuy.activity.home.loader.IndexProductLoader;
import com.mobile.xilibuy.activity.home.loader.NewProductLoader;
import com.mobile.xilibuy.activity.home.util.GalleryFlow;
import com.mobile.xilibuy.activity.home.util.OnHeaderRefreshListener;
import com.mobile.xilibuy.activity.home.util.OnFooterRefreshListener;
import com.mobile.xilibuy.activity.home.util.PullToRefreshView;
import com.mobile.xilibuy.activity.logon.ui.AutoLoginHelper;
import com.mobile.xilibuy.activity.search.ui.SearchActivity;
import com.mobile.xilibuy.activity.shoppingcart.handler.CartNumHandler;
import com.mobile.xilibuy.activity.update.VersionInfo;
import com.mobile.xilibuy.activity.update.VersionRequest;
import com.mobile.xilibuy.image.ImageLoader;
import com.mobile.xilibuy.common.DialogConfig;
import com.mobile.xilibuy.common.DialogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener,OnFooterRefreshListener,OnHeaderRefreshListener{

    /**
     * Root view cached across onCreateView calls, so views, listeners and the first requests are
     * set up once per fragment instance.
     */
    private View homeView = null;

    /**
     * Number of banners shown, capped at 6 by refreshGallery. It is also the divisor in
     * onGalleryPageChanged, so it must be nonzero when a page change arrives.
     */
    int galleryCount = 6;
    int galleryIndex = 0;

    /**
     * Page counters for the three lists. Each starts at 1 and is reset to 1 when its list is
     * rebuilt. The request methods send the current value, and none of them advances it.
     */
    int homePage = 1;
    int hotPage = 1;
    int newPage = 1;

    private ImageLoader imageLoader;

    /**
     * Six indicator dots, one per banner slot. The cap of 6 in refreshGallery, updateGalleryViews
     * and onGalleryPageChanged matches this count.
     */
    public static final int[] galleryIndicatorIds = { R.id.home_gallery_ind_0, R.id.home_gallery_ind_1, R.id.home_gallery_ind_2, R.id.home_gallery_ind_3, R.id.home_gallery_ind_4, R.id.home_gallery_ind_5};


    private ImageView[] indicators;

    /**
     * 0 is the category-filtered home list, 1 the hot list and 2 the new list. onClick copies the
     * old value into previousTab before setting this, and switchTab's guard compares the two.
     */
    private int currentTab = 0;
    private int previousTab = 0;

    boolean refreshRequested = false;
    boolean bannerLoaded = false;


    boolean homeListLoaded = false;
    boolean newLoaded = false;
    boolean hotLoaded = false;


    private Bundle arguments;

    VersionInfo versionInfo;

    /**
     * Latest responses, read by refreshGallery, refreshLists and showCategoryPopup. None is
     * assigned in this class. The hot list is built from listItems too, while the new list uses
     * newItems.
     */
    BannerInfo galleryItems;
    FavoriteList listItems;
    BannerInfo newItems;
    CategoryList categories;

    /**
     * Set by every category or sub-category choice. It tells refreshLists to replace the home
     * adapter instead of appending, and refreshLists clears it.
     */
    private boolean categoryChanged = false;

    /**
     * Category id sent with every home-list request. It is empty after the all-categories entry is
     * chosen and after a pull-down refresh.
     */
    private String selectedCategoryId = "";


    /*
     * views
     */
    private RelativeLayout searchBar;
    PullToRefreshView pullToRefresh;
    private LinearLayout tabOneLayout;
    private LinearLayout tabTwoLayout;
    private LinearLayout tabThreeLayout;

    private TextView tabOneText;
    private TextView tabTwoText;
    private TextView tabThreeText;


    private ListView homeListView;
    private ListView hotListView;
    private ListView newListView;


    private PopupWindow categoryPopup;
    private View categoryPopupAnchor;
    private CategoryAdapter categoryAdapter;

    private PopupWindow subCategoryPopup;

    private View subCategoryPopupAnchor;


    private CategoryListAdapter subCategoryAdapter;


    GalleryFlow galleryView;


    private ProductListAdapter homeListAdapter;

    private ProductListAdapter hotListAdapter;
    private ProductPairAdapter newListAdapter;

    private ProductCategory selectedCategory;


    /**
     * Shared by every loader, the cart and version requests and the auto-login helper created in
     * this class.
     */
    Handler handler = new HomeMessageHandler(this);


    /**
     * Created once per fragment and reused by every category popup built later.
     */
    private AdapterView.OnItemClickListener categoryClickListener = new CategoryClickListener(this);

    private AdapterView.OnItemClickListener subCategoryClickListener = new SubCategoryClickListener(this);





    /**
     * 重置指示器，如果滚动页面超过6页，只显示前6页
     */
    private void updateGalleryViews() {
        // With 2 to 6 banners, one dot per banner is shown. For a single banner this block is
        // skipped, so dot 0 keeps its earlier visibility, which is GONE after bindViews. Example:
        // 4 banners show dots 0 to 3, and the next block hides dots 4 and 5.
        if (galleryCount <= 6 && galleryCount > 1) {
            for (int i = 0;i < galleryCount;i++) {
                indicators[i].setVisibility(View.VISIBLE);
            }

        }

        if (galleryCount < 6) {
            for (int i = galleryCount;i < 6;i++) {
                indicators[i].setVisibility(View.GONE);
            }

        }

        // Click and selection listeners are attached only when there is more than one banner.
        // Turning off callbacks during a fling means the selection listener fires only once the
        // gallery settles.
        if (galleryCount > 1) {
            galleryView.setCallbackDuringFling(false);

            galleryView.setOnItemClickListener(new ProductItemClickListener(this));
            galleryView.setOnItemSelectedListener(new GallerySelectionListener(this));
        }



    }

    /**
     * 自动滚动线程
     */
    Runnable autoScrollTask = new AutoScrollTask(this);


    /*
     * 延迟重新安排下次执行
     */
    final void scheduleAutoScroll() {
        // Dropping any queued run before posting means repeated calls restart the 5000 ms wait
        // instead of stacking runs.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 5000);
    }



    /**
     * 显示第一个列表，列表显示之前，首先需要加载分类数据
     */
    private void showListTab() {
        // The home list is made visible even when the popup cannot open yet because categories are
        // still missing.
        showCategoryPopup();
        hotListView.setVisibility(View.GONE);
        homeListView.setVisibility(View.VISIBLE);
        newListView.setVisibility(View.GONE);
    }


    /**
     * 显示分类弹出菜单
     * 首先判断分类数据是否已经就绪,没有则重新请求
     */
    private void showCategoryPopup() {
        // Without categories this only starts a request and returns, so no popup appears on this
        // tap.
        if (categories == null) {
            requestCategories();
        }
        else {

            // The adapter is built once, from the first categories seen, and then reused. Each
            // call still inflates a new PopupWindow and replaces categoryPopup.
            if (categoryAdapter == null) {
                categoryAdapter = new CategoryAdapter(getActivity(),imageLoader,categories);
            }

            // One third of the host's screen width. Example: a width of 1080 gives 360, and the
            // popup is then 358 wide.
            int width = (((DialogActivity)getActivity()).getScreenWidth()) / 3;

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View popupView = inflater.inflate(R.layout.view_category_list, null);

            categoryPopup = new PopupWindow(popupView,
                    width - 2, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // PopupWindow needs a background drawable before outside touches can dismiss it.
            // Together with the next two calls, this lets a tap outside close the menu.
            categoryPopup.setBackgroundDrawable(new BitmapDrawable());
            categoryPopup.setOutsideTouchable(true);
            categoryPopup.setFocusable(true);

            ListView categoryListView = (ListView) popupView.findViewById(R.id.category_list);
            categoryListView.setAdapter(categoryAdapter);

            categoryListView.setOnItemClickListener(categoryClickListener);
            categoryPopup.showAsDropDown(categoryPopupAnchor);

        }
    }


    /**
     * 显示第二个列表，如果不存在则请求热门商品
     */
    private void showHotTab() {

        hotListView.setVisibility(View.VISIBLE);
        homeListView.setVisibility(View.GONE);
        newListView.setVisibility(View.GONE);


        // The hot list is fetched only when its adapter is null, which means the first visit or
        // after a pull-down refresh. Otherwise, switching back shows the rows already loaded.
        if (hotListAdapter == null) {

            hotPage = 1;
            requestHotList();
        }

    }

    /**
     * 显示第三个列表，如果不存在则请求一次
     */
    private void showNewTab() {
        hotListView.setVisibility(View.GONE);
        homeListView.setVisibility(View.GONE);
        newListView.setVisibility(View.VISIBLE);

        // Same rule as the hot tab: a null adapter means nothing is loaded yet, so page 1 is
        // fetched.
        if (newListAdapter == null) {

            newPage = 1;
            requestNewList();
        }
    }

    /**
     * 打开全局搜索页面
     */
    private void openSearch() {
        Intent searchActivity = new Intent();
        searchActivity.setClass(getActivity(), SearchActivity.class);

        startActivity(searchActivity);
    }

    /**
     * 请求分类列表
     */
    private void requestCategories() {
        ((DialogActivity)getActivity()).showLoading();
        // showCategoryPopup does nothing visible until this request has filled categories.
        CategoryLoader categoryLoader = new CategoryLoader(handler);
        categoryLoader.load();
    }

    /**
     * 弹出升级提示对话框
     */
    final void checkUpgrade() {

    	// Both listeners keep a reference to this fragment. The dialog is built and shown on the
    	// host DialogActivity.
    	UpdateClickListener updateListener = new UpdateClickListener(this);
    	NoOpClickListener laterListener = new NoOpClickListener(this);

    	DialogConfig dialog = DialogUtils.createDialogWithListeners((DialogActivity) getActivity(), updateListener, laterListener);
    	DialogUtils.showConfirmDialogWithButtons((DialogActivity) getActivity(), dialog, null, "是否升级到最新版本", "立即更新",
				"下次再说吧");

    }


    /**
     * 请求轮播图，即广告图
     */
    final void requestGallery() {
        ((DialogActivity)getActivity()).showLoading();
        BannerLoader bannerLoader = new BannerLoader(handler);
        bannerLoader.load();
    }

    /**
     * 请求首页的商品列表
     */
    final void requestListItems(int page) {
        ((DialogActivity)getActivity()).showLoading();
        IndexProductLoader indexProductLoader = new IndexProductLoader(handler);
        // The given page is sent together with selectedCategoryId, so the list stays filtered
        // until a category choice or a pull-down refresh changes the id.
        indexProductLoader.loadCategoryPage(page, selectedCategoryId);

    }

    /**
     * 请求热门的商品列表
     */
    private void requestHotList() {
        ((DialogActivity)getActivity()).showLoading();
        HotProductLoader hotProductLoader = new HotProductLoader(handler);
        hotProductLoader.loadPage(hotPage);

    }

    /**
     * 请求新品的商品列表
     */
    private void requestNewList() {
        ((DialogActivity)getActivity()).showLoading();
        NewProductLoader newProductLoader = new NewProductLoader(handler);
        newProductLoader.loadPage(newPage);
    }

    /**
     * 加载购物车数量
     */
    private void requestCart() {
    	// Unlike the other requests, this one shows no loading indicator.
    	CartNumHandler cart = new CartNumHandler(handler);
    	cart.loadCartNum();
    }


    /**
     * 请求版本号
     */
    private void requestVersion() {
        ((DialogActivity)getActivity()).showLoading();
        // The installed version code is sent as a decimal string.
        String versionCode = String.valueOf(XLBuyApplication.getInstance().getVersionCode());

        VersionRequest versionRequest = new VersionRequest(handler);
        versionRequest.requestVersion(versionCode);
    }

    /**
     * 更新轮播图展示
     */
    final void refreshGallery() {
        // A new adapter is built on every call, so earlier banner items are not kept.
        BannerAdapter galleryAdapter = new BannerAdapter(getActivity(), imageLoader);


        List<ProductInfo> items = galleryItems.getItems();

        // Example: 9 banners cap galleryCount at 6, and only items 0 to 5 are copied. 3 banners
        // pass through unchanged. An empty list leaves galleryCount at 0 and hides every dot.
        galleryCount = items.size();

        List<ProductInfo> firstItems = new ArrayList();


        if (galleryCount > 6) {
            galleryCount = 6;

            for (int i = 0;i < galleryCount;i++) {
                ProductInfo item = items.get(i);

                firstItems.add(item);
            }
            items = firstItems;
        }
        galleryAdapter.setItemCount(galleryCount);
        galleryAdapter.setItems(items);
        galleryView.setAdapter(galleryAdapter);
        updateGalleryViews();
        galleryAdapter.notifyDataSetChanged();
        // The carousel restarts at the first banner once the dots match the new count.
        galleryView.setSelection(0);
    }

    /**
     * 刷新产品列表
     */
    final void refreshLists() {



        // Ends the header or footer animation first, whichever one started the load.
        pullToRefresh.onRefreshComplete();

        // The branch is chosen by currentTab at the time of the call, not by which loader
        // answered.
        if (currentTab == 0) {
            if (homeListAdapter == null) {
                homeListAdapter = new ProductListAdapter(listItems, handler, getActivity(), imageLoader);

            }

            // The response is appended unless homePage is 2. In that case the adapter keeps only
            // what it already holds.
            if (homePage != 2) {
                homeListAdapter.addItems(listItems.getItems());

            }

            // The first load after a category change replaces the adapter with one holding only
            // that response; later pages of the same category are appended.
            if (categoryChanged) {
                homeListAdapter = null;
                homeListAdapter = new ProductListAdapter(listItems, handler, getActivity(), imageLoader);
                categoryChanged = false;
            }

            homeListView.setAdapter(homeListAdapter);
            // Sets the ListView tall enough to hold every row at once. Each row is built and
            // measured without bounds, then one divider per row is added. Example: 5 rows of 200
            // with a divider of 2 give 1000 + 10 = 1010.
            int totalHeight = 0;
            for (int i = 0, len = homeListAdapter.getCount(); i < len; i++) {
                View listItem = homeListAdapter.getView(i, null, homeListView);
                listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = homeListView.getLayoutParams();
            params.height = totalHeight + (homeListView.getDividerHeight() * (homeListAdapter.getCount()));
            homeListView.setLayoutParams(params);

            homeListAdapter.notifyDataSetChanged();



        }


        if (currentTab == 1) {
            if (hotListAdapter == null) {
                // The hot list is built from listItems, the same field the home list reads.
                hotListAdapter = new ProductListAdapter(listItems, handler, getActivity(), imageLoader);
            }

            // Same page-2 rule as the home list, applied with hotPage.
            if (hotPage != 2) {

                hotListAdapter.addItems(listItems.getItems());

            }

            hotListView.setAdapter(hotListAdapter);

            int totalHeight = 0;
            for (int i = 0, len = hotListAdapter.getCount(); i < len; i++) {
                View listItem = hotListAdapter.getView(i, null, hotListView);
                listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = hotListView.getLayoutParams();
            params.height = totalHeight + (hotListView.getDividerHeight() * (hotListAdapter.getCount()));
            hotListView.setLayoutParams(params);

        }


        if (currentTab == 2) {
            if (newListAdapter == null) {
                // ProductPairAdapter takes no handler, unlike the adapters of the other two lists.
                newListAdapter = new ProductPairAdapter(newItems, getActivity(), imageLoader);
            }

            // Same page-2 rule, applied with newPage.
            if (newPage != 2) {
                newListAdapter.addItems(newItems.getItems());

            }

            newListView.setAdapter(newListAdapter);

            int totalHeight = 0;
            for (int i = 0, len = newListAdapter.getCount(); i < len; i++) {
                View listItem = newListAdapter.getView(i, null, newListView);
                listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = newListView.getLayoutParams();
            params.height = totalHeight + (newListView.getDividerHeight() * (newListAdapter.getCount()));
            newListView.setLayoutParams(params);

        }
    }




    /**
     * 视图控件初始化
     */
    private void bindViews(View v) {


        searchBar = (RelativeLayout) v.findViewById(R.id.layout_home_search_bar);
        pullToRefresh = (PullToRefreshView) v.findViewById(R.id.home_pulltorefresh);
        galleryView = (GalleryFlow) v.findViewById(R.id.home_gallery_view);
        tabOneLayout = (LinearLayout) v.findViewById(R.id.layout_tab_one);
        tabTwoLayout = (LinearLayout) v.findViewById(R.id.layout_tab_two);
        tabThreeLayout = (LinearLayout) v.findViewById(R.id.layout_tab_three);
        tabOneText = (TextView) v.findViewById(R.id.view_tab_one);
        tabTwoText = (TextView) v.findViewById(R.id.view_tab_two);
        tabThreeText = (TextView) v.findViewById(R.id.view_tab_three);

        homeListView = (ListView) v.findViewById(R.id.home_list_view);
        hotListView = (ListView) v.findViewById(R.id.home_hot_list_view);
        newListView = (ListView) v.findViewById(R.id.home_new_list_view);

        categoryPopupAnchor = v.findViewById(R.id.home_view_pop_one);
        subCategoryPopupAnchor = v.findViewById(R.id.home_view_pop_two);


        // Every dot starts hidden. updateGalleryViews shows them once the banner count is known.
        indicators = new ImageView[galleryIndicatorIds.length];
        int length = galleryIndicatorIds.length;
        for (int i = 0; i < length; i++) {
            indicators[i] = (ImageView) v.findViewById(galleryIndicatorIds[i]);
            indicators[i].setVisibility(View.GONE);
        }
        // This fragment handles both the pull-down and the pull-up gestures.
        pullToRefresh.setOnHeaderRefreshListener(this);
        pullToRefresh.setOnFooterRefreshListener(this);
        pullToRefresh.setLastUpdated(new Date().toLocaleString());
        // 设置监听器
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        tabThreeLayout.setOnClickListener(this);

        searchBar.setOnClickListener(this);


        // First load: the banners, page 1 of the home list with an empty category id, and the
        // categories for the popup.
        requestGallery();
        requestListItems(homePage);

        requestCategories();


    }

    /**
     * 切换Tab,可以切换到热门/首页显示的列表
     */
    private void switchTab(int tab) {
        // Relies on onClick having set both tab fields. It returns when the tapped tab was already
        // the selected hot or new tab. Tab 0 always passes, so tapping it again reopens the
        // category popup. Example: on tab 1, tapping tab 1 gives 1 and 1 and returns. On tab 0,
        // tapping tab 0 gives 0 and 0 and goes on.
        if (currentTab == previousTab && previousTab != 0) {
            return;
        }
        // Ends any running refresh animation of the list being left and re-enables paging for the
        // new one.
        pullToRefresh.onRefreshComplete();

        pullToRefresh.setFooterRefreshEnabled(true);

        // The selected tab label is drawn red and the other two in the neutral color.
        switch (tab) {
            case 0:
                tabOneText.setTextColor(getActivity().getResources()
                        .getColor(R.color.red));
                tabTwoText.setTextColor(getActivity().getResources()
                        .getColor(R.color.pub_color_eight));
                tabThreeText.setTextColor(getActivity().getResources()
                        .getColor(R.color.pub_color_eight));
                showListTab();
                break;
            case 1:
                tabOneText.setTextColor(getActivity().getResources()
                        .getColor(R.color.pub_color_eight));
                tabTwoText.setTextColor(getActivity().getResources()
                        .getColor(R.color.red));
                tabThreeText.setTextColor(getActivity().getResources()
                        .getColor(R.color.pub_color_eight));
                showHotTab();
                break;
            case 2:
                tabOneText.setTextColor(getActivity().getResources()
                        .getColor(R.color.pub_color_eight));
                tabTwoText.setTextColor(getActivity().getResources()
                        .getColor(R.color.pub_color_eight));
                tabThreeText.setTextColor(getActivity().getResources()
                        .getColor(R.color.red));
                showNewTab();
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Extras of the host's launching intent, read again on every call.
        arguments = getActivity().getIntent().getExtras();

        // A new ImageLoader is made on every call, even when the cached view is reused.
        imageLoader = new ImageLoader(getActivity());

        // bindViews and the version check run only for the first view, because homeView outlives
        // onDestroyView.
        if (homeView == null) {
            homeView = inflater.inflate(R.layout.fragment_home, container, false);


            bindViews(homeView);
            requestVersion();

        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) homeView.getParent();
        if (parent != null) {
            parent.removeView(homeView);
        }
        return homeView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // arguments is set only in onCreateView, which the fragment lifecycle runs after onCreate.
        // So a fresh instance passes savedInstanceState here.
        super.onCreate(null == arguments ? savedInstanceState : arguments);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the image cache is dropped. homeView and the adapters stay for the next
        // onCreateView.
        imageLoader.clearCache();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.layout_home_search_bar:
                openSearch();
                break;
            case R.id.layout_tab_one:
                // previousTab must be updated before currentTab, because switchTab's guard
                // compares the two.
                previousTab = currentTab;
                currentTab = 0;
                switchTab(0);

                break;
            case R.id.layout_tab_two:
                previousTab = currentTab;
                currentTab = 1;
                switchTab(1);
                break;
            case R.id.layout_tab_three:
                previousTab = currentTab;
                currentTab = 2;
                switchTab(2);
                break;


        }
    }

    public void onGalleryPageChanged(int currentItem) {
        // Maps the gallery position onto a dot. Example: 4 banners and position 10 give 10 % 4 =
        // 2, so dot 2 turns dark. A negative position gives a negative remainder and is ignored.
        int newCurrentIndex = currentItem % galleryCount;
        if (newCurrentIndex < 0 || newCurrentIndex >= 6) {
            return;
        }
        // All six dots are reset to gray, hidden ones included, before the current one is marked.
        for (int i = 0; i < 6; i++) {
            indicators[i].setImageResource(R.drawable.balianban_gray);
            indicators[i].setScaleType(ImageView.ScaleType.FIT_XY);


        }

        indicators[newCurrentIndex].setImageResource(R.drawable.balianban_dark);
    }

    /**
     * Unlike a pull-down refresh, this keeps the selected category, the hot and new pages and
     * their adapters, and also reloads the cart count. The home list shows its first page afresh.
     */
    @Override
    public void refresh() {
        super.refresh();
        requestGallery();
        homePage = 1;
        // A null adapter makes refreshLists build the home list anew instead of appending to the
        // old one.
        homeListAdapter = null;
        requestListItems(homePage);
        requestCategories();
        requestCart();
    }

    // 广播显示购物车数量
    public void notifyCartNum(String cartNumber) {
        // Receivers match on this action string and read the count from the cartNum extra.
        Intent showCartNum = new Intent();
        showCartNum.setAction("android.intent.action.UPDATECARTNUM");
        showCartNum.putExtra("cartNum", cartNumber);
        ((DialogActivity)getActivity()).sendBroadcast(showCartNum);

    }

    // 广播显示购物车数量（不转换宿主Activity类型）
    private void sendCartNumBroadcast(String cartNumber) {
        // Same intent as notifyCartNum, sent through the host without casting it.
        Intent showCartNum = new Intent();
        showCartNum.setAction("android.intent.action.UPDATECARTNUM");
        showCartNum.putExtra("cartNum", cartNumber);
        getActivity().sendBroadcast(showCartNum);
    }


    /**
     * position indexes categories.getItems(), the list the category popup adapter was built from.
     */
    final void onCategorySelected(int position) {

        // The entry named 全部分类 (all categories) clears the filter and reloads page 1 at once.
        // Other entries open a sub-category menu when they have children.
        if ("全部分类".equals(((ProductCategory)categories.getItems().get(position)).getName())) {


            categoryPopup.dismiss();
            tabOneText.setText("全部分类");
            selectedCategoryId = "";
            categoryChanged = true;
            homePage = 1;
            requestListItems(1);
        }
        else {
            // Reset first, so a category without children never shows the previous category's
            // sub-list.
            subCategoryAdapter = null;
            selectedCategory = ((ProductCategory)categories.getItems().get(position));
            // A null product list and an empty one both count as having no sub-categories.
            if (((ProductCategory)categories.getItems().get(position)).getProducts() != null) {
                if (((ProductCategory)categories.getItems().get(position)).getProducts().size() > 0) {
                    subCategoryAdapter = new CategoryListAdapter(getActivity(),imageLoader,((ProductCategory)categories.getItems().get(position)).getProducts());
                }
            }



            // The first popup stays open while the sub-category menu drops down from the second
            // anchor.
            if (subCategoryAdapter != null) {

                int width = (((DialogActivity)getActivity()).getScreenWidth()) / 3;
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View popupView = inflater.inflate(R.layout.view_category_list, null);


                subCategoryPopup = new PopupWindow(popupView,
                        width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                subCategoryPopup.setBackgroundDrawable(new BitmapDrawable());
                subCategoryPopup.setOutsideTouchable(true);
                subCategoryPopup.setFocusable(true);

                ListView subCategoryListView = (ListView) popupView.findViewById(R.id.category_list);

                subCategoryListView.setAdapter(subCategoryAdapter);

                subCategoryListView.setOnItemClickListener(subCategoryClickListener);
                subCategoryPopup.showAsDropDown(subCategoryPopupAnchor);

            }

            else {

                // Leaf category: the menu closes and page 1 of this category is requested
                // directly.
                if (categoryPopup != null) {
                    categoryPopup.dismiss();
                }
                ((DialogActivity)getActivity()).showLoading();
                categoryChanged = true;

                homePage = 1;
                tabOneText.setText(selectedCategory.getName());

                selectedCategoryId =  selectedCategory.getCategoryId();
                // With an empty category id nothing is requested, although the label, homePage and
                // categoryChanged have already been updated.
                if (!TextUtils.isEmpty(selectedCategoryId)) {
                    ((DialogActivity)getActivity()).showLoading();
                    IndexProductLoader indexProductLoader = new IndexProductLoader(handler);
                    indexProductLoader.loadCategoryPage(homePage, selectedCategoryId);
                }


            }



        }

    }


    /**
     * position indexes selectedCategory.getProducts(), the same list subCategoryAdapter shows, so
     * it follows the latest category pick.
     */
    final void onSubCategorySelected(int position) {
        if (selectedCategory != null) {


            // The category menu is closed only on this path, together with the sub menu.
            if (subCategoryPopup != null) {
                subCategoryPopup.dismiss();
                if (categoryPopup != null) {
                    categoryPopup.dismiss();
                }
            }
            ((DialogActivity)getActivity()).showLoading();
            categoryChanged = true;

            homePage = 1;
            tabOneText.setText(((ProductItem)selectedCategory.getProducts().get(position)).getName());

            // From here on, the home list is filtered by the sub-category's id. categoryChanged
            // makes refreshLists replace the list rather than append to it.
            selectedCategoryId =  ((ProductItem)selectedCategory.getProducts().get(position)).getCategoryId();

            ((DialogActivity)getActivity()).showLoading();
            IndexProductLoader indexProductLoader = new IndexProductLoader(handler);
            indexProductLoader.loadCategoryPage(homePage, selectedCategoryId);



        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down refresh resets the view to the first tab. It clears the category filter, all
        // three page counters and all three adapters, so each list is rebuilt from page 1 when it
        // is next loaded.
        refreshRequested = true;
        bannerLoaded = false;

        newLoaded = false;
        hotLoaded = false;
        homeListLoaded = false;

        selectedCategoryId = "";
        categoryChanged = false;

        tabOneText.setText("全部分类");

        // Both tab fields go to 0, so the next tap on any tab passes switchTab's guard.
        previousTab = 0;

        currentTab = 0;
        homePage = 1;
        hotPage = 1;
        newPage = 1;
        homeListAdapter = null;
        hotListAdapter = null;
        newListAdapter = null;

        // Only the banners, page 1 of the unfiltered home list and the categories are reloaded.
        // The hot and new lists wait until their tabs are opened.
        requestGallery();


        requestListItems(homePage);
        requestCategories();


        tabOneText.setTextColor(getActivity().getResources()
                .getColor(R.color.red));
        tabTwoText.setTextColor(getActivity().getResources()
                .getColor(R.color.pub_color_eight));
        tabThreeText.setTextColor(getActivity().getResources()
                .getColor(R.color.pub_color_eight));

        hotListView.setVisibility(View.GONE);
        homeListView.setVisibility(View.VISIBLE);
        newListView.setVisibility(View.GONE);

        pullToRefresh.setFooterRefreshEnabled(true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // Requests the current page counter of the visible tab. The counter is not advanced here.
        if (currentTab == 0) {
            requestListItems(homePage);
        }
        else if (currentTab == 1) {
            requestHotList();
        }

        else if (currentTab == 2) {
            requestNewList();
        }
        else {
            // Any other tab value just ends the footer animation.
            pullToRefresh.onRefreshComplete();
        }




    }

    /** The host activity, as the handler and listeners of this package use it. */
    final FragmentActivity getBaseActivity() {
        return getActivity();
    }

    /*
     * 自动登陆调用
     */
    final void openLogin() {
    	// The helper is given the shared handler, as the loaders are.
    	AutoLoginHelper autoLoginHandler = new AutoLoginHelper(getActivity(),handler);
    	autoLoginHandler.tryAutoLogin();
    }

}
