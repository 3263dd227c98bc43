/*
 * A bottom-anchored dialog with three payment choices and a cancel button. All four share the one
 * listener passed in, which tells them apart by view id. The dialog does not dismiss itself on any
 * button, cancel included, so the listener must close it; only a tap outside cancels it without
 * the listener.
 */
package com.mobile.xilibuy.activity.shoppingcart.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mobile.xilibuy.R;

public class PayModeDialog extends Dialog {

	private Context context;
	private View.OnClickListener clickListener;
	
	public PayModeDialog(Context context, View.OnClickListener clickListener) {
		super(context, R.style.dialog_float_up);
		this.context = context;
		this.clickListener = clickListener;
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_pay_mode, null, false);
        
        view.findViewById(R.id.btn_pay_zhifubao).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_pay_yu_e).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_pay_off_line).setOnClickListener(clickListener);
        // Cancel also goes to the shared listener instead of closing the dialog here.
        view.findViewById(R.id.btn_picture_select_cancel).setOnClickListener(clickListener);
        setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Bottom gravity and wrapped height are set on the attributes object returned by
        // getWindow.
        lp.gravity = Gravity.BOTTOM;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setCanceledOnTouchOutside(true);
    }
}
