/*
 * Stand-in for the renamed byte response handler of the first commit (com.a.a.a.g): a thin adapter
 * over the served loopj AsyncHttpResponseHandler; each loopj callback calls its renamed form.
 */
package com.a.a.a;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class g extends AsyncHttpResponseHandler {

	@Override
	public final void onProgress(int bytesWritten, int totalSize) {
		a(bytesWritten, totalSize);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		a(statusCode, headers, responseBody);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		a(statusCode, headers, responseBody, error);
	}

	public void a(int bytesWritten, int totalSize) {
	}

	public void a(int statusCode, Header[] headers, byte[] responseBody) {
	}

	public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
}
