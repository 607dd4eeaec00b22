/*
 * Keeps a shared list of HTTP tasks drained by one background thread: enqueue appends a task and
 * wakes TaskWorker, which runs it and posts it to TaskHandler, whose handleMessage passes the
 * result map to the task's Callback. The worker thread starts in the constructor.
 */
package com.pelrimex.xlpay.sdk.libs;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HttpTaskQueue {
	private static HttpTaskQueue instance =null;
	private static Object lock = new Object();
	
	boolean running = false;
	private Runnable worker ;
	Handler handler ;
	//任务列表
	List<HttpTask> tasks = null;
	
	/**
	 * The handler binds to the constructing thread's Looper, so the first getInstance call must
	 * come from a thread that has one, such as the main thread; callbacks then run there.
	 */
	public HttpTaskQueue(){
		tasks = Collections.synchronizedList(new ArrayList<HttpTask>());
		worker = new TaskWorker(this);
		handler = new TaskHandler(this);
		running = true;
		new Thread(worker).start();
	}
	
	public static HttpTaskQueue getInstance(){
		if(instance == null){
			synchronized(lock){
				instance = new HttpTaskQueue();
			}
		}
		return instance;
	}
	
	/**
	 * The task is added before notify under the worker's monitor, which the worker also holds
	 * while checking for an empty list, so no wakeup is lost.
	 */
	public final synchronized void enqueue(String url, Map<String, String> params, final Callback callback){
		HttpTask task = new HttpTask();
		task.upload = false;
		task.url = url;
		task.params = params;
		task.callback = callback;
		Log.i("InvokeHTTP", "new Task, " + url + params);
		tasks.add(task);
		synchronized(worker){
			worker.notify();
		}
	}
	
	public static interface Callback{
		/**
		 * Gets the task's result map, or null when the request threw.
		 */
		public void onResult(Object tasks);
	}
	
	final class HttpTask{
		String url;
		boolean upload = false;
		Map<String, String> params;
		Callback callback;
		Map<String, Object> result;
		@Override
		public final boolean equals(Object o) {
			HttpTask t = (HttpTask)o;
			// Two tasks are equal when the hash codes of both url and params match.
			return (t.url.hashCode() == url.hashCode() && t.params.hashCode() == params.hashCode());
		}
	}
}
