/*
 * Stand-in for the payment SDK's server (config/AppConfig.mcaBaseUrl, ".../mca/O(APP|SDK)MCA1/<TXN>.dom"):
 * the wallet accounts, bound cards, SMS codes, passwords and payments of com.pelrimex.xlpay.sdk,
 * in memory, on the back-end stand-in (registered by path). Forms and answers are in the charset
 * the SDK's HTTP client uses (GBK, or the request's char_set), every value a JSON string.
 * Passwords arrive RSA-encrypted with the key APP4080620 hands out, followed by an issued SYSTM
 * token and "000". It is a billing service: every payment is answered unpaid (a refusal) unless a
 * test's own call has set {@link #paid}.
 */
package com.dratetia.stubs;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

public final class XlpayEndpoints {
	public static final String OK = "MCA00000";

	/** A wallet account. */
	public static final class Account {
		public String userId, userNo, name = "", idNo = "", loginPwd, payPwd, question = "", answer = "";
		public BigDecimal balance = BigDecimal.ZERO;
		public final List<Card> cards = new CopyOnWriteArrayList<>();
	}

	/** A bank card bound to an account ("1" debit, "0" credit). */
	public static final class Card {
		public String agrNo, bankNo, cardNo, type, phone, holder;
	}

	/** Accounts by user id (the mobile number). */
	public final Map<String, Account> accounts = new ConcurrentHashMap<>();
	/** The last SMS code sent to each number. */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
	/** Every transaction received: its code and form. */
	public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
	/** Order ids (req_data order_id) paid here. */
	public final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
	/** Only a test sets this: payments are then carried out and answered paid. */
	public volatile boolean paid = false;

	private final KeyPair keys;
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private final SecureRandom random = new SecureRandom();
	private final Gson gson = new Gson();
	private int serial = 1000;

