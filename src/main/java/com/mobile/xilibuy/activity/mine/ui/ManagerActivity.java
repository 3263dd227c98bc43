/*
 * Account screen built from the UserInfo in the intent extra mine. It shows the avatar and real
 * name and routes taps to the picture-source dialog, the nickname, password and recharge screens.
 * For the avatar, takePhoto or pickFromGallery runs first, then onActivityResult resolves a local
 * path into uploadPath and uploadFile hands the file to ImageUploader. ImageUploader and
 * UserInfoTask both reply through uploadHandler to ManagerHandler. updateHeaderPath starts
 * ManagerUpdateThread once headerPath is set.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.logon.ui.ChangePwdActivity;
import com.mobile.xilibuy.activity.logon.ui.HeaderImageView;
import com.mobile.xilibuy.activity.mine.model.UserInfo;
import com.mobile.xilibuy.activity.mine.task.UserInfoTask;
import com.mobile.xilibuy.activity.mine.request.ImageUploader;
import com.mobile.xilibuy.image.ImageLoader;
import com.mobile.xilibuy.log.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ManagerActivity extends DialogActivity implements OnClickListener {
	private ImageView backButton;
	private LinearLayout nameLayout;
	private LinearLayout pwdLayout;
	private LinearLayout rechargeLayout;
	private RelativeLayout headerLayout;
	HeaderImageView headerView;
	TextView nameView;
	ImageLoader imageLoader;
	UserInfo userInfo;
	PictureSelectDialog headerDialog;

	/**
	 * pickFromGallery sets this to requestGallery. In the retry branch, any value other than
	 * requestCamera reopens the gallery.
	 */
	private int pendingAction;
	/**
	 * onActivityResult switches on these request codes, together with the literal 90 used for the
	 * nickname screen.
	 */
	private final int requestRetry = 241;
	private final int requestCamera = 242;
	private final int requestGallery = 243;
	String headerPath;

	/**
	 * Local path of the captured or picked image. It is set in onActivityResult and sent with a
	 * File on the same path.
	 */
	private String uploadPath = "";
	/**
	 * Camera shots are saved under a xili folder at the root of external storage.
	 */
	private String photoDir = Environment.getExternalStorageDirectory() + File.separator + "xili" + File.separator;
	private String photoName = "";

	Handler uploadHandler = new ManagerHandler(this);
	private OnClickListener dialogListener = new PictureSourceClickListener(this);

	// 处理点击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manage_btn_back:
			finish();
			break;
		case R.id.manage_layout_header:
			showHeaderDialog();
			break;
		case R.id.manage_layout_name:
			openChangeName();
			break;
		case R.id.manage_layout_pwd:
			openChangePwd();
			break;
		case R.id.manage_layout_recharge:
			openRecharge();
			break;
		}
	}

	// 处理逻辑
	final void loadUserInfo() {
		showLoading();
		new UserInfoTask(uploadHandler).loadUserInfo();
	}

	final void updateHeaderPath() {
		// A null or empty headerPath gets only a failure toast, and no thread starts.
		if (TextUtils.isEmpty(headerPath)) {
			showToast("上传失败...");
		} else {
			new ManagerUpdateThread(this).start();
			showLoading();
		}
	}

	// 将 file:///sdcard 或 file:///mnt/sdcard 形式的 Uri 转为本地路径
	public static String getFilePathFromUri(Uri uri) {
		String data = null;
		String fileUri = Uri.decode(uri.toString());
		String sdcardPrefix = "file:///sdcard" + File.separator;
		String mntSdcardPrefix = "file:///mnt/sdcard" + File.separator;
		if (fileUri.startsWith(sdcardPrefix)) {
			data = Environment.getExternalStorageDirectory().getPath() + File.separator
					+ fileUri.substring(sdcardPrefix.length());
		} else if (fileUri.startsWith(mntSdcardPrefix)) {
			data = Environment.getExternalStorageDirectory().getPath() + File.separator
					+ fileUri.substring(mntSdcardPrefix.length());
		}
		return data;
	}

	// Get image path from Uri.

	public static String getMediaPath(Uri uri, Context context) {
		String path = uri.getPath().toString();
		String imageId = null;
		// An id such as image:42 keeps the part after the last colon. Otherwise the last path
		// segment is used, so /media/42 gives 42.
		if (path.contains(":")) {
			imageId = path.substring(path.lastIndexOf(":") + 1);
		} else {
			imageId = path.substring(path.lastIndexOf("/") + 1);
		}

		Uri mediaUri = Uri.parse("content://media/external/images/media");
		// The id is looked up in the external images table, and the _data column holds the file
		// path. No match returns null.
		Cursor cursor = context.getContentResolver().query(mediaUri, null, "_id = ?", new String[] { imageId }, null);
		String data = null;

		if ((cursor.getCount() > 0) && cursor.moveToFirst()) {
			data = cursor.getString(cursor.getColumnIndex("_data"));
		}
		cursor.close();
		return data;
	}

	private void uploadFile(File file) {
		showLoading();
		ImageUploader uploader = new ImageUploader(uploadHandler, this);
		uploader.startUpload(file, uploadPath);
	}

	/**
	 * Null, empty, or only spaces, tabs, CR and LF counts as blank. Other whitespace does not.
	 */
	public static boolean isBlank(String text) {
		if (text == null || "".equals(text)) {
			return true;
		}
		for (int i = 0, j = text.length(); i < j; i++) {
			char ch = text.charAt(i);
			if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
				return false;
			}
		}
		return true;
	}

	private void openChangeName() {
		Intent intent = new Intent();
		intent.setClass(this, ChangeNameActivity.class);
		// Code 90 brings control back to onActivityResult, which reloads the user info when
		// ChangeNameActivity returns RESULT_OK.
		intent.putExtra("mine", userInfo);
		startActivityForResult(intent, 90);
	}

	private void openChangePwd() {
		Intent intent = new Intent();
		intent.setClass(this, ChangePwdActivity.class);
		startActivity(intent);
	}

	private void openRecharge() {
		Intent intent = new Intent();
		intent.setClass(this, RechargeActivity.class);
		startActivity(intent);
	}

	private void showHeaderDialog() {
		// The dialog is built once and reused, and its buttons go to the
		// PictureSourceClickListener bound to this activity.
		if (headerDialog == null) {
			headerDialog = new PictureSelectDialog(this, dialogListener);
		}
		headerDialog.show();
	}

	public String getPathFromCursor(Uri contentUri, Activity activity) {
		String fileName = "";
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery leaves the cursor's lifecycle to the activity. If nothing is found, the
		// empty string is returned instead of null.
		Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);

		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				fileName = cursor.getString(column_index);
			}
		}

		return fileName;
	}

	public File ensureDir(String dirname) {
		File dir = new File(dirname);
		dir.mkdir();
		return dir;
	}

	@SuppressLint("SimpleDateFormat")
	final void takePhoto() {
		// The name is a 14-digit timestamp down to the second.
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ensureDir(photoDir);
			// Kept in a field because the camera result does not carry the path. onActivityResult
			// rebuilds uploadPath from photoDir and photoName.
			photoName = timeStampFormat.format(new Date()) + ".jpg";
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = new File(photoDir, photoName);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(openCameraIntent, requestCamera);
		} else {
			showToast("请插入SD卡!");
		}
	}

	final void pickFromGallery() {
		pendingAction = requestGallery;
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, requestGallery);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case requestCamera:
				try {
					Logger.info(this, "requestCode=========>" + 1);
					// An empty photoName means takePhoto prepared no file, so nothing is uploaded.
					if (null != photoName && !"".equals(photoName)) {
						uploadPath = photoDir + photoName;// xiangji
						uploadFile(new File(uploadPath));
					}
				} catch (Exception e) {

					showToast("设备原因未获取图片！");
				}
				break;
			case requestGallery:
				try {
					Uri originalUri = data.getData();
					String uriString = originalUri.toString();
					String uriPath = "";
					if (!uriString.startsWith("file://")) {
						uriPath = getMediaPath(originalUri, this);
					} else {
						uriPath = getFilePathFromUri(originalUri);
					}

					if (isBlank(uriPath)) {
						uploadPath = getPathFromCursor(originalUri, this);
					} else {
						uploadPath = uriPath;
					}

					uploadFile(new File(uploadPath));
				} catch (Exception e) {

					// Any failure while resolving the Uri, including a null data Intent, ends in
					// this toast instead of a crash.
					showToast("设备原因未获取图片！");
				}
				break;
			case 90:
				loadUserInfo();
				break;
			}

		} else {
			// Only a cancelled requestRetry request reopens a picker. Cancelled camera or gallery
			// requests do nothing.
			if (resultCode == RESULT_CANCELED) {
				if (requestCode == requestRetry) {
					if (pendingAction == requestCamera) {
						takePhoto();
					} else {
						pickFromGallery();
					}
				}
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager);
		imageLoader = new ImageLoader(this);
		backButton = (ImageView) findViewById(R.id.manage_btn_back);
		nameLayout = (LinearLayout) findViewById(R.id.manage_layout_name);
		pwdLayout = (LinearLayout) findViewById(R.id.manage_layout_pwd);
		rechargeLayout = (LinearLayout) findViewById(R.id.manage_layout_recharge);
		headerLayout = (RelativeLayout) findViewById(R.id.manage_layout_header);
		headerView = (HeaderImageView) findViewById(R.id.manage_view_header);
		nameView = (TextView) findViewById(R.id.manage_view_name);
		userInfo = (UserInfo) getIntent().getSerializableExtra("mine");

		// Head paths may be comma-separated, and only the first is shown, so "a.jpg,b.jpg" shows
		// a.jpg.
		String[] headPaths = userInfo.getHeadPath().split(",");
		imageLoader.displayImage("http://203.0.113.10:8088" + headPaths[0], headerView);
		nameView.setText(userInfo.getRealName());

		backButton.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		pwdLayout.setOnClickListener(this);
		headerLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
	}

	public void onDestroy() {
		super.onDestroy();
		imageLoader.clearCache();
	}
}
