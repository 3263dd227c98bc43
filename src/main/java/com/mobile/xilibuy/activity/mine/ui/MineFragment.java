/*
 * Shows the signed-in user's profile page with links to orders, favorites, history, addresses,
 * messages, settings and the account editor. Each onResume shows loading, starts a UserInfoTask
 * whose reply reaches MineFragmentHandler, and broadcasts a cart-count refresh. On success the
 * handler stores userInfo and calls updateUserViews; on codes 5 or 11 it calls openLogin.
 * initViews makes this fragment the click listener for ten views, and onClick maps each view id to
 * the screen it opens. The host activity must be a DialogActivity for the loading calls.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.xilibuy.BaseFragment;
import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.address.ui.AddressSelectActivity;
import com.mobile.xilibuy.activity.logon.ui.HeaderImageView;
import com.mobile.xilibuy.activity.logon.ui.LoginActivity;
import com.mobile.xilibuy.activity.mine.model.UserInfo;
import com.mobile.xilibuy.activity.mine.task.UserInfoTask;
import com.mobile.xilibuy.activity.order.ui.MineOrderActivity;
import com.mobile.xilibuy.activity.order.ui.TypeOrderActivity;
import com.mobile.xilibuy.activity.setting.ui.SettingActivity;
import com.mobile.xilibuy.image.ImageLoader;

import java.util.List;

/******************************************************************
 * 描    述：用户个人页面
 * 类    名：MineFragment
 * 
 ******************************************************************/
public class MineFragment extends BaseFragment implements View.OnClickListener{
	
	private TextView settingButton,favoriteText,historyText,moneyText,userNameText;
	private HeaderImageView headerImage;
	private ImageView messageButton;

	private RelativeLayout userInfoLayout;
	private LinearLayout orderAllLayout,waitPayLayout,waitReceiptLayout,receiptAddressLayout,returnLayout;
	
	/**
	 * Replies from UserInfoTask arrive through MineFragmentHandler, which writes userInfo and
	 * calls back into this fragment.
	 */
	private Handler handler = new MineFragmentHandler(this);
	
	private ImageLoader imageLoader;
	
	/**
	 * Package-private so MineFragmentHandler can assign it; it stays null until the first code 55
	 * reply, and both updateUserViews and openManager read it.
	 */
	UserInfo userInfo;
	
  /**
   * Called from onResume and again by the handler on code 10.
   */
  final void loadUserInfo(){
  	((DialogActivity)this.getActivity()).showLoading();
    new UserInfoTask(this.handler).loadUserInfo();
  }
  
  /**
   * Started by the handler when a reply carries code 5 or 11.
   */
  final void openLogin(){
  	Intent intent = new Intent();
    intent.setClass(getActivity(), LoginActivity.class);
    getActivity().startActivity(intent);
  }
  
  final void updateUserViews(){
  	// The history count shown below comes from the size of the list DialogActivity.loadHistory
  	// returns.
  	List historyList = DialogActivity.loadHistory();
  	int historyCount = historyList.size();
  	
  	// headPath may hold several comma-separated paths, and only the first is shown; for example
  	// "/a/1.jpg,/a/2.jpg" splits into two entries, and "/a/1.jpg" is appended to the fixed host.
  	String[] images = userInfo.getHeadPath().split(",");
	  
  	userNameText.setText("用户名:"+userInfo.getRealName()+"  ");
  	// TextUtils.isEmpty treats null and "" alike. With balance 12.5 and points 30 the text reads
  	// 余额:12.5    积分:30, and with no points it shows only the balance.
  	if(!TextUtils.isEmpty(userInfo.getPoints())){
  		String points = userInfo.getPoints();
  		moneyText.setText("余额:"+userInfo.getBalance()+"    积分:"+points);
  	}
  	else
  		moneyText.setText("余额:"+userInfo.getBalance());
  	this.imageLoader.displayImage("http://203.0.113.10:8088"+images[0], this.headerImage);
  	favoriteText.setText("我的收藏("+userInfo.getFavCount()+")");
  	historyText.setText("浏览历史("+String.valueOf(historyCount)+")");
    
  }
  
  private void openAddresses(){
  	Intent intent = new Intent();
  	intent.putExtra("showcheck", false);
  	intent.setClass(getActivity(), AddressSelectActivity.class);
  	startActivity(intent);
  }
  
  private void openSettings(){
  	Intent intent = new Intent();
  	intent.setClass(getActivity(), SettingActivity.class);
  	startActivity(intent);
  }
  
  private void openMessages(){
  	Intent intent = new Intent();
  	intent.setClass(getActivity(), MsgActivity.class);
  	startActivity(intent);
  }

  private void openManager(){
  	Intent intent = new Intent();
  	intent.setClass(getActivity(), ManagerActivity.class);
  	// Passes whichever profile was last loaded under the key "mine", so ManagerActivity opens with
  	// the same data this page shows.
  	intent.putExtra("mine", userInfo);
  	startActivity(intent);
  }
  
