/*
 * Message list screen. onCreate shows the loading dialog and starts MessageListTask, whose replies
 * reach MsgActivityHandler through handler. bindAdapter then shows messageList through a
 * MsgAdapter.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.mine.model.MessageList;
import com.mobile.xilibuy.activity.mine.task.MessageListTask;

public class MsgActivity extends DialogActivity implements
		OnClickListener {
	private ImageView backButton;
	private ListView listView;
	private MsgAdapter adapter;
	/**
	 * Package-visible and never assigned in this class, so it must be set from outside before
	 * bindAdapter runs.
	 */
	MessageList messageList;
	private Handler handler = new MsgActivityHandler(this);

	// 处理点击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg_btn_back:
			finish();
			break;
		}
	}

	final void bindAdapter() {
		// The adapter is created only once and keeps the messageList reference from that moment.
		// Later calls only attach it to the ListView again.
		if (adapter == null) {
			adapter = new MsgAdapter(this, this, messageList);
		}
		listView.setAdapter(adapter);
	}

	private void loadMessages() {
		showLoading();
		new MessageListTask(handler).loadMessages();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);
		backButton = (ImageView) findViewById(R.id.msg_btn_back);
		listView = (ListView) findViewById(R.id.msg_view_list);
		backButton.setOnClickListener(this);
		loadMessages();
	}

}
