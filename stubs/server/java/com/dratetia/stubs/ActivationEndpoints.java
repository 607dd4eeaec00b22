/*
 * Stand-in for the OBU activation server (the URL table of com.dratetia.obuhelper.resource.ObuRequest,
 * request tags 0-9). Keeps in memory, per OBU (csNumber): its status, the flash ids handed out for the
 * two videos, the video infos and the uploaded videos; answers the activation code (MAC) for the OBU's
 * challenge. The review of uploaded videos happens outside the app: review(csNumber, passed).
 * Tags 4, 6 and 7 have no caller in the app and are not served.
 */
package com.dratetia.stubs;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class ActivationEndpoints {

	/** OBU status codes as the app routes them. */
	public static final String NOT_FILMED = "0000", APPROVED = "1000", ACTIVATED = "2000", NOT_ISSUED = "3000",
			IN_REVIEW = "4000", REJECTED = "5000";

	/** Status by csNumber; an OBU not listed is NOT_FILMED. */
	public final Map<String, String> status = new ConcurrentHashMap<>();
	/** Flash id handed out by csNumber + "/" + video count (1 inside, 2 outside). */
	public final Map<String, Integer> flashIds = new ConcurrentHashMap<>();
	/** Video info fields (fileName, fileSize, startTime, stopTime) by csNumber + "/" + count. */
	public final Map<String, Map<String, String>> videoInfos = new ConcurrentHashMap<>();
	/** Uploaded video bytes by csNumber + "/" + count. */
	public final Map<String, byte[]> videos = new ConcurrentHashMap<>();

	private final Random random = new Random();
	private final BackendServer server;

	private ActivationEndpoints(BackendServer server) {
		this.server = server;
	}

	static void register(BackendServer server) {
		ActivationEndpoints a = new ActivationEndpoints(server);
		server.activation = a;
		server.on("/obuActivate/activated", r -> a.guard(r, () -> {
			a.status.put(r.get("csNumber"), ACTIVATED);
			return BackendServer.ok(null);
		}));
		server.on("/obuActivate/status", r -> a.guard(r, () -> BackendServer.ok(a.statusOf(r.get("csNumber")))));
		server.on("/obuActivate/deactivate", r -> a.guard(r, () -> {
			a.reset(r.get("csNumber"));
			return BackendServer.ok(null);
		}));
		server.on("/obuActivate/activationCode", r -> a.guard(r, () -> a.activationCode(r)));
		server.on("/obuActivate/flashId", r -> a.guard(r, () -> {
			int id = 1 + a.random.nextInt(255);
			a.flashIds.put(r.get("csNumber") + "/" + r.get("count"), id);
			return BackendServer.ok(String.valueOf(id));
		}));
		server.on("/obuActivate/videoInfo", r -> a.guard(r, () -> {
			Map<String, String> info = new LinkedHashMap<>();
			for (String key : new String[] {"fileName", "fileSize", "startTime", "stopTime"}) {
				info.put(key, r.get(key));
			}
			a.videoInfos.put(r.get("csNumber") + "/" + r.get("count"), info);
			return BackendServer.ok(null);
		}));
		server.on("/obuActivate/videoUpload", r -> a.guard(r, () -> a.upload(r)));
	}

	/** The outside review of the uploaded videos: passed -> APPROVED, else REJECTED. */
	public void review(String csNumber, boolean passed) {
		status.put(csNumber, passed ? APPROVED : REJECTED);
	}

	public String statusOf(String csNumber) {
		return status.getOrDefault(csNumber, NOT_FILMED);
	}

	/** MAC that activates an OBU: challenge xor both halves of the contract serial xor the issuer id. */
	public static byte[] activationMac(byte[] csNumber, byte[] issuer, byte[] challenge) {
		byte[] mac = new byte[4];
		for (int i = 0; i < 4; i++) {
			mac[i] = (byte) (challenge[i] ^ csNumber[i] ^ csNumber[i + 4] ^ issuer[i]);
		}
		return mac;
	}

	private interface Answer {
		Object get() throws Exception;
	}

	/** Every request needs a logged-in token (BackendServer.tokens) and the OBU's contract serial. */
	private Object guard(BackendServer.Request r, Answer answer) throws Exception {
		if (r.get("token") == null || !server.tokens.containsKey(r.get("token"))) {
			return AccountEndpoints.needLogin();
		}
		if (r.get("csNumber") == null || r.get("csNumber").isEmpty()) {
			return BackendServer.fail("缺少合同序列号");
		}
		return answer.get();
	}

	private void reset(String csNumber) {
		status.put(csNumber, NOT_FILMED);
		for (Map<String, ?> map : new Map[] {flashIds, videoInfos, videos}) {
			map.keySet().removeIf(key -> key.startsWith(csNumber + "/"));
		}
	}

	/**
	 * message: the 45-byte request (hex) with the contract serial at 7, the issuer id at 15 and the
	 * OBU's challenge at 29. Answer: 11 bytes, the MAC at 5-8, ending 9000.
	 */
	private Object activationCode(BackendServer.Request r) {
		String cs = r.get("csNumber");
		if (!APPROVED.equals(statusOf(cs))) {
			return BackendServer.fail("OBU视频未审核通过");
		}
		byte[] data = ObuDevice.hex(r.get("message").replace("0x", ""));
		if (data.length != 45 || !cs.equalsIgnoreCase(ObuDevice.hex(slice(data, 7, 8)))) {
			return BackendServer.fail("激活请求数据错误");
		}
		byte[] mac = activationMac(slice(data, 7, 8), slice(data, 15, 4), slice(data, 29, 4));
		byte[] code = {0x00, 0x01, 0x08, 0x00, 0x00, mac[0], mac[1], mac[2], mac[3], (byte) 0x90, 0x00};
		return BackendServer.ok("0x" + ObuDevice.hex(code));
	}

	private Object upload(BackendServer.Request r) {
		String key = r.get("csNumber") + "/" + r.get("count");
		byte[] file = r.files.get("file");
		if (!videoInfos.containsKey(key)) {
			return BackendServer.fail("请先提交视频信息");
		}
		if (file == null || file.length == 0) {
			return BackendServer.fail("视频文件为空");
		}
		videos.put(key, file);
		String cs = r.get("csNumber");
		if (videos.containsKey(cs + "/1") && videos.containsKey(cs + "/2")) {
			status.put(cs, IN_REVIEW);
		}
		return BackendServer.ok(null);
	}

	private static byte[] slice(byte[] data, int from, int length) {
		byte[] part = new byte[length];
		System.arraycopy(data, from, part, 0, length);
		return part;
	}
}
