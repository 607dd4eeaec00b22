/*
 * Stand-in for the back-end's OBU binding service (/userObu/...) and card-load service
 * (/loadCard/...), in memory. Bindings are kept per user and per OBU. The load endpoints run a load
 * session in order (create, mutual authentication 1-3, load-initialise, load, confirm) and command
 * the OBU's card with plain card instructions: read file 0015, INITIALIZE FOR LOAD (80 50 00 02 0B,
 * key 01, the amount in fen, terminal id) and CREDIT FOR LOAD (80 52 00 00 0B, date, time, MAC2); the
 * card's answers come back as instructionResps. The loadable amount of a card comes from paid
 * pre-charge orders (the charge endpoints add them to `loadable`) or from a test; a confirmed load
 * is taken off it and kept in `loads` for the load records.
 */
package com.dratetia.stubs;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ObuEndpoints {

	/** A bound OBU, in the fields of the app's ObuBindDto. */
	public static final class Binding {
		public final String obuId, macAddress, name, idNumber, userId;

		Binding(String obuId, String macAddress, String name, String idNumber, String userId) {
			this.obuId = obuId;
			this.macAddress = macAddress;
			this.name = name;
			this.idNumber = idNumber;
			this.userId = userId;
		}
	}

	/** One load, from createLoadWaste to confirmLoadResult. */
	static final class Session {
		final String id, userId, cardNo;
		final long balance, amount;
		int step; // 0 created, 1-3 authenticated steps, 4 load-initialised, 5 load sent, 6 confirmed
		String random1, serverRandom, serverHmac;

		Session(String id, String userId, String cardNo, long balance, long amount) {
			this.id = id;
			this.userId = userId;
			this.cardNo = cardNo;
			this.balance = balance;
			this.amount = amount;
		}
	}

	static final String READ_0015 = "00b095002b";
	static final String TERMINAL_ID = "112233445566";
	static final String CERTIFICATE = "3082010a0282010100c0ffee" + "5a".repeat(40);

	private final BackendServer server;
	private final SecureRandom random = new SecureRandom();
	private final AtomicInteger sessionCount = new AtomicInteger();
	/** Bindings by user id and by OBU id (the OBU's Bluetooth name). */
	public final Map<String, Binding> byUser = new ConcurrentHashMap<>();
	public final Map<String, Binding> byObu = new ConcurrentHashMap<>();
	/** Card number -> amount (fen) paid for and not yet loaded. */
	public final Map<String, Long> loadable = new ConcurrentHashMap<>();
	/** Confirmed loads, oldest first: customerId, cardNo, money (fen), result, createTime. */
	public final List<Map<String, Object>> loads = Collections.synchronizedList(new ArrayList<>());
	final Map<String, Session> sessions = new ConcurrentHashMap<>();

	private ObuEndpoints(BackendServer server) {
		this.server = server;
	}

	static void register(BackendServer server) {
		ObuEndpoints obu = new ObuEndpoints(server);
		server.obu = obu;
		server.on("/userObu/getBoundObu", obu::getBoundObu);
		server.on("/userObu/tryBindObu", obu::tryBindObu);
		server.on("/userObu/bindObu", obu::bindObu);
		server.on("/userObu/unbindObu", obu::unbindObu);
		server.on("/loadCard/getLoadMoney", obu::getLoadMoney);
		server.on("/loadCard/createLoadWaste", obu::createLoadWaste);
		server.on("/loadCard/mutualAuth", obu::mutualAuth);
		server.on("/loadCard/getLoadInitialInstruction", obu::getLoadInitialInstruction);
		server.on("/loadCard/getLoadInstruction", obu::getLoadInstruction);
		server.on("/loadCard/confirmLoadResult", obu::confirmLoadResult);
	}

	/** The user of a logged-in token (BackendServer.tokens, kept by AccountEndpoints), or null. */
	private String user(BackendServer.Request request) {
		String token = request.get("token");
		return token == null ? null : server.tokens.get(token);
	}

	private Object getBoundObu(BackendServer.Request request) {
		String user = user(request);
		if (user == null) {
			return AccountEndpoints.needLogin();
		}
		Binding binding = byUser.get(user);
		if (binding == null) {
			return BackendServer.ok(null);
		}
		Map<String, Object> dto = new LinkedHashMap<>();
		dto.put("obuId", binding.obuId);
		dto.put("macAddress", binding.macAddress);
		dto.put("name", binding.name);
		dto.put("idNumber", binding.idNumber);
		return BackendServer.ok(dto);
	}

	/** 0000 free to bind, 1000 the OBU is bound already, 2000 the user has another OBU. */
	private String bindCode(String user, String obuId) {
		if (byObu.containsKey(obuId)) {
			return "1000";
		}
		return byUser.containsKey(user) ? "2000" : "0000";
	}

	private Object tryBindObu(BackendServer.Request request) {
		String user = user(request);
		if (user == null) {
			return AccountEndpoints.needLogin();
		}
		if (empty(request.get("obuId")) || empty(request.get("macAddress"))) {
			return BackendServer.fail("OBU信息不完整");
		}
		return BackendServer.ok(bindCode(user, request.get("obuId")));
	}

	private synchronized Object bindObu(BackendServer.Request request) {
		String user = user(request);
		if (user == null) {
			return AccountEndpoints.needLogin();
		}
		String obuId = request.get("obuId");
		if (empty(obuId) || empty(request.get("macAddress")) || empty(request.get("name"))
				|| empty(request.get("idNumber"))) {
			return BackendServer.fail("绑定信息不完整");
		}
		String code = bindCode(user, obuId);
		if (code.equals("0000")) {
			bind(user, obuId, request.get("macAddress"), request.get("name"), request.get("idNumber"));
		}
		return BackendServer.ok(code);
	}

	/** Stores a binding (as bindObu does once its checks pass). */
	public void bind(String userId, String obuId, String macAddress, String name, String idNumber) {
		Binding binding = new Binding(obuId, macAddress, name, idNumber, userId);
		byUser.put(userId, binding);
		byObu.put(obuId, binding);
	}

	/** 0000 unbound, 1000 not the user's OBU, 2000 the user has none. */
	private synchronized Object unbindObu(BackendServer.Request request) {
		String user = user(request);
		if (user == null) {
			return AccountEndpoints.needLogin();
		}
		Binding binding = byUser.get(user);
		if (binding == null) {
			return BackendServer.ok("2000");
		}
		if (!binding.obuId.equals(request.get("obuId"))) {
			return BackendServer.ok("1000");
		}
		byUser.remove(user);
		byObu.remove(binding.obuId);
		return BackendServer.ok("0000");
	}

	private Object getLoadMoney(BackendServer.Request request) {
		if (user(request) == null) {
			return AccountEndpoints.needLogin();
		}
		String cardNo = request.get("cardNo");
		if (empty(cardNo)) {
			return BackendServer.fail("卡号为空");
		}
		return BackendServer.ok(String.valueOf(loadable.getOrDefault(cardNo, 0L)));
	}

	private Object createLoadWaste(BackendServer.Request request) {
		String user = user(request);
		if (user == null) {
			return AccountEndpoints.needLogin();
		}
		String cardNo = request.get("cardNo");
		long amount = empty(cardNo) ? 0 : loadable.getOrDefault(cardNo, 0L);
		if (amount <= 0 || !isNumber(request.get("balance"))) {
			return BackendServer.fail("没有可圈存的金额");
		}
		String id = String.format("LW%08d", sessionCount.incrementAndGet());
		sessions.put(id, new Session(id, user, cardNo, Long.parseLong(request.get("balance")), amount));
		return BackendServer.ok(id);
	}

	/** The request's session when it belongs to the token's user and stands at the given step. */
	private Session session(BackendServer.Request request, int step) {
		Session session = sessions.get(String.valueOf(request.get("sessionId")));
		String user = user(request);
		return session != null && session.userId.equals(user) && session.step == step ? session : null;
	}

	private static Map<String, Object> data(String code, String key, String value) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("code", code);
		if (key != null) {
			data.put(key, value);
		}
		return data;
	}

	private Object mutualAuth(BackendServer.Request request) {
		if (user(request) == null) {
			return AccountEndpoints.needLogin();
		}
		String step = String.valueOf(request.get("step"));
		switch (step) {
			case "1": {
				Session session = session(request, 0);
				if (session == null || !isHex(request.get("random1"), 64) || !isHex(request.get("algorithmId"), 2)) {
					return BackendServer.fail("认证请求无效");
				}
				session.random1 = request.get("random1");
				session.serverRandom = hex(16);
				session.step = 1;
				Map<String, Object> data = data("0000", "serverRandom", session.serverRandom);
				data.put("certificate", CERTIFICATE);
				return BackendServer.ok(data);
			}
			case "2": {
				Session session = session(request, 1);
				if (session == null || !isHex(request.get("clientCertNum"), 16)
						|| !isHex(request.get("encryptedMasterKey"), 256) || !isHex(request.get("randomSign"), 256)) {
					return BackendServer.fail("OBU证书无效");
				}
				session.serverHmac = hex(16);
				session.step = 2;
				return BackendServer.ok(data("0000", "serverHmac", session.serverHmac));
			}
			case "3": {
				Session session = session(request, 2);
				if (session == null || !isHex(request.get("clientHMACFromClient"), 20)) {
					return BackendServer.fail("OBU握手信息无效");
				}
				session.step = 3;
				return BackendServer.ok(data("0000", "instruction", READ_0015));
			}
			default:
				return BackendServer.fail("认证步骤无效");
		}
	}

	/** instructionResps: the card's file 0015 (43 bytes) and 9000; the card number is bytes 10-19. */
	private Object getLoadInitialInstruction(BackendServer.Request request) {
		if (user(request) == null) {
			return AccountEndpoints.needLogin();
		}
		Session session = session(request, 3);
		String file = lower(request.get("instructionResps"));
		if (session == null || !isHex(file, 90) || !file.endsWith("9000")) {
			return BackendServer.fail("读卡失败");
		}
		if (!file.substring(20, 40).equals(session.cardNo)) {
			return BackendServer.fail("卡号与圈存流水不符");
		}
		session.step = 4;
		String instruction = "805000020b01" + String.format("%08x", session.amount) + TERMINAL_ID + "10";
		return BackendServer.ok(data("0000", "instruction", instruction));
	}

	/**
	 * instructionResps: the card's answer to INITIALIZE FOR LOAD: old balance (4), online counter (2),
	 * key version, algorithm, random (4), MAC1 (4), 9000.
	 */
	private Object getLoadInstruction(BackendServer.Request request) {
		if (user(request) == null) {
			return AccountEndpoints.needLogin();
		}
		Session session = session(request, 4);
		String answer = lower(request.get("instructionResps"));
		if (session == null || !isHex(answer, 36) || !answer.endsWith("9000")) {
			return BackendServer.fail("圈存初始化失败");
		}
		if (Long.parseLong(answer.substring(0, 8), 16) != session.balance) {
			return BackendServer.fail("卡内余额与圈存流水不符");
		}
		session.step = 5;
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// MAC1 in the card's answer is never checked, and the MAC2 sent back is 4 random bytes. A
		// real load host verifies MAC1 and derives MAC2 with the card's load key. The stub card in
		// ObuDevice accepts this only because it checks no MAC2.
		String instruction = "805200000b" + now + hex(4) + "04";
		return BackendServer.ok(data("0000", "instruction", instruction));
	}

	/** instructionResps: the card's TAC and 9000; balance: the card balance read after the load. */
	private synchronized Object confirmLoadResult(BackendServer.Request request) {
		if (user(request) == null) {
			return AccountEndpoints.needLogin();
		}
		Session session = session(request, 5);
		String answer = lower(request.get("instructionResps"));
		// The TAC in the card's answer is taken without any check: only its length and the
		// trailing 9000 count. A load host for a real card can verify the TAC with the card's key.
		if (session == null || !isHex(answer, 12) || !answer.endsWith("9000")) {
			return BackendServer.fail("圈存未完成");
		}
		if (!isNumber(request.get("balance")) || Long.parseLong(request.get("balance")) != session.balance + session.amount) {
			return BackendServer.fail("圈存后余额不符");
		}
		session.step = 6;
		loadable.merge(session.cardNo, -session.amount, Long::sum);
		Map<String, Object> load = new LinkedHashMap<>();
		load.put("customerId", session.userId);
		load.put("cardNo", session.cardNo);
		load.put("money", session.amount);
		load.put("result", "圈存成功");
		load.put("createTime", new Date());
		loads.add(load);
		return BackendServer.ok(data("0000", null, null));
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return HexFormat.of().formatHex(b);
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String lower(String s) {
		return s == null ? null : s.toLowerCase();
	}

	private static boolean isNumber(String s) {
		return s != null && s.matches("\\d{1,12}");
	}

	private static boolean isHex(String s, int length) {
		return s != null && s.length() == length && s.matches("[0-9a-fA-F]+");
	}
}
