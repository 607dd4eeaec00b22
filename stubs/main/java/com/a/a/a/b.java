/*
 * Stand-in for the renamed async HTTP client of the first commit (com.a.a.a.b): a thin adapter
 * that maps the renamed calls onto the served com.loopj.android:android-async-http 1.4.6 client.
 */
package com.a.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

public class b extends AsyncHttpClient {

	/** setTimeout */
	public void a(int timeout) {
		setTimeout(timeout);
	}

	/** cancelAllRequests */
	public void a(boolean mayInterruptIfRunning) {
		cancelAllRequests(mayInterruptIfRunning);
	}

	/** get */
	public void b(Context context, String url, y params, ResponseHandlerInterface handler) {
		get(context, url, params, handler);
	}

	/** post */
	public void a(Context context, String url, y params, ResponseHandlerInterface handler) {
		post(context, url, params, handler);
	}
}
