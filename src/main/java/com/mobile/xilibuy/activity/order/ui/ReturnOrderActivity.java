/*
 * Builds a return request for the order passed as the "orderdetail" extra. It lists the goods,
 * takes a reason from the text field and can attach a photo taken with the camera or picked from
 * the gallery. onActivityResult resolves a chosen photo to a file path and uploads it at once with
 * ImageUploader. The confirm button sends the order id, the reason and pictureNames through
 * ReturnOrderCallback, and both upload and return results are delivered to handler.
 */
package com.mobile.xilibuy.activity.order.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.image.ImageLoader;
import com.mobile.xilibuy.activity.mine.request.ImageUploader;
import com.mobile.xilibuy.activity.order.callback.ReturnOrderCallback;
import com.mobile.xilibuy.activity.order.model.OrderGoods;
import com.mobile.xilibuy.activity.order.model.OrderInfo;
import com.mobile.xilibuy.log.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReturnOrderActivity extends DialogActivity implements
		View.OnClickListener {

	private ImageLoader imageLoader;
	private ImageView btnBack;
	private TextView textOrderId;
	private TextView textAddress;
	private TextView textPhone;
	private EditText editReason;
	private LinearLayout layoutTakePhoto;
	private LinearLayout layoutUploadPhoto;
	private LinearLayout layoutProducts;
	private TextView btnConfirm;
	private OrderInfo orderInfo;
	/**
	 * Records which photo action started, so onActivityResult can repeat it after a cancelled
	 * result with requestPermission.
	 */
	private int pendingRequest;
	private final int requestPermission = 241;
	private final int requestCamera = 242;
	private final int requestGallery = 243;
	/**
	 * Sent with the return as the picture list; nothing in this class appends to it, so it stays
	 * empty unless updated from outside.
	 */
	StringBuffer pictureNames = new StringBuffer();
	private String photoPath = "";
	private String photoDir = Environment.getExternalStorageDirectory() + File.separator + "xili" + File.separator;
	/**
	 * Kept between takePhoto and onActivityResult because the camera result is read back from
	 * photoDir + photoName, not from the returned intent.
	 */
	private String photoName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_order);
		imageLoader = new ImageLoader(this);

		btnBack = (ImageView) findViewById(R.id.return_btn_back);
		textOrderId = (TextView) findViewById(R.id.return_view_orderid);
		textAddress = (TextView) findViewById(R.id.return_view_recept_address);
		textPhone = (TextView) findViewById(R.id.return_view_phone);
		editReason = (EditText) findViewById(R.id.return_view_return_reason);
		layoutTakePhoto = (LinearLayout) findViewById(R.id.return_layout_take_photo);
		layoutUploadPhoto = (LinearLayout) findViewById(R.id.return_layout_upload_photo);
		layoutProducts = (LinearLayout) findViewById(R.id.return_layout_products_content);
		btnConfirm = (TextView) findViewById(R.id.return_btn_confirm);
		
		layoutTakePhoto.setOnClickListener(this);
		layoutUploadPhoto.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		
		bindOrder(getIntent());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		imageLoader.clearCache();
	}

	public static String uriToFilePath(Uri uri) {
		String filePath = null;
		String uriString = uri.toString();
		String sdcardPrefix = "file:///sdcard" + File.separator;
		String mntSdcardPrefix = "file:///mnt/sdcard" + File.separator;
		String decoded = Uri.decode(uriString);

		if (decoded.startsWith(sdcardPrefix)) {
			filePath = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + decoded.substring(sdcardPrefix.length());
		} else if (decoded.startsWith(mntSdcardPrefix)) {
			filePath = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + decoded.substring(mntSdcardPrefix.length());
		}

		return filePath;
	}

	/**
	 * True for null, for empty, and for text made only of spaces, tabs, CR and LF. The loop stops
	 * at the first other character, so "  \t" is blank but " a" breaks at index 1 and stays false.
	 */
	public static boolean isBlank(String value) {
		boolean bRet = false;

		if ((null == value) || ("".equals(value))) {
			bRet = true;
		} else {
			int nSize = value.length();

			for (int i = 0; i < nSize; i++) {
				char c = value.charAt(i);
				if ((' ' != c) && ('\t' != c) && ('\r' != c) && ('\n' != c)) {
					break;
				}

				if (i == nSize - 1) {
					bRet = true;
				}
			}
		}

		return bRet;
	}

	/**
	 * Takes the media id after the last ':' in the URI path if there is one, else after the last
	 * '/'; ".../image:42" and ".../media/42" both give "42". It then looks that id up in the
	 * external images table and returns its DATA path, or null when no row matches.
	 */
	public static String queryImagePath(Uri contentUri, Context pContext) {
		String path = contentUri.getPath();
		String id;

		if (path.contains(":")) {
			id = path.substring(path.lastIndexOf(":") + 1);
		} else {
			id = path.substring(path.lastIndexOf("/") + 1);
		}

		Uri uri = Uri.parse("content://media/external/images/media");

		Cursor cursor = pContext.getContentResolver().query(uri, null, "_id = ?", new String[] { id }, null);
		String imagePath = null;

		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndex(MediaColumns.DATA);
			imagePath = cursor.getString(columnIndex);
		}

		cursor.close();
		return imagePath;
	}

	private void bindOrder(Intent data) {
		// Address and phone are cleared. The goods are drawn as in OrderDetailActivity, with a
		// 2-pixel divider before every item but the first.
		orderInfo = (OrderInfo) data.getSerializableExtra("orderdetail");
		textOrderId.setText(orderInfo.getOrderId());
		textAddress.setText("");
		textPhone.setText("");
		List<OrderGoods> list = orderInfo.getGoods();
		int size = list.size();
		layoutProducts.removeAllViews();
		
		for (int i = 0; i < size; i++) {
			OrderDetailItemView itemView = new OrderDetailItemView(this, imageLoader, null);
			itemView.setOrder(list.get(i));
			
			if (0 != i) {
				View view = new View(this, null);
				view.setBackgroundColor(getColorRes(R.color.pub_color_six));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
				layoutProducts.addView(view, params);
			}
			
			layoutProducts.addView(itemView);
		}
	}
	
	private void uploadPhoto(File file) {
		showLoading();
		ImageUploader uploader = new ImageUploader(handler, this);
		uploader.startUpload(file, photoPath);
	}
	
	/**
	 * Declared below the methods that use it, but instance field initializers run before onCreate,
	 * so it is set by the time any of them runs.
	 */
	private Handler handler = new ReturnOrderHandler(this);
	
	private void submitReturn() {
		String orderno = orderInfo.getOrderId();
		String reasons = editReason.getText().toString();
		
		// Both the order number and the typed reason must be non-empty; each missing one gets its
		// own toast and nothing is sent.
		if (TextUtils.isEmpty(orderno)) {
			showToast("订单号为空，请返回重新退货");
		} else if (TextUtils.isEmpty(reasons))  {
			showToast("退货原因不能为空");
		} else {
			new ReturnOrderCallback(handler).returnOrder(orderno, reasons, pictureNames.toString());
		}
	}
	
	
	private void takePhoto() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		//如果有sd卡就获取sd卡的目录
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
		    ensureDir(photoDir);
		    
		    //获取当前时间进行格式化，作为文件名称
		    Date date = new Date();
		    // The timestamp goes down to the second (14 digits plus ".jpg"), so two shots within
		    // one second reuse the same name.
		    photoName = dateFormat.format(date)+".jpg";
		    Intent mIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoDir, photoName)));
			startActivityForResult(mIntent, requestCamera);
		}else{
			showToast("请插入SD卡!");
		}
	}
	
	private void pickPhoto() {
		pendingRequest = requestGallery;
		Intent mIntent = new Intent();
		mIntent.setType("image/*");
		mIntent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(mIntent, requestGallery);
	}
	
	/**
	 * Uses managedQuery, so the activity owns the cursor and closes it. Returns "" when the query
	 * yields no cursor or no rows, and throws if the DATA column is missing.
	 */
	public String queryDataPath(final Uri src, final Activity pActivity) { 
		final String[] projection = new String[] {  
			MediaColumns.DATA
		}; 

		final Cursor cursor = pActivity.managedQuery(src, projection, null, null, null);
 
		if (null != cursor) {
			final int columnIndex = cursor.getColumnIndexOrThrow(MediaColumns.DATA);

			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				return cursor.getString(columnIndex);
			}
		}
		
		return "";
	}
	
	//在sd卡中创建文件夹
    public File ensureDir(String photoDir){
    	
        File dir = new File(photoDir);
        // mkdir creates only the last level, and its result is ignored; an existing directory is
        // left as it is.
        dir.mkdir();
        return dir;
        
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A cancelled result for requestPermission reruns the pending action: the camera when
		// pendingRequest is requestCamera, otherwise the gallery picker. Every non-OK result then
		// returns without uploading.
		if (RESULT_OK != resultCode) {
	        if (RESULT_CANCELED == resultCode) {
	            if (requestPermission == requestCode) {
	            	if (requestCamera == pendingRequest) {
	            		takePhoto();
	            	} else {
	            		pickPhoto();
	            	}
	            }
	        }
	        
	        return;
		}

		switch (requestCode) {
		case requestCamera:
			try {
				Logger.info(this, "requestCode=========>" + 1);
				//保存的文件路径
				if (photoName != null && !"".equals(photoName)) {
					photoPath = photoDir + photoName;
					//上传文件到服务器
					uploadPhoto(new File(photoPath));
				}
			} catch(Exception e) {
				showToast("设备原因未获取图片！");
			}
			break;
		case requestGallery:
			try {
				Uri uri = data.getData();
				String imagePath = "";
				String uriString = uri.toString();
				
				// Content URIs are resolved through the media table and file URIs by prefix. If
				// either gives a blank path, the DATA column of the URI itself is tried.
				if (!uriString.startsWith("file://")) {
					imagePath = queryImagePath(uri, this);
				} else {
					imagePath = uriToFilePath(uri);
				}
				
				if (isBlank(imagePath)) {
					photoPath = queryDataPath(uri, this);
				} else {
					photoPath = imagePath;
				}
				uploadPhoto(new File(photoPath));
			} catch(Exception e) {
				showToast("设备原因未获取图片！");
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn_back:
			finish();
			break;
		case R.id.return_layout_take_photo:
			takePhoto();
			break;
		case R.id.return_layout_upload_photo:
			pickPhoto();
			break;
		case R.id.return_btn_confirm:
			submitReturn();
			break;

		default:
			break;
		}
	}
}
