/*
 * Builds one row of the message list by inflating view_message_item and filling it from a single
 * MessageInfo. The constructor stores the message before initViews, which reads it to pick an icon
 * by type, set the name, date and content, and attach the inflated layout as this view's only
 * child. Tapping the inner msg_item_layout opens MsgDetailActivity with the message under the key
 * "message".
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.mine.model.MessageInfo;

/******************************************************************
 * 描    述：自定义消息列表项布局
 * 类    名：MsgItemView
 * 
 ******************************************************************/
public class MsgItemView extends LinearLayout implements View.OnClickListener{
	private Context context;
	private MessageInfo message;
	
	private ImageView typeImage;
	private TextView nameText,timeText,contentText;
	private LinearLayout layout;
	
	public MsgItemView(Context context,MessageInfo message,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		this.message = message;
		initViews();
	}
	
	private void initViews(){
		// Inflated without a parent, so its layout comes from the params given later to addView.
		LinearLayout layout_msg = (LinearLayout) ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_message_item, null);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		
		typeImage = (ImageView) layout_msg.findViewById(R.id.msg_item_view_img);
		nameText = (TextView) layout_msg.findViewById(R.id.msg_item_name);
		timeText = (TextView) layout_msg.findViewById(R.id.msg_item_time);
		contentText = (TextView) layout_msg.findViewById(R.id.msg_item_content);
		layout = (LinearLayout) layout_msg.findViewById(R.id.msg_item_layout);
		
		
		layout.setOnClickListener(this);
		
		//根据消息类型判断显示的图标
		if("2".equals(message.getType()))
			typeImage.setImageResource(R.drawable.bg_msg_logistics);
		else if("3".equals(message.getType()))
			typeImage.setImageResource(R.drawable.bg_msg_cuxiao);
		else
			typeImage.setImageResource(R.drawable.bg_msg_system);
		
		nameText.setText(message.getName());
		// getTime must return at least ten characters; a 19-character value keeps characters 0 to
		// 9 and drops the rest.
		timeText.setText(message.getTime().substring(0,10));
		contentText.setText(message.getContent());
		this.addView(layout_msg, params);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Only the inner layout has this listener, so its id is the only one matched.
		case R.id.msg_item_layout:
			Intent intent = new Intent();
			intent.setClass(context, MsgDetailActivity.class);
			intent.putExtra("message", message);
			context.startActivity(intent);
			break;
		}
	}
	
}
