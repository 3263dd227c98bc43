/*
 * A bottom-anchored dialog that offers two invoice types. Both buttons share the single listener
 * given at construction, which tells them apart by view id. The dialog does not close on a button
 * click; the listener must dismiss it.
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

public class InvoiceTypeDialog extends Dialog {

	private Context context;
	private View.OnClickListener clickListener;
	
	public InvoiceTypeDialog(Context context, View.OnClickListener clickListener) {
		super(context, R.style.dialog_float_up);
		this.context = context;
		this.clickListener = clickListener;
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated in onCreate, so the buttons are wired when the dialog is first shown.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_invoice_type, null, false);
        
        view.findViewById(R.id.btn_invoice_type_people).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_invoice_type_company).setOnClickListener(clickListener);

        setContentView(view);
        // The window's attributes object is edited in place to anchor the dialog at the bottom
        // with wrapped height.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A tap outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
    }
}
