/*
 * Dialog in the customdialog style whose title, body and two buttons come from the dialog_custom
 * layout set in onCreate. Each setter looks its view up by id and returns silently when the view
 * is missing or of the wrong type. Empty text or a null listener hides that part instead of
 * showing it. Button listeners are wrapped so the dialog is dismissed after the caller's listener
 * runs. adjustButtonDivider must run after both button setters, because it reads their visibility.
 */
package com.mobile.xilibuy.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.xilibuy.R;

/**
 * 自定义风格的对话框。
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {

		super(context, R.style.customdialog);
	}

	/**
	 * 分割线设置
	 */
	public void adjustButtonDivider() {
		View leftBtnView = findViewById(R.id.btn_cdialog_left);
		View rightBtnView = findViewById(R.id.btn_cdialog_right);
		View dividerView = findViewById(R.id.view_cdialog_btn_divider);

		if (null == leftBtnView || null == rightBtnView || null == dividerView) {
			return;
		}

		// The divider separates two buttons, so it shows only when both are visible; with one or
		// no button it is removed from the layout.
		if (leftBtnView.getVisibility() == View.VISIBLE
				&& rightBtnView.getVisibility() == View.VISIBLE) {
			dividerView.setVisibility(View.VISIBLE);
		} else {
			dividerView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示标题，若其值为空则不显示标题
	 * 
	 * @param text
	 *            标题文本
	 */
	public void setTitleText(CharSequence text) {
		View view = findViewById(R.id.tv_cdialog_title);
		if (view == null || view instanceof TextView == false) {
			return;
		}

		// TextUtils.isEmpty treats null and "" alike, so either one hides the title and frees its
		// space.
		if (TextUtils.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			TextView titleView = (TextView) view;
			titleView.setText(text);
		}
	}

	/**
	 * 显示左按钮，若监听器为null则不显示左按钮
	 * 
	 * @param text
	 *            按钮的文本
	 * @param listener
	 *            点击事件监听器，如果为null，则不显示该按钮
	 */
	public void setLeftButton(CharSequence text, android.view.View.OnClickListener listener) {
		View view = findViewById(R.id.btn_cdialog_left);
		if (view == null | view instanceof Button == false) {
			return;
		}

		// The button's visibility follows the listener, not the text: a null listener hides the
		// button even when text is given.
		if (listener != null) {
			view.setVisibility(View.VISIBLE);
			Button button = (Button) view;
			button.setText(text);
			button.setOnClickListener(new LeftButtonClickListener(this, listener));
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示对话框的正文内容
	 * 
	 * @param text
	 *            正文内容文本
	 */
	public void setContentText(CharSequence text) {
		View view = findViewById(R.id.tv_cdialog_content);
		if (view == null || view instanceof TextView == false) {
			return;
		}

		if (TextUtils.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			TextView titleView = (TextView) view;
			titleView.setText(text);
		}
	}

	/**
	 * 显示右按钮，若监听器为null则不显示右按钮
	 * 
	 * @param text
	 *            按钮的文本
	 * @param listener
	 *            点击事件监听器，如果为null，则不显示该按钮
	 */
	public void setRightButton(CharSequence text, android.view.View.OnClickListener listener) {
		View view = findViewById(R.id.btn_cdialog_right);
		if (view == null | view instanceof Button == false) {
			return;
		}
		if (listener != null) {
			view.setVisibility(View.VISIBLE);
			Button button = (Button) view;
			button.setText(text);
			button.setOnClickListener(new RightButtonClickListener(this, listener));
		} else {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The setters find their views by the ids in this layout.
		setContentView(R.layout.dialog_custom);

		// 对话框宽度为屏幕宽度的88%
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// getWidth returns pixels and the cast truncates: a 1080-pixel screen gives 1080 × 0.88 =
		// 950.4, so the width is 950.
		lp.width = (int) (display.getWidth() * 0.88);
		getWindow().setAttributes(lp);
	}

}
