package com.mobile.xilibuy.activity.mine.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.xilibuy.activity.mine.model.MessageInfo;
import com.mobile.xilibuy.activity.mine.model.MessageList;

import java.util.List;

/******************************************************************
 * 描    述：消息页面的消息列表适配器
 * 类    名：MsgAdapter
 * 
 ******************************************************************/
public class MsgAdapter extends BaseAdapter{

	final MsgActivity activity;
	private List messages;
	private Context context;
	
	public MsgAdapter(MsgActivity activity,Context context, MessageList messageList){
		this.activity = activity;
		// The list is taken once here; later changes to messageList's list are seen only if getList returns
		// the same object.
		messages = messageList.getList();
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	//为ListView每一行填充控件
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return new MsgItemView(context,(MessageInfo)messages.get(position),null);
	}

}
