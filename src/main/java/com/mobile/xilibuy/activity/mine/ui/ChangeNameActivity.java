/*
 * Lets the user type a new nickname and submit it. submitName turns empty text into a toast and
 * otherwise shows the loading dialog and passes the name to ChangeInfoTask. The task's replies
 * reach ChangeNameHandler, which finishes the screen on success.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.mine.task.ChangeInfoTask;

public class ChangeNameActivity extends DialogActivity implements OnClickListener {
	private ImageView backButton;
	private EditText nameInput;
	private ImageView submitButton;
	/**
	 * Built with this activity so task replies can call its hideLoading, showToast, setResult and
	 * finish. The handler binds to the thread that creates the activity.
	 */
	private Handler handler = new ChangeNameHandler(this);

	// 处理点击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.name_btn_back:
			finish();
			break;
		case R.id.name_btn_submit:
			submitName();
			break;
		}
	}

	// 处理逻辑
	private void submitName() {
		String name = nameInput.getText().toString();
		if (TextUtils.isEmpty(name)) {
			showToast("昵称不能为空");
		} else {
			showLoading();
			new ChangeInfoTask(handler).updateInfo(name, "");
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_name);
		backButton = (ImageView) findViewById(R.id.name_btn_back);
		nameInput = (EditText) findViewById(R.id.name_view_name);
		submitButton = (ImageView) findViewById(R.id.name_btn_submit);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

}
