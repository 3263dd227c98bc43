/*
 * Applies network replies and scroll ticks to the home fragment, chosen by msg.what. It reads and
 * writes fragment fields directly: page counters, the loaded flags used by pull-to-refresh, the
 * data models and the gallery index. Cases 17, 18, 21 and 22 share those flags to decide when the
 * refresh indicator stops. Most cases also hide the loading dialog by casting the activity to
 * DialogActivity, so the fragment must live in one.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.activity.home.model.BannerInfo;
import com.mobile.xilibuy.activity.home.model.CategoryList;
import com.mobile.xilibuy.activity.home.model.FavoriteList;
import com.mobile.xilibuy.activity.update.VersionInfo;
import com.mobile.xilibuy.log.Logger;

class HomeMessageHandler extends Handler
{
	final HomeFragment fragment;
	
	HomeMessageHandler(HomeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// A reply (or scroll tick) that arrives after the fragment has left its activity has no
		// screen to update; the auto-scroll chain ends there.
		if (fragment.getBaseActivity() == null)
		{
			return;
		}
		switch (msg.what)
		{
			// 触发自动滚动
			case 0:
			{
				// An exception thrown during a tick is swallowed, and no further tick is posted
				// after it.
				try {
					// Each tick moves one page and posts the next tick 5000 ms later, so the chain
					// keeps itself going while the adapter reports more than one view.
					if (fragment.galleryView.getAdapter().getCount() > 1){
						fragment.galleryIndex++;
						fragment.galleryView.setSelection(fragment.galleryIndex);	
						fragment.handler.postDelayed(fragment.autoScrollTask, 5000);
					}
				}catch (Exception e){}
				break;
			}
			case 5:{
				fragment.openLogin();
				break;
			}
			case 10:{
				// 不在日志中输出票据内容
				Logger.debug("===", "===ticket received=" + !TextUtils.isEmpty((String)msg.obj));
				DialogActivity.saveString("TOKEN", (String)msg.obj);
				Logger.debug("===", "===ticket saved=" + !TextUtils.isEmpty(DialogActivity.prefs.getString("TOKEN", "")));
				// homePage goes back to 1 before requestListItems, so the list restarts from its
				// first page once the ticket is saved.
				fragment.homePage=1;
				fragment.requestGallery();
				fragment.requestListItems(fragment.homePage);
				((DialogActivity) fragment.getBaseActivity()).hideLoading();
				break;
			}
			case 11: {
				((DialogActivity) fragment.getBaseActivity()).hideLoading();
				// The reply text is shown as a short toast.
				String loginStr = (String)msg.obj;
				Toast.makeText(fragment.getBaseActivity(), loginStr, Toast.LENGTH_SHORT).show();
				break;
			}
			case 16:
				((DialogActivity) fragment.getBaseActivity()).hideLoading();
				break;
			// 加载banner轮播成功
			case 17:
			{
				// refreshRequested with bannerLoaded set means "banner arrived"; cases 18, 21 and
				// 22 check bannerLoaded to stop the refresh indicator.
				if (fragment.refreshRequested){
					fragment.bannerLoaded=true;
				}
				// If a list reply has already set its flag, this banner reply completes the
				// refresh, so the indicator and the loading dialog stop here.
				if (fragment.homeListLoaded || fragment.newLoaded || fragment.hotLoaded){
					fragment.pullToRefresh.onRefreshComplete();
					((DialogActivity) fragment.getBaseActivity()).hideLoading();
				}
				fragment.galleryItems = (BannerInfo) msg.obj;
				// 设置轮播布局信息
				fragment.refreshGallery();
				break;
			}
			case 18:
			{
				if (fragment.refreshRequested){
					fragment.homeListLoaded=true;
				}
				if (fragment.bannerLoaded){
					fragment.pullToRefresh.onRefreshComplete();
				}
				fragment.listItems = (FavoriteList) msg.obj;
				// An empty page after the first means the list has run out, so the user sees a
				// toast and footer loading is turned off. An empty page 1 shows no toast.
				if (fragment.listItems.getItems().size()<=0 && fragment.homePage>1){
					Toast.makeText(fragment.getBaseActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
					fragment.pullToRefresh.setFooterRefreshEnabled(false);
				}
				// homePage is incremented even after an empty page. Example: a reply for page 3
				// leaves homePage at 4.
				fragment.homePage++;
				fragment.refreshLists();
				((DialogActivity) fragment.getBaseActivity()).hideLoading();
				break;
			}
			case 19:
				((DialogActivity) fragment.getBaseActivity()).hideLoading();
				break;
			case 20:
				((DialogActivity) fragment.getBaseActivity()).hideLoading();
				break;
			case 21:
			{
				if (fragment.refreshRequested){
					fragment.newLoaded=true;
				}
				if (fragment.bannerLoaded){
					fragment.pullToRefresh.onRefreshComplete();
				}
				fragment.newItems = (BannerInfo) msg.obj;
				// Same end-of-list rule as case 18, counted on newPage.
				if (fragment.newItems.getItems().size()<=0 && fragment.newPage>1){
					Toast.makeText(fragment.getBaseActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
					fragment.pullToRefresh.setFooterRefreshEnabled(false);
				}
				fragment.newPage++;
				fragment.refreshLists();
				((DialogActivity) fragment.getBaseActivity()).hideLoading();
				break;
			}
			case 22:
			{
				if (fragment.refreshRequested){
					fragment.hotLoaded=true;
				}
				if (fragment.bannerLoaded){
					fragment.pullToRefresh.onRefreshComplete();
				}
				// Hot items are stored in listItems, so they replace whatever case 18 put there.
				fragment.listItems = (FavoriteList) msg.obj;
				// Same end-of-list rule, counted on hotPage.
				if (fragment.listItems.getItems().size()<=0 && fragment.hotPage>1){
					Toast.makeText(fragment.getBaseActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
					fragment.pullToRefresh.setFooterRefreshEnabled(false);
				}
				fragment.hotPage++;
				fragment.refreshLists();
				((DialogActivity) fragment.getBaseActivity()).hideLoading();
				break;
			}
			case 23:
				((DialogActivity) fragment.getBaseActivity()).hideLoading();
				break;
			case 24:
				((DialogActivity) fragment.getBaseActivity()).hideLoading();
				// The categories are only stored here; nothing is redrawn.
				fragment.categories = (CategoryList) msg.obj;
				break;
			case 25:
				((DialogActivity) fragment.getBaseActivity()).hideLoading();
				break;
			case 26 :{
				// msg.obj must be non-null, because toString is called on it.
				fragment.notifyCartNum(msg.obj.toString());
				break;
			}
			case 34:{
				((DialogActivity) fragment.getBaseActivity()).hideLoading();
				String num= msg.obj.toString();
				// The cart count is updated first, then the add is confirmed with a toast.
				fragment.notifyCartNum(num);
				((DialogActivity) fragment.getBaseActivity()).showToast("加入购物车成功");
				break;
			}
			case 35:{
				((DialogActivity) fragment.getBaseActivity()).hideLoading();
				String configStr =  (String)msg.obj;
				// A non-empty reply text is shown in place of the generic failure message.
				if (!TextUtils.isEmpty(configStr)) {
					((DialogActivity) fragment.getBaseActivity()).showToast(configStr);
					break;
				}
				((DialogActivity) fragment.getBaseActivity()).showToast("获取购物车数据失败");
				break;
			}
			case 80:{
				((DialogActivity) fragment.getBaseActivity()).hideLoading();
				// This is kept for UpdateClickListener, which reads its app URL. The prompt is
				// offered only when both the URL and the remark are non-empty.
				fragment.versionInfo = (VersionInfo) msg.obj;
				if(fragment.versionInfo != null 
						&& !TextUtils.isEmpty(fragment.versionInfo.getAppUrl())
						&& !TextUtils.isEmpty(fragment.versionInfo.getRemark())) {
					fragment.checkUpgrade();
				}
				break;
			}
			case 81:{
				// The text is shown without hiding the loading dialog, unlike the nearby cases.
				String configStr =  (String)msg.obj;
				((DialogActivity) fragment.getBaseActivity()).showToast(configStr);
				break;
			}
			default:
			{
				break;
			}
		}
	}
}
