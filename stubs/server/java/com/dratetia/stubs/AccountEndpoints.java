/*
 * Part of the back-end stand-in (BackendServer): stands in for the app server's account service
 * (/customer/...: SMS codes, register, login, reset and change password), the feedback service, the
 * log service that receives diagnostic log files, and the download of the app's update APK.
 * Everything is kept in memory. Passwords are stored as the hash the app sends (upper-case MD5 hex
 * of phone + password; the customer id is the phone number, so the change-password hash of
 * customerId + password matches it). The SMS "sent" to a phone is kept here; a test reads it with
 * smsCode(phone), as a user reads the message.
 *
 * For other areas' tests and endpoints (BackendServer.start().accounts):
 *   createAccount(phone, password, nickname, activeObuPermission)  an account, as if registered
 *   login(phone, password)      a session token, as /customer/login gives one (null if refused);
 *                               each live token is kept in BackendServer.tokens (token -> customer id)
 *   needLogin()                 the answer that makes the app broadcast "NeedLogin"
 */
package com.dratetia.stubs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountEndpoints {

	/** One registered user. */
	public static final class Account {
		public final String phone;
		public volatile String nickname;
		public volatile String passwordHash;
		public volatile boolean activeObuPermission;
		volatile int failedLogins;
		volatile long lockedUntil;

		Account(String phone, String nickname, String passwordHash) {
			this.phone = phone;
			this.nickname = nickname;
			this.passwordHash = passwordHash;
		}

		public String customerId() {
			return phone;
		}
	}

	private static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
	private static final long LOCK_MS = 30 * 60 * 1000L;
	private static final int MAX_FAILED_LOGINS = 5;

	private final Map<String, Account> accounts = new ConcurrentHashMap<>();
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	private final Map<String, Long> codeTimes = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();
	/** Feedback received: userId, msg, contact. */
	public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
	/** Log upload requests received (fields and the uploaded "file"). */
	public final List<BackendServer.Request> logUploads = Collections.synchronizedList(new ArrayList<>());
	/** The bytes served as the update APK. */
	public volatile byte[] apk = "APK of the latest version".getBytes(StandardCharsets.UTF_8);

	private final BackendServer server;

	private AccountEndpoints(BackendServer server) {
		this.server = server;
	}

	static void register(BackendServer server) {
		AccountEndpoints a = new AccountEndpoints(server);
		server.accounts = a;
		// The app drops the first 7 characters of this URL (the server's context path "/OBU/ws") and
		// puts its base URL in front.
		server.latestVersionUrl = "/OBU/ws/download/update.apk";
		server.on("/download/update.apk", request -> a.apk);
		server.on("/customer/sendMsgCode", a::sendMsgCode);
		server.on("/customer/verifyMsgCode", a::verifyMsgCode);
		server.on("/customer/register", a::register);
		server.on("/customer/login", a::login);
		server.on("/customer/resetPassword", a::resetPassword);
		server.on("/customer/changePassword", a::changePassword);
		server.on("/userFeedback/submitUserFeedback", a::submitFeedback);
		server.on("/log/ws/logService/uploadLogFile", a::uploadLog);
	}

	/** The hash the app sends for a password: upper-case MD5 hex of phone + password. */
	public static String hash(String phone, String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((phone + password).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public Account createAccount(String phone, String password, String nickname, boolean activeObuPermission) {
		Account account = new Account(phone, nickname, hash(phone, password));
		account.activeObuPermission = activeObuPermission;
		accounts.put(phone, account);
		return account;
	}

	public Account account(String phone) {
		return accounts.get(phone);
	}

	/** The last SMS code sent to the phone, or null. */
	public String smsCode(String phone) {
		return codes.get(phone);
	}

	/** Logs in as /customer/login does; returns the new token, or null when refused. */
	public String login(String phone, String password) {
		Map<String, Object> data = loginData(phone, hash(phone, password));
		return "0000".equals(data.get("code")) ? (String) data.get("token") : null;
	}

	/** {"success":false,"message":"登录已过期","needLogin":true} */
	public static Map<String, Object> needLogin() {
		Map<String, Object> body = BackendServer.fail("登录已过期");
		body.put("needLogin", true);
		return body;
	}

	private static boolean blank(String... values) {
		for (String value : values) {
			if (value == null || value.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private Object sendMsgCode(BackendServer.Request request) {
		String phone = request.get("phone");
		if (phone == null || !phone.matches("1\\d{10}")) {
			return BackendServer.fail("手机号不正确");
		}
		codes.put(phone, String.format("%06d", random.nextInt(1000000)));
		codeTimes.put(phone, System.currentTimeMillis());
		return BackendServer.ok(null);
	}

	/** null when the code is right and fresh, else "1000" (wrong or none) or "expired". */
	private String checkCode(String phone, String code) {
		String sent = codes.get(phone);
		if (sent == null || !sent.equals(code)) {
			return "1000";
		}
		return System.currentTimeMillis() - codeTimes.get(phone) > CODE_LIFETIME_MS ? "expired" : null;
	}

	/** "0000" right code, phone not registered; "0001" right code, registered; "1000" wrong; "2000" expired. */
	private Object verifyMsgCode(BackendServer.Request request) {
		String phone = request.get("phone");
		String authCode = request.get("authCode");
		if (blank(phone, authCode)) {
			return BackendServer.ok("1000");
		}
		String error = checkCode(phone, authCode);
		if (error != null) {
			return BackendServer.ok("expired".equals(error) ? "2000" : "1000");
		}
		return BackendServer.ok(accounts.containsKey(phone) ? "0001" : "0000");
	}

	/** "0000" registered, "1000" incomplete, "2000" phone already registered, "3000" code wrong or expired. */
	private Object register(BackendServer.Request request) {
		String phone = request.get("phone");
		String nickname = request.get("nickName");
		String password = request.get("password");
		String authCode = request.get("authCode");
		if (blank(phone, nickname, password, authCode)) {
			return BackendServer.ok("1000");
		}
		if (accounts.containsKey(phone)) {
			return BackendServer.ok("2000");
		}
		if (checkCode(phone, authCode) != null) {
			return BackendServer.ok("3000");
		}
		codes.remove(phone);
		accounts.put(phone, new Account(phone, nickname, password));
		return BackendServer.ok("0000");
	}

	private Map<String, Object> loginData(String phone, String passwordHash) {
		Map<String, Object> data = new LinkedHashMap<>();
		Account account = phone == null ? null : accounts.get(phone);
		if (blank(phone, passwordHash)) {
			data.put("code", "1000");
		} else if (account == null) {
			data.put("code", "2000");
		} else if (account.lockedUntil > System.currentTimeMillis()) {
			data.put("code", "3000");
		} else if (!account.passwordHash.equals(passwordHash)) {
			account.failedLogins++;
			if (account.failedLogins >= MAX_FAILED_LOGINS) {
				account.failedLogins = 0;
				account.lockedUntil = System.currentTimeMillis() + LOCK_MS;
			}
			data.put("code", "2000");
		} else {
			account.failedLogins = 0;
			String token = UUID.randomUUID().toString().replace("-", "");
			server.tokens.put(token, account.customerId());
			data.put("code", "0000");
			data.put("token", token);
			data.put("nickname", account.nickname);
			data.put("customerId", account.customerId());
			data.put("activeObuPermission", account.activeObuPermission);
		}
		return data;
	}

	private Object login(BackendServer.Request request) {
		return BackendServer.ok(loginData(request.get("userId"), request.get("password")));
	}

	private void endSessions(Account account) {
		server.tokens.values().removeIf(account.customerId()::equals);
	}

	/** "0000" reset, "1000" incomplete, "2000" phone not registered, "3000" code wrong or expired. */
	private Object resetPassword(BackendServer.Request request) {
		String phone = request.get("userId");
		String password = request.get("password");
		String authCode = request.get("authCode");
		if (blank(phone, password, authCode)) {
			return BackendServer.ok("1000");
		}
		Account account = accounts.get(phone);
		if (account == null) {
			return BackendServer.ok("2000");
		}
		if (checkCode(phone, authCode) != null) {
			return BackendServer.ok("3000");
		}
		codes.remove(phone);
		account.passwordHash = password;
		account.lockedUntil = 0;
		endSessions(account);
		return BackendServer.ok("0000");
	}

	/** needLogin for a dead token; "0000" changed, "1000" incomplete, "2000" token of another user, "3000" old password wrong. */
	private Object changePassword(BackendServer.Request request) {
		String userId = request.get("userId");
		String oldPassword = request.get("oldPassword");
		String newPassword = request.get("newPassword");
		String token = request.get("token");
		if (blank(userId, oldPassword, newPassword, token)) {
			return BackendServer.ok("1000");
		}
		String owner = server.tokens.get(token);
		if (owner == null) {
			return needLogin();
		}
		Account account = accounts.get(owner);
		if (!owner.equals(userId)) {
			return BackendServer.ok("2000");
		}
		if (!account.passwordHash.equals(oldPassword)) {
			return BackendServer.ok("3000");
		}
		account.passwordHash = newPassword;
		endSessions(account);
		return BackendServer.ok("0000");
	}

	private Object submitFeedback(BackendServer.Request request) {
		if (blank(request.get("msg"))) {
			return BackendServer.fail("参数不完整");
		}
		Map<String, String> entry = new LinkedHashMap<>();
		entry.put("userId", request.get("userId"));
		entry.put("msg", request.get("msg"));
		entry.put("contact", request.get("contact"));
		feedback.add(entry);
		return BackendServer.ok(null);
	}

	private Object uploadLog(BackendServer.Request request) {
		if (!request.files.containsKey("file")) {
			return BackendServer.fail("没有日志文件");
		}
		logUploads.add(request);
		return BackendServer.ok(null);
	}
}