  private void openFavorites(){
  	Intent intent = new Intent();
  	intent.setClass(getActivity(), MineFavoActivity.class);
  	startActivity(intent);
  }
  
  private void openHistory(){
  	Intent intent = new Intent();
  	intent.setClass(getActivity(), HistoryActivity.class);
  	startActivity(intent);
  }
  
  private void sendCartNumBroadcast(){
  	Intent intent = new Intent();
  	// The intent names only this action, so any receiver registered for it gets the cart-count
  	// request.
  	intent.setAction("android.intent.action.LOADCARTNUM");
  	getActivity().sendBroadcast(intent);
  }

  private void openAllOrders(){
  	Intent intent = new Intent();
  	// With CLEAR_TOP, an existing MineOrderActivity in the task has the activities above it
  	// cleared and gets the intent, so no second copy is stacked.
  	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  	intent.setClass(getActivity(), MineOrderActivity.class);
  	startActivity(intent);
  }
  
  private void openWaitPayOrders(){
  	Intent intent = new Intent();
  	intent.setClass(getActivity(), TypeOrderActivity.class);
  	// The three TypeOrderActivity launches differ only in this ordertype value: "wp", "wrp" or
  	// "r".
  	intent.putExtra("ordertype", "wp");
  	startActivity(intent);
  }
  
  private void openWaitReceiptOrders(){
  	Intent intent = new Intent();
  	intent.setClass(getActivity(), TypeOrderActivity.class);
  	intent.putExtra("ordertype", "wrp");
  	startActivity(intent);
  }
  
  private void openReturnOrders(){
  	Intent intent = new Intent();
  	intent.setClass(getActivity(), TypeOrderActivity.class);
  	intent.putExtra("ordertype", "r");
  	startActivity(intent);
  }
  
  
  /**
   * Finds each view once; ten of them get this fragment as click listener, while headerImage,
   * userNameText and moneyText only display data.
   */
  private void initViews(View contentView){
  	settingButton = (TextView) contentView.findViewById(R.id.mine_view_setting);
  	messageButton = (ImageView) contentView.findViewById(R.id.mine_view_message);
  	headerImage = (HeaderImageView) contentView.findViewById(R.id.mine_view_header);
  	userNameText = (TextView) contentView.findViewById(R.id.mine_view_user_name);
  	moneyText = (TextView) contentView.findViewById(R.id.mine_view_user_money);
  	userInfoLayout = (RelativeLayout) contentView.findViewById(R.id.mine_layout_user_info);
  	favoriteText = (TextView) contentView.findViewById(R.id.mine_view_favorite);
  	historyText = (TextView) contentView.findViewById(R.id.mine_view_history);
  	orderAllLayout = (LinearLayout) contentView.findViewById(R.id.mine_layout_order_all);
  	waitPayLayout = (LinearLayout) contentView.findViewById(R.id.mine_layout_wait_pay);
  	waitReceiptLayout = (LinearLayout) contentView.findViewById(R.id.mine_layout_wait_recept);
  	receiptAddressLayout = (LinearLayout) contentView.findViewById(R.id.mine_layout_recept_addresss);
  	returnLayout = (LinearLayout) contentView.findViewById(R.id.mine_layout_return);
  	
  	settingButton.setOnClickListener(this);
  	messageButton.setOnClickListener(this);
  	userInfoLayout.setOnClickListener(this);
  	favoriteText.setOnClickListener(this);
  	historyText.setOnClickListener(this);
  	orderAllLayout.setOnClickListener(this);
  	waitPayLayout.setOnClickListener(this);
  	waitReceiptLayout.setOnClickListener(this);
  	receiptAddressLayout.setOnClickListener(this);
  	returnLayout.setOnClickListener(this);
  }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
  	View content = inflater.inflate(R.layout.fragment_mine, container, false);
  	initViews(content);
  	return content;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created in onActivityCreated and released in onDestroyView, so it exists for the whole view
		// lifetime.
		imageLoader = new ImageLoader(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
  	// Runs each time onResume is called, so returning to this page reloads user info and re-sends the
  	// cart broadcast.
  	loadUserInfo();
  	sendCartNumBroadcast();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		imageLoader.clearCache();
	}
	
	@Override
	public void onClick(View v) {
		// Each listened view id maps to one open method; any other id does nothing.
		switch(v.getId()){
		case R.id.mine_view_setting:
			openSettings();
			break;
		case R.id.mine_view_message:
  		openMessages();
			break;
		case R.id.mine_layout_user_info:
  		openManager();
			break;
		case R.id.mine_view_favorite:
  		openFavorites();
			break;
		case R.id.mine_view_history:
  		openHistory();
			break;
		case R.id.mine_layout_order_all:
  		openAllOrders();
			break;
		case R.id.mine_layout_wait_pay:
  		openWaitPayOrders();
			break;
		case R.id.mine_layout_wait_recept:
  		openWaitReceiptOrders();
			break;
		case R.id.mine_layout_recept_addresss:
  		openAddresses();
			break;
		case R.id.mine_layout_return:
  		openReturnOrders();
			break;
		}
	}
	
}
