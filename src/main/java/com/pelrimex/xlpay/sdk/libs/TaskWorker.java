/*
 * Background loop for HttpTaskQueue: it removes tasks from the head of the list in order, performs
 * each through HttpUtil as an upload or a plain request, stores the result map on the task and
 * posts it to the queue's handler, then waits on itself until enqueue notifies.
 */
package com.pelrimex.xlpay.sdk.libs;

import android.os.Message;
import android.util.Log;

import com.pelrimex.xlpay.sdk.util.HttpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class TaskWorker implements Runnable{
	final HttpTaskQueue queue;
	
	TaskWorker(HttpTaskQueue queue){
		this.queue = queue;
	}
	
	@Override
	public final void run(){
		while(queue.running){
			while(queue.tasks.size() > 0){
				HttpTaskQueue.HttpTask task = queue.tasks.remove(0);
				try{
					if(task.upload){
						Iterator<String> i = task.params.keySet().iterator();
						Map<String, File> fileMap = new HashMap<String, File>();
						while(i.hasNext()){
							String k = i.next();
							// Only params whose keys start with "image" are read as file paths;
							// existing files get keys files0, files1 and so on in HashMap order,
							// so image1 existing and image2 missing give just files0.
							if(k.startsWith("image")){
								File f = new File(String.valueOf(task.params.get(k)));
								if(f.exists()){
									fileMap.put("files"+fileMap.size(), f);
								}
							}
						}
						Map<String, Object> r = HttpUtil.upload(task.url, task.params, fileMap);
						Log.i("InvokeHTTP", "invoke result, " + r);
						task.result = r;
					} else{
						Map<String, Object> r = HttpUtil.request(task.url, task.params);
						Log.i("InvokeHTTP", "invoke result, " + r);
						task.result = r;
					}	
				} catch(Exception e){
					e.printStackTrace();
				}
				
				if(queue.handler != null){
					Message msg = queue.handler.obtainMessage();  
					msg.obj = task;  
					queue.handler.sendMessage(msg);  
				}
			}
			
			synchronized(this){
				try {
					// This check holds the monitor that enqueue takes before notify, so a task
					// added after the drain loop is either seen here or notifies after wait
					// begins.
					if(queue.tasks.size() == 0){
						wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
