/*
 * Runs on the queue's Looper thread and passes each posted task's result map to its callback.
 */
package com.pelrimex.xlpay.sdk.libs;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler{
	final HttpTaskQueue queue;
	
	TaskHandler(HttpTaskQueue queue){
		super();
		this.queue = queue;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		HttpTaskQueue.HttpTask task = (HttpTaskQueue.HttpTask)msg.obj;
		task.callback.onResult(task.result);
		
	}
}
