/*
 * Stand-in for the back end's pay and business-record endpoints (/pay/..., /bizDetail/...): it
 * checks card and plate against the cards it knows, keeps card and invoice histories per user,
 * creates pay orders after verifying their check code (MD5 of the order JSON + the server
 * certificate), pages and details the orders, continues and cancels payments, and pages the
 * load-card records (ObuEndpoints.loads) and pre-charge records. All state is in memory; orders
 * stay unpaid until the billing stand-in (XlpayEndpoints.paidOrders) or a test's setPaid reports
 * them paid, which also makes their amounts loadable (ObuEndpoints.loadable).
 * A request's user is its token's customer id in BackendServer.tokens (none: needLogin).
 */
package com.dratetia.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class PayEndpoints {

	/** One pay order; state "0" unpaid, "3" paid, "4" payment failed, "11" cancelled. */
	public static final class Order {
		public final String id;
		public final String user;
		public final Date createTime = new Date();
		public final JsonObject request;
		public volatile String state = "0";

		Order(String id, String user, JsonObject request) {
			this.id = id;
			this.user = user;
			this.request = request;
		}

		double total() {
			double total = 0;
			for (JsonElement detail : request.getAsJsonArray("orderDetailList")) {
				total += detail.getAsJsonObject().get("money").getAsDouble();
			}
			return total;
		}
	}

	private final BackendServer server;
	/** Cards the back end knows: card number -> plate. */
	public final Map<String, String> cards = new ConcurrentHashMap<>();
	/** Orders in creation order. */
	public final List<Order> orders = new ArrayList<>();
	private final Map<String, Map<String, String>> cardHistory = new ConcurrentHashMap<>();
	private final Map<String, List<Map<String, Object>>> invoices = new ConcurrentHashMap<>();
	private final Map<String, List<Map<String, Object>>> preChargeWastes = new ConcurrentHashMap<>();
	private int nextId = 1;

	private PayEndpoints(BackendServer server) {
		this.server = server;
	}

	static void register(BackendServer server) {
		PayEndpoints pay = new PayEndpoints(server);
		server.pay = pay;
		server.on("/pay/validateCarAndCard", r -> pay.user(r) == null ? AccountEndpoints.needLogin()
				: BackendServer.ok(r.get("carPlate") != null && r.get("carPlate").equals(pay.cards.get(r.get("cardNo"))) ? "0000" : "1000"));
		server.on("/pay/getCardHistory", r -> {
			String user = pay.user(r);
			if (user == null) return AccountEndpoints.needLogin();
			List<Map<String, Object>> list = new ArrayList<>();
			pay.cardHistory.getOrDefault(user, Map.of()).forEach((card, plate) -> list.add(Map.of("cardNo", card, "plateNo", plate)));
			return BackendServer.ok(list);
		});
		server.on("/pay/getInvoiceHistory", r -> pay.user(r) == null ? AccountEndpoints.needLogin()
				: BackendServer.ok(pay.invoices.getOrDefault(pay.user(r), List.of())));
		server.on("/pay/addInvoiceHistory", pay::addInvoice);
		server.on("/pay/removeInvoiceHistory", r -> {
			String user = pay.user(r);
			if (user == null) return AccountEndpoints.needLogin();
			boolean removed = pay.invoices.getOrDefault(user, new ArrayList<>()).removeIf(i -> i.get("id").equals(r.get("id")));
			return removed ? BackendServer.ok(null) : BackendServer.fail("发票信息不存在");
		});
		server.on("/pay/createPayOrder", pay::createOrder);
		server.on("/pay/continuePayment", r -> pay.withOrder(r, o -> o.state.equals("0") || o.state.equals("4"), o -> BackendServer.ok(pay.payRequest(o))));
		server.on("/pay/cancelPayment", r -> pay.withOrder(r, o -> o.state.equals("0") || o.state.equals("4"), o -> {
			o.state = "11";
			return BackendServer.ok(null);
		}));
		server.on("/bizDetail/getOrderDetail", r -> pay.withOrder(r, o -> true, o -> BackendServer.ok(pay.detail(o))));
		server.on("/bizDetail/getOrders", pay::orders);
		server.on("/bizDetail/getLoadCardWastes", pay::loadWastes);
		server.on("/bizDetail/getPreChargeWastes", r -> {
			if (pay.user(r) == null) return AccountEndpoints.needLogin();
			pay.settle();
			return pay.wastes(r, new ArrayList<>(pay.preChargeWastes.getOrDefault(pay.user(r), List.of())), "preChargeWastes");
		});
	}

	/** Billing reports the order paid: it turns "3"; each card gets a pre-charge record and its amount becomes loadable. */
	public synchronized void setPaid(String orderId) {
		for (Order order : orders) {
			if (order.id.equals(orderId)) {
				order.state = "3";
				for (JsonElement e : order.request.getAsJsonArray("orderDetailList")) {
					JsonObject detail = e.getAsJsonObject();
					String card = detail.get("cardNo").getAsString();
					record(preChargeWastes, order.user, card, detail.get("money").getAsInt(), "0");
					server.obu.loadable.merge(card, Math.round(detail.get("money").getAsDouble() * 100), Long::sum);
				}
			}
		}
	}

	/** Takes over the payments the billing stand-in has carried out. */
	private synchronized void settle() {
		for (Order order : orders) {
			if ((order.state.equals("0") || order.state.equals("4")) && server.xlpay != null && server.xlpay.paidOrders.contains(order.id)) {
				setPaid(order.id);
			}
		}
	}

	public synchronized Order lastOrder() {
		return orders.isEmpty() ? null : orders.get(orders.size() - 1);
	}

	private String user(BackendServer.Request request) {
		String token = request.get("token");
		return token == null ? null : server.tokens.get(token);
	}

	private static void record(Map<String, List<Map<String, Object>>> store, String user, String cardNo, int money, String result) {
		Map<String, Object> waste = new LinkedHashMap<>();
		waste.put("cardNo", cardNo);
		waste.put("money", money);
		waste.put("result", result);
		waste.put("createTime", new Date());
		store.computeIfAbsent(user, u -> new ArrayList<>()).add(0, waste);
	}

	private Object addInvoice(BackendServer.Request r) {
		String user = user(r);
		if (user == null) return AccountEndpoints.needLogin();
		Map<String, Object> invoice = new LinkedHashMap<>();
		synchronized (this) {
			invoice.put("id", String.valueOf(nextId++));
		}
		for (String key : new String[] {"invoiceTitle", "receiver", "phone", "address", "postalCode"}) {
			invoice.put(key, r.get(key));
		}
		invoices.computeIfAbsent(user, u -> new ArrayList<>()).add(invoice);
		return BackendServer.ok(null);
	}

	private Object createOrder(BackendServer.Request r) throws Exception {
		String user = user(r);
		if (user == null) return AccountEndpoints.needLogin();
		String json = r.get("payOrderJson");
		if (json == null || !md5(json + server.serverCert).equalsIgnoreCase(r.get("checkCode"))) {
			return BackendServer.fail("订单校验码错误");
		}
		JsonObject request = JsonParser.parseString(json).getAsJsonObject();
		if (!request.has("orderDetailList") || request.getAsJsonArray("orderDetailList").isEmpty()) {
			return BackendServer.fail("订单没有明细");
		}
		Order order;
		synchronized (this) {
			order = new Order(String.format("PO%08d", nextId++), user, request);
			orders.add(order);
		}
		Map<String, String> history = cardHistory.computeIfAbsent(user, u -> new ConcurrentHashMap<>());
		for (JsonElement e : request.getAsJsonArray("orderDetailList")) {
			history.put(e.getAsJsonObject().get("cardNo").getAsString(), e.getAsJsonObject().get("carPlate").getAsString());
		}
		return BackendServer.ok(payRequest(order));
	}

	private interface Answer {
		Object of(Order order) throws Exception;
	}

	/** Runs answer on the caller's order named by orderId if allowed accepts its state. */
	private Object withOrder(BackendServer.Request r, Predicate<Order> allowed, Answer answer) throws Exception {
		String user = user(r);
		if (user == null) return AccountEndpoints.needLogin();
		settle();
		Order order = null;
		synchronized (this) {
			for (Order o : orders) {
				if (o.id.equals(r.get("orderId")) && o.user.equals(user)) order = o;
			}
		}
		if (order == null) return BackendServer.fail("订单不存在");
		if (!allowed.test(order)) return BackendServer.fail("订单状态不允许此操作");
		return answer.of(order);
	}

	/** The payment request the payment SDK is started with, signed as the app signs it. */
	private Map<String, Object> payRequest(Order order) throws Exception {
		Map<String, Object> data = new LinkedHashMap<>();
		String[][] fields = {{"char_set", "UTF-8"}, {"page_return_url", ""}, {"offline_notify_url", ""}, {"biz_type", "01"},
				{"version_no", "1.0"}, {"sign_type", "MD5"}, {"client_ip", "127.0.0.1"},
				{"order_date", new SimpleDateFormat("yyyyMMdd").format(order.createTime)}, {"bank_abbr", ""}, {"card_type", ""},
				{"partner_id", "800000000000001"}, {"log_partner_id", ""}, {"partner_name", "ETC"}, {"partner_ac_date", ""},
				{"request_id", "RQ" + order.id}, {"order_id", order.id}, {"total_amount", String.format("%.2f", order.total())},
				{"show_url", ""}, {"purchaser_id", order.user}, {"product_name", "鲁通卡预充值"},
				{"product_desc", order.request.getAsJsonArray("orderDetailList").size() + "张卡"}, {"attach_param", ""},
				{"valid_unit", "00"}, {"valid_num", "30"}};
		StringBuilder joined = new StringBuilder();
		for (String[] field : fields) {
			data.put(field[0], field[1]);
			joined.append(field[1]);
		}
		Map<String, Object> envelope = new LinkedHashMap<>();
		envelope.put("charset", "UTF-8");
		envelope.put("webbase", 0);
		envelope.put("select_pay_type", "00");
		envelope.put("action", "pay");
		envelope.put("req_cert", server.serverCert);
		envelope.put("req_sign", md5(joined + "YOUR_MD5_SIGN_KEY"));
		envelope.put("sign_type", "MD5");
		envelope.put("req_data", data);
		return envelope;
	}

	private Map<String, Object> detail(Order order) {
		JsonObject q = order.request;
		Map<String, Object> d = new LinkedHashMap<>();
		d.put("orderName", "鲁通卡预充值");
		d.put("orderId", order.id);
		d.put("totalMoney", String.valueOf(order.total()));
		d.put("createTime", order.createTime);
		boolean invoice = q.has("needInvoice") && q.get("needInvoice").getAsBoolean();
		d.put("needInvoice", invoice);
		d.put("orderStatus", order.state);
		for (String key : new String[] {"invoiceTitle", "receiver", "receiverPhone", "receiveAddress", "receivePostalCode"}) {
			d.put(key, invoice && q.has(key) && !q.get(key).isJsonNull() ? q.get(key).getAsString() : "");
		}
		List<Map<String, Object>> details = new ArrayList<>();
		for (JsonElement e : q.getAsJsonArray("orderDetailList")) {
			JsonObject o = e.getAsJsonObject();
			details.add(Map.of("carPlate", o.get("carPlate").getAsString(), "cardNo", o.get("cardNo").getAsString(),
					"money", o.get("money").getAsDouble()));
		}
		d.put("orderDetailList", details);
		return d;
	}

	private Object orders(BackendServer.Request r) {
		String user = user(r);
		if (user == null) return AccountEndpoints.needLogin();
		settle();
		String status = r.get("status");
		List<Map<String, Object>> list = new ArrayList<>();
		synchronized (this) {
			for (int i = orders.size() - 1; i >= 0; i--) {
				Order o = orders.get(i);
				if (o.user.equals(user) && ("-1".equals(status) || o.state.equals(status))) {
					Map<String, Object> row = new LinkedHashMap<>();
					row.put("orderId", o.id);
					row.put("orderState", o.state);
					row.put("title", "鲁通卡预充值");
					row.put("money", String.format("%.2f元", o.total()));
					row.put("createTime", o.createTime);
					list.add(row);
				}
			}
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("orderList", page(list, r));
		data.put("count", list.size());
		return BackendServer.ok(data);
	}

	/** The user's confirmed card loads (ObuEndpoints.loads, money in fen), newest first, money in yuan. */
	private Object loadWastes(BackendServer.Request r) {
		String user = user(r);
		if (user == null) return AccountEndpoints.needLogin();
		List<Map<String, Object>> list = new ArrayList<>();
		synchronized (server.obu.loads) {
			for (Map<String, Object> load : server.obu.loads) {
				if (user.equals(load.get("customerId"))) {
					Map<String, Object> waste = new LinkedHashMap<>(load);
					waste.put("money", ((Number) load.get("money")).longValue() / 100);
					// the app reads the result as a load code: "0" success
					waste.put("result", "圈存成功".equals(load.get("result")) ? "0" : load.get("result"));
					list.add(0, waste);
				}
			}
		}
		return wastes(r, list, "loadCardWastes");
	}

	private Object wastes(BackendServer.Request r, List<Map<String, Object>> list, String key) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put(key, page(list, r));
		data.put("count", list.size());
		return BackendServer.ok(data);
	}

	private static <T> List<T> page(List<T> list, BackendServer.Request r) {
		int offset = Math.max(0, Integer.parseInt(r.params.getOrDefault("offset", "0")));
		int limit = Integer.parseInt(r.params.getOrDefault("limit", "7"));
		return new ArrayList<>(list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size())));
	}

	public static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
