/*
 * Stand-in for the renamed request parameters of the first commit (com.a.a.a.y): a thin adapter
 * over the served loopj RequestParams (a = put, b = add).
 */
package com.a.a.a;

import java.io.File;
import java.io.FileNotFoundException;

import com.loopj.android.http.RequestParams;

public class y extends RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}

	public void a(String key, int value) {
		put(key, value);
	}

	public void a(String key, File file) throws FileNotFoundException {
		put(key, file);
	}

	public void b(String key, String value) {
		add(key, value);
	}
}
