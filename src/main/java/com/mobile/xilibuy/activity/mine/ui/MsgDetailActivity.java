/*
 * Read-only detail view for one message. onCreate takes the MessageInfo from the intent extra
 * message and copies its time, title and content into three text views. The back button is the
 * only interaction.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.mine.model.MessageInfo;

public class MsgDetailActivity extends DialogActivity implements OnClickListener {
	private ImageView backButton;
	private TextView headerTitle;
	private TextView timeView;
	private TextView titleView;
	private TextView contentView;
	private MessageInfo message;

	// 处理点击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg_detail_btn_back:
			finish();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_detail);
		backButton = (ImageView) findViewById(R.id.msg_detail_btn_back);
		// headerTitle is looked up but never given text here, so it keeps whatever the layout
		// sets.
		headerTitle = (TextView) findViewById(R.id.msg_detail_view_title);
		timeView = (TextView) findViewById(R.id.msg_detail_time);
		titleView = (TextView) findViewById(R.id.msg_detail_title);
		contentView = (TextView) findViewById(R.id.msg_detail_content);

		// The caller must put a MessageInfo under the extra message before starting this screen,
		// because its getters are called straight away.
		message = (MessageInfo) getIntent().getSerializableExtra("message");

		timeView.setText(message.getTime());
		titleView.setText(message.getTitle());
		contentView.setText(message.getContent());

		backButton.setOnClickListener(this);
	}
}
