/*
 * A dialog styled dialog_float_up that offers camera, storage and cancel buttons for choosing a
 * picture. onCreate inflates dialog_select_picture and gives all three buttons the single listener
 * from the constructor, which tells them apart by view id; the dialog handles no button itself.
 * The window's attributes are then set to gravity BOTTOM, and a tap outside the dialog cancels it.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.mobile.xilibuy.R;

/******************************************************************
 * 描    述：图片选择对话框，用于用户基本信息修改
 * 类    名：PictureSelectDialog
 * 
 ******************************************************************/
public class PictureSelectDialog extends Dialog{
  private Context context;
  private View.OnClickListener listener;

  public PictureSelectDialog(Context context,View.OnClickListener listener){
    super(context,R.style.dialog_float_up);
    this.context = context;
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_select_picture,null,false);
    view.findViewById(R.id.btn_picture_selectfrom_camera).setOnClickListener(this.listener);
    view.findViewById(R.id.btn_picture_selectfrom_storage).setOnClickListener(this.listener);
    view.findViewById(R.id.btn_picture_select_cancel).setOnClickListener(this.listener);
    setContentView(view);
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.gravity = Gravity.BOTTOM;
    // The height wraps the content, so the sheet is only as tall as its buttons.
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    setCanceledOnTouchOutside(true);
  }
}
