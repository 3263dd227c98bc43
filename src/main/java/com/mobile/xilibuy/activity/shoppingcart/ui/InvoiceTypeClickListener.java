/*
 * Handles both invoice type buttons: closes the dialog, stores the chosen type on the activity and
 * shows it.
 */
package com.mobile.xilibuy.activity.shoppingcart.ui;

import android.view.View;

import com.mobile.xilibuy.R;

class InvoiceTypeClickListener implements View.OnClickListener{
	final InvoiceActivity activity;

	InvoiceTypeClickListener(InvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.typeDialog.isShowing()) {
			activity.typeDialog.dismiss();
		}
		// Any other id leaves invoiceType unchanged but still rewrites the text.
		if (v.getId() == R.id.btn_invoice_type_people) {
			activity.invoiceType = "个人";
		} else if (v.getId() == R.id.btn_invoice_type_company) {
			activity.invoiceType = "公司";
		}
		activity.invoiceTypeText.setText(activity.invoiceType);
	}
	
	
}
