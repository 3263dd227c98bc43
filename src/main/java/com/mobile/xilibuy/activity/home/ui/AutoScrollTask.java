/*
 * Posts an empty message with what 0 to the fragment's handler, and HomeMessageHandler's case 0
 * turns that message into one banner step.
 */
package com.mobile.xilibuy.activity.home.ui;

class AutoScrollTask implements Runnable
{
	final HomeFragment fragment;
	
	AutoScrollTask(HomeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void run()
	{
		fragment.handler.sendEmptyMessage(0);
		
	}
}
