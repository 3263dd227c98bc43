/*
 * Acts only after an edit, writing its correction to the activity's cartNumEdit, so it must watch
 * that field.
 */
package com.mobile.xilibuy.activity.goods.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the quantity box of the product detail screen a whole number of at least 1: empty,
 * non-numeric or lower text is put back to 1, so the - and + buttons can always parse it.
 */
public class QuantityTextWatcher implements TextWatcher {
	private final ProductDetailActivity activity;

	public QuantityTextWatcher(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int num;
		try {
			// parseInt throws on empty text, a lone sign or a value past int range; each counts as
			// 0, so "" or "abc" become 1.
			num = Integer.parseInt(s.toString());
		} catch (NumberFormatException e) {
			num = 0;
		}
		if (num < 1) {
			// setText runs this watcher again, but "1" parses to 1, so it stops after one round;
			// the selection puts the cursor after the digit.
			activity.cartNumEdit.setText("1");
			activity.cartNumEdit.setSelection(1);
		}
	}
}
