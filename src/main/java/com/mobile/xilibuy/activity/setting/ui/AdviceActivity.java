/*
 * Feedback form: the back button finishes the screen, and the submit button sends the text through
 * FeedbackRequest. AdviceHandler then hides the loading indicator and shows the outcome as a
 * toast. Both buttons share this activity's onClick, which dispatches by view id.
 */
package com.mobile.xilibuy.activity.setting.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.setting.request.FeedbackRequest;

public class AdviceActivity extends DialogActivity implements View.OnClickListener {

	// -------------- UI -----------------
	private AdviceViews views;
	
	// ------------ LIFECYCLE ------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice);
		// init views
		views=new AdviceViews(this);
		views.adviceText = (EditText) findViewById(R.id.advice_view_advice);
		views.backButton = (ImageView) findViewById(R.id.advice_btn_back);
		views.submitButton = (ImageView) findViewById(R.id.advice_btn_submit);

		// init listeners
		views.backButton.setOnClickListener(this);
		views.submitButton.setOnClickListener(this);
	}

	// ------------------ LISTENERS ------------

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.advice_btn_back:
			this.finish();
			break;
		// 提交
		case R.id.advice_btn_submit:
			submitAdvice();
			break;
		default:
			break;
		}
	}

	private final void submitAdvice() {

		String advice = views.adviceText.getText().toString();
		// Empty input stops here with a toast, so no request is sent and no loading indicator
		// appears.
		if (TextUtils.isEmpty(advice)) {
			showToast("请输入投诉或建议内容");
			return;
		}
		showLoading();
		// The request posts its reply to this activity's AdviceHandler, which was created with the
		// activity and runs on that thread's looper.
		FeedbackRequest req = new FeedbackRequest(handler);
		req.sendFeedback(advice);
	}

	// ------------------ HANDLERS -------------

	private Handler handler = new AdviceHandler(this);
}
