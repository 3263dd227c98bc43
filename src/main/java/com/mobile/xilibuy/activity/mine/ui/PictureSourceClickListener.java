/*
 * Handles taps on the picture dialog's buttons for ManagerActivity. The dialog is dismissed first
 * if it is showing. Then the camera button calls takePhoto and the storage button calls
 * pickFromGallery, while cancel or any other id only dismisses.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.view.View;

import com.mobile.xilibuy.R;

/******************************************************************
 * 描    述: 弹出框方式上传图片的点击类
 * 类    名：PictureSourceClickListener
 * 
 ******************************************************************/
class PictureSourceClickListener implements View.OnClickListener{
  final ManagerActivity activity;
  
  PictureSourceClickListener(ManagerActivity activity){
    this.activity = activity;
  }

	@Override
	public void onClick(View v) {
		if (this.activity.headerDialog.isShowing())
			this.activity.headerDialog.dismiss();
		if (v.getId() == R.id.btn_picture_selectfrom_camera)
			this.activity.takePhoto();
			else if (v.getId() == R.id.btn_picture_selectfrom_storage)
			this.activity.pickFromGallery();
	}

}
