/*
 * Stand-in for the app's back-end HTTP server (the ServerUrls.BASE_URL service and the log
 * service). Runs on 127.0.0.1, on the port that "server.address" names (the build reserves one) or
 * else a free port, and points the "server.address" setting at itself.
 * Each area registers its endpoints (see the *Endpoints classes beside this file); state is kept
 * in memory and answers are JSON objects of the shape the app's response classes read.
 */
package com.dratetia.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {

	/** One endpoint: answers a request with an object that is written as JSON. */
	public interface Endpoint {
		Object handle(Request request) throws Exception;
	}

	/** A parsed request: query, form and multipart fields, and uploaded files. */
	public static final class Request {
		public final String method;
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<>();
		public final Map<String, byte[]> files = new LinkedHashMap<>();
		/** The raw request body, for endpoints with their own form encoding (XlpayEndpoints). */
		public byte[] body = new byte[0];

		Request(String method, String path) {
			this.method = method;
			this.path = path;
		}

		public String get(String key) {
			return params.get(key);
		}
	}

	private static BackendServer shared;

	private final HttpServer http;
	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
	private final Gson gson = new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	/** Every request served, in order, for tests and the start command. */
	public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

	/** The latest app version that /appUpdate/getLatestVersion reports. */
	public volatile int latestVersion = 36;
	public volatile String latestVersionUrl = "/download/update.apk";
	public volatile String serverCert = "3082010a0282010100c0ffee";
	/** Accounts, SMS codes, feedback and log uploads (AccountEndpoints). */
	public AccountEndpoints accounts;
	/** Pay orders, histories and records (PayEndpoints). */
	public PayEndpoints pay;
	/** Logged-in tokens -> customer id: the accounts endpoints add each login; other endpoints check tokens here. */
	public final Map<String, String> tokens = new ConcurrentHashMap<>();
	/** OBU bindings and card loads (ObuEndpoints). */
	public ObuEndpoints obu;
	/** The OBU activation server's state (ActivationEndpoints). */
	public volatile ActivationEndpoints activation;
	/** The payment SDK's server (XlpayEndpoints): wallet accounts, cards, SMS codes, payments. */
	public XlpayEndpoints xlpay;

	private BackendServer() throws IOException {
		// The build reserves a port and sets "server.address" before the app's classes read it.
		String address = System.getProperty("server.address", "");
		int port = address.startsWith("127.0.0.1:") ? Integer.parseInt(address.substring(10)) : 0;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.start();
		System.setProperty("server.address", "127.0.0.1:" + http.getAddress().getPort());
		on("/appUpdate/getLatestVersion", request -> {
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("id", 1);
			data.put("platform", request.get("platform"));
			data.put("version", latestVersion);
			data.put("availableVersion", latestVersion);
			data.put("latestVersionUrl", latestVersionUrl);
			data.put("serverCert", serverCert);
			return ok(data);
		});
		ObuEndpoints.register(this);
		AccountEndpoints.register(this);
		ActivationEndpoints.register(this);
		PayEndpoints.register(this);
		XlpayEndpoints.register(this);
	}

	/** Starts the server once and sets "server.address" to it; later calls return the same one. */
	public static synchronized BackendServer start() {
		if (shared == null) {
			try {
				shared = new BackendServer();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return shared;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Registers an endpoint by its path under the base URL, e.g. "/customer/login"; returns the one it replaces. */
	public Endpoint on(String path, Endpoint endpoint) {
		return endpoints.put(path, endpoint);
	}

	/** {"success":true,"message":"","data":data} */
	public static Map<String, Object> ok(Object data) {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("success", true);
		body.put("message", "");
		body.put("data", data);
		return body;
	}

	/** {"success":false,"message":message} */
	public static Map<String, Object> fail(String message) {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("success", false);
		body.put("message", message);
		return body;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Request request = new Request(exchange.getRequestMethod(), path);
		parseForm(exchange.getRequestURI().getRawQuery(), request);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			Multipart.parse(body, type, request);
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.UTF_8), request);
		}
		request.body = body;
		requests.add(request);
		Endpoint endpoint = find(path);
		int status = 200;
		byte[] answer;
		if (endpoint == null) {
			status = 404;
			answer = gson.toJson(fail("no such endpoint: " + path)).getBytes(StandardCharsets.UTF_8);
		} else {
			try {
				Object result = endpoint.handle(request);
				// An endpoint answering bytes (a file download) sends them as they are.
				answer = result instanceof byte[] ? (byte[]) result : gson.toJson(result).getBytes(StandardCharsets.UTF_8);
			} catch (Exception e) {
				status = 500;
				answer = gson.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
			}
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	/** The endpoint whose path ends the request path, so "/OBU/ws/x" and "/x" both reach "/x". */
	private Endpoint find(String path) {
		for (Map.Entry<String, Endpoint> entry : endpoints.entrySet()) {
			if (path.endsWith(entry.getKey())) {
				return entry.getValue();
			}
		}
		return null;
	}

	private static void parseForm(String form, Request request) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			request.params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
