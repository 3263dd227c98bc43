/*
 * Runs ChangeInfoTask.updateInfo off the main thread with the activity's current headerPath and
 * sends the reply to the activity's uploadHandler.
 */
package com.mobile.xilibuy.activity.mine.ui;

import com.mobile.xilibuy.activity.mine.task.ChangeInfoTask;

class ManagerUpdateThread extends Thread{

	final ManagerActivity activity;
	
	ManagerUpdateThread(ManagerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		new ChangeInfoTask(activity.uploadHandler).updateInfo("", activity.headerPath);
	}

}