	private XlpayEndpoints() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		keys = generator.generateKeyPair();
	}

	static void register(BackendServer server) {
		try {
			XlpayEndpoints pay = new XlpayEndpoints();
			server.xlpay = pay;
			for (String txn : ("APP4080010 APP4080020 APP4080030 APP4080040 APP4080050 APP4080070 APP4080075 APP4080080"
					+ " APP4080090 APP4080620 APP4080630 APP4080720 APP4080980 SDK4090010 SDK4090070 SDK4090120"
					+ " SDK4090140 SDK4090150 SDK4090151 SDK4090152 SDK4090250 SDK4090260 SDK4090270"
					+ " SDK4090320 SDK4090380").split(" ")) {
				server.on("/" + txn + ".dom", request -> pay.serve(txn, request));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens an account (what registration does), for tests. */
	public synchronized Account addAccount(String userId, String loginPwd, String payPwd, String name, String balance) {
		Account a = new Account();
		a.userId = userId;
		a.userNo = "U" + (++serial);
		a.loginPwd = loginPwd;
		a.payPwd = payPwd;
		a.name = name;
		a.balance = new BigDecimal(balance);
		accounts.put(userId, a);
		return a;
	}

	private byte[] serve(String txn, BackendServer.Request request) throws Exception {
		String raw = new String(request.body, StandardCharsets.ISO_8859_1);
		Map<String, String> form = parse(raw, StandardCharsets.ISO_8859_1);
		String cs = "01".equals(form.get("char_set")) ? "GB2312" : "02".equals(form.get("char_set")) ? "UTF-8" : "GBK";
		Charset charset = Charset.forName(cs);
		Map<String, String> p = parse(raw, charset);
		p.put("TXN", txn);
		received.add(p);
		Map<String, Object> answer;
		synchronized (this) {
			answer = handle(txn, p);
		}
		return gson.toJson(answer).getBytes(charset);
	}

	private static Map<String, String> parse(String form, Charset charset) throws Exception {
		Map<String, String> p = new LinkedHashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), charset.name()),
						URLDecoder.decode(pair.substring(eq + 1), charset.name()));
			}
		}
		return p;
	}

	private static Map<String, Object> answer(String code, String message) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("RSP_CD", code);
		m.put("RSP_MSG", message);
		return m;
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private Account account(Map<String, String> p) {
		Account a = p.get("USRID") == null ? null : accounts.get(p.get("USRID"));
		if (a == null && p.get("USRNO") != null) {
			for (Account each : accounts.values()) {
				if (each.userNo.equals(p.get("USRNO"))) {
					a = each;
				}
			}
		}
		return a;
	}

	/** The password inside an encrypted PIN field, without the token the app appended. */
	String password(String hex) {
		if (hex == null || hex.isEmpty() || "null".equals(hex)) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
			byte[] in = new BigInteger(hex, 16).toByteArray();
			int size = 256;
			byte[] block = new byte[size];
			System.arraycopy(in, Math.max(0, in.length - size), block, Math.max(0, size - in.length), Math.min(size, in.length));
			String plain = new String(cipher.doFinal(block), StandardCharsets.UTF_8);
			for (String token : tokens) {
				if (plain.endsWith(token + "000")) {
					return plain.substring(0, plain.length() - token.length() - 3);
				}
			}
			return plain;
		} catch (Exception e) {
			return "\u0000unreadable";
		}
	}

	private Map<String, Object> handle(String txn, Map<String, String> p) {
		Account a = account(p);
		for (String field : new String[] {"LOG_PSWD", "PAY_PSWD", "NEWLOGPSW", "NEWPAYPSW", "LOGPSW", "PAYPSW"}) {
			if (p.containsKey(field) && password(p.get(field)).isEmpty() && !txn.startsWith("SDK40901")) {
				return answer("MCA10009", "密码不能为空");
			}
		}
		switch (txn) {
		case "APP4080620": {
			Map<String, Object> m = answer(OK, "成功");
			m.put("PUBKEY", String.format("%X", new BigInteger(1, keys.getPublic().getEncoded())));
			return m;
		}
		case "APP4080720": {
			String token = now("yyyyMMddHHmmss") + (++serial % 10);
			tokens.add(token);
			Map<String, Object> m = answer(OK, "成功");
			m.put("OCX_KEY", Long.toHexString(random.nextLong()));
			m.put("SYSTM", token);
			return m;
		}
		case "APP4080010": {
			if (a == null) {
				return answer("MCA10002", "用户不存在");
			}
			if (!a.loginPwd.equals(password(p.get("LOGPSW")))) {
				return answer("MCA10003", "登录密码错误");
			}
			Map<String, Object> m = answer(OK, "登录成功");
			m.put("USRCNM", a.name);
			m.put("DRW_BAL", a.balance.setScale(2).toPlainString());
			m.put("USRNO", a.userNo);
			m.put("SERTM", now("yyyyMMddHHmmss"));
			m.put("RELFLG", a.idNo.isEmpty() ? "00" : "01");
			return m;
		}
		case "APP4080630": {
			if (a == null) {
				return answer("MCA10002", "用户不存在");
			}
			Map<String, Object> m = answer(OK, "成功");
			m.put("GWA", gwa());
			m.put("CURACBAL", a.balance.setScale(2).toPlainString());
			m.put("CUS_REAL_NM", a.name);
			m.put("HAVA_LOGPWD", "1");
			m.put("USR_NO", a.userNo);
			m.put("REAL_NM_FLG", a.idNo.isEmpty() ? "00" : "01");
			return m;
		}
		case "SDK4090270": {
			Map<String, Object> m = answer(OK, "成功");
			m.put("MKMFLG", "1");
			m.put("MKMREDUCE", "");
			return m;
		}
		case "SDK4090152": {
			if (a == null) {
				return answer("MCA10002", "用户不存在");
			}
			Map<String, Object> m = answer(OK, "成功");
			List<Map<String, String>> cards = new ArrayList<>();
			for (Card c : a.cards) {
				Map<String, String> card = new LinkedHashMap<>();
				card.put("QUICK_BNK_NO", c.bankNo);
				card.put("CAP_CRD_NO", c.cardNo);
				card.put("CAP_CRD_TYP", c.type);
				card.put("AGR_NO", c.agrNo);
				cards.add(card);
			}
			m.put("GWA", gwa());
			m.put("CRD_NUM", String.valueOf(cards.size()));
			m.put("CRD", cards);
			return m;
		}
		case "SDK4090010":
			if (a == null) {
				return answer("MCA10002", "用户不存在");
			}
			return a.payPwd.equals(password(p.get("PAYPSW"))) ? answer(OK, "支付密码正确") : answer("MCA10004", "支付密码错误");
		case "SDK4090120": case "SDK4090320": case "SDK4090070":
		case "SDK4090140": case "SDK4090150": case "SDK4090260":
			return pay(txn, a, p);
		case "SDK4090380": {
			Map<String, Object> m = answer(OK, "成功");
			m.put("BANK_TN_NO", "TN" + now("yyyyMMddHHmmss") + (++serial));
			return m;
		}
		case "APP4080030": {
			String phone = p.get("MBL_NO");
			if (phone == null) {
				return answer(OK, "成功");
			}
			if ("1".equals(p.get("USETYP")) && accounts.containsKey(phone)) {
				return answer("MCA10005", "该手机号已注册");
			}
			if ("2".equals(p.get("USETYP")) && !accounts.containsKey(phone)) {
				return answer("MCA10002", "用户不存在");
			}
			smsCodes.put(phone, String.format("%04d", random.nextInt(10000)));
			return answer(OK, "验证码已发送");
		}
		case "APP4080040": case "SDK4090250": {
			String phone = p.containsKey("BNKPHONE") ? p.get("BNKPHONE") : p.get("MBL_NO");
			String code = p.containsKey("SMSCD") ? p.get("SMSCD") : p.get("MSGPSW");
			return code != null && code.equals(smsCodes.get(phone)) ? answer(OK, "验证成功") : answer("MCA10006", "短信验证码错误");
		}
		case "APP4080020": {
			String phone = p.get("USRID");
			if (phone == null || accounts.containsKey(phone)) {
				return answer("MCA10005", "该手机号已注册");
			}
			if (p.get("MSG_PSW") == null || !p.get("MSG_PSW").equals(smsCodes.get(phone))) {
				return answer("MCA10006", "短信验证码错误");
			}
			Account n = addAccount(phone, password(p.get("LOG_PSWD")), password(p.get("PAY_PSWD")), p.get("USRNM"), "0");
			n.idNo = String.valueOf(p.get("IDNO"));
			n.question = String.valueOf(p.get("PSW_QES"));
			n.answer = String.valueOf(p.get("PSW_ANS"));
			Map<String, Object> m = answer(OK, "注册成功");
			m.put("USRNO", n.userNo);
			return m;
		}
		case "APP4080080": {
			if (a == null) {
				return answer("MCA10002", "用户不存在");
			}
			Map<String, Object> m = answer(OK, "成功");
			m.put("QUES1", a.question);
			return m;
		}
		case "APP4080980": {
			Account b = accounts.get(String.valueOf(p.get("MBL_NO")));
			if (b == null) {
				return answer("MCA10002", "用户不存在");
			}
			if ("3".equals(p.get("OPR_TYP"))) {
				return b.idNo.equalsIgnoreCase(String.valueOf(p.get("IC_NO"))) ? answer(OK, "验证成功") : answer("MCA10007", "身份证号码不符");
			}
			return b.answer.equals(p.get("CHW_ANS1")) ? answer(OK, "验证成功") : answer("MCA10008", "密保答案错误");
		}
		case "APP4080050":
			if (a == null) {
				return answer("MCA10002", "用户不存在");
			}
			a.loginPwd = password(p.get("NEWLOGPSW"));
			return answer(OK, "登录密码已重置");
		case "APP4080090":
			if (a == null) {
				return answer("MCA10002", "用户不存在");
			}
			if (!a.answer.equals(p.get("ANS1"))) {
				return answer("MCA10008", "密保答案错误");
			}
			a.payPwd = password(p.get("NEWPAYPSW"));
			return answer(OK, "支付密码已重置");
		case "APP4080075": case "APP4080070": {
			if (a == null) {
				return answer("MCA10002", "用户不存在");
			}
			boolean login = txn.equals("APP4080075");
			if (!(login ? a.loginPwd : a.payPwd).equals(password(p.get(login ? "OLDLOGPSW" : "OLDPAYPSW")))) {
				return answer("MCA10003", "原密码错误");
			}
			String pwd = password(p.get(login ? "LOGPSW" : "PAYPSW"));
			if (login) {
				a.loginPwd = pwd;
			} else {
				a.payPwd = pwd;
			}
			return answer(OK, "密码已修改");
		}
		case "SDK4090151": {
			if (a == null) {
				return answer("MCA10002", "用户不存在");
			}
			if (p.get("CHK_NO") == null || !p.get("CHK_NO").equals(smsCodes.get(p.get("BNKPHONE")))) {
				return answer("MCA10006", "短信验证码错误");
			}
			Card c = new Card();
			c.agrNo = "AGR" + (++serial);
			String bank = String.valueOf(p.get("BNKNO"));
			c.bankNo = bank.startsWith("F2P") ? bank.substring(3) : bank;
			c.cardNo = p.get("BNKCRDNO");
			c.type = p.get("CRDTYP");
			c.phone = p.get("BNKPHONE");
			c.holder = p.get("CRDHOLDERNM");
			a.cards.add(c);
			Map<String, Object> m = answer(OK, "绑卡成功");
			m.put("AGR_NO", c.agrNo);
			return m;
		}
		default:
			return answer("MCA99999", "未知交易");
		}
	}

	private Map<String, Object> pay(String txn, Account a, Map<String, String> p) {
		if (a == null) {
			return answer("MCA10002", "用户不存在");
		}
		if (!paid) {
			return answer("MCA20001", "支付未完成：付款未获确认");
		}
		boolean card = txn.equals("SDK4090140") || txn.equals("SDK4090150") || txn.equals("SDK4090260");
		if (card) {
			boolean bound = false;
			for (Card c : a.cards) {
				bound |= c.agrNo.equals(p.get("AGR_NO"));
			}
			if (!bound) {
				return answer("MCA20003", "银行卡未绑定");
			}
		}
		String fen = card ? p.get("ACCOUNT_AMT") : p.get("PAY_AMT");
		BigDecimal fromAccount = fen == null ? BigDecimal.ZERO : new BigDecimal(fen).movePointLeft(2);
		if (txn.equals("SDK4090320")) {
			Map<?, ?> per = gson.fromJson(p.get("PER_DATA"), Map.class);
			fromAccount = new BigDecimal(String.valueOf(per.get("PAY_AMT"))).movePointLeft(2);
		}
		if (a.balance.compareTo(fromAccount) < 0) {
			return answer("MCA20002", "账户余额不足");
		}
		a.balance = a.balance.subtract(fromAccount);
		String orderId = null;
		try {
			orderId = String.valueOf(gson.fromJson(p.get("REQ_DATA"), Map.class).get("order_id"));
		} catch (Exception noRequestData) {
			orderId = p.get("ORDNO");
		}
		paidOrders.add(String.valueOf(orderId));
		Map<String, Object> m = answer(OK, "支付成功");
		String retData = "{\"order_id\":\"" + orderId + "\",\"status\":\"success\"}";
		m.put("ORDNO", "ORD" + now("yyyyMMdd") + (++serial));
		m.put("PAYTM", now("yyyyMMddHHmmss"));
		m.put("MERCNM", "ETC");
		m.put("MERCORDNO", orderId);
		m.put("CHARSET", p.get("CHARSET"));
		m.put("RET_DATA", retData);
		m.put("RET_CERT", "");
		m.put("RET_SIGN", new com.brinofen.iposm.HisxfpayUtil().MD5Sign(retData, "stand-in"));
		m.put("SIGN_TYPE", "MD5");
		return m;
	}

	private static Map<String, String> gwa() {
		Map<String, String> g = new LinkedHashMap<>();
		g.put("TX_DT", now("yyyyMMdd"));
		g.put("TX_TM", now("HHmmss"));
		return g;
	}
}
