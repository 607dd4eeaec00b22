/*
 * Stand-in for the renamed JSON response handler of the first commit (com.a.a.a.l): a thin adapter
 * over the served loopj JsonHttpResponseHandler; each loopj callback calls its renamed form.
 */
package com.a.a.a;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

public class l extends JsonHttpResponseHandler {

	@Override
	public final void onStart() {
		a();
	}

	@Override
	public final void onFinish() {
		b();
	}

	@Override
	public final void onProgress(int bytesWritten, int totalSize) {
		a(bytesWritten, totalSize);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		a(statusCode, headers, responseString);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		a(statusCode, headers, responseString, throwable);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		a(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		a(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		a(statusCode, headers, response);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		a(statusCode, headers, response);
	}

	public void a() {
	}

	public void b() {
	}

	public void a(int bytesWritten, int totalSize) {
	}

	public void a(int statusCode, Header[] headers, String responseString) {
	}

	public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}

	public void a(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
	}

	public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
	}

	public void a(int statusCode, Header[] headers, JSONArray response) {
	}

	public void a(int statusCode, Header[] headers, JSONObject response) {
	}
}
