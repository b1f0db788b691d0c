// Stand-in for the delivery service's backend, which can't be had: a small working replacement
// that runs in-process. This file answers the API under /api, the protocol the app's code
// speaks (field names, codes and reply shapes as the app's callers read them).
package courierservice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Api {
	static final int PAGE_SIZE = 10;
	/** Fields of an order row in the lists (adistance, bdistance and derived ones added). */
	private static final String[] ROW = {"id", "order_sn", "order_type", "order_status", "receive_time", "is_show_money",
			"goods_moeny", "goods_name", "receive_shop_address", "is_show_in", "user_id", "express_time", "confirm_time",
			"cancel_time"};
	/** Fields of an order's details (buy_order.php?action=find). */
	private static final String[] DETAILS = {"id", "order_sn", "order_type", "order_status", "user_id", "receive_mobile",
			"receive_shop_address", "goods_name", "is_show_in", "receive_time", "is_show_money", "goods_moeny", "send_mobile",
			"send_shop_address", "remark", "confirm_time", "cancel_time", "primary_money", "money_flag"};
	/** Fields the identity papers form sends and stores (the app spells education_level so). */
	private static final String[] PAPERS = {"real_name", "identity_card", "emergent_contact", "emergent_contact_tel",
			"express_province", "express_city", "express_district", "express_address", "express_pic", "express_card_pic",
			"express_card_front", "express_card_back", "invite_user", "education_level", "job_type"};

	private final Store st;
	private final String base;

	Api(Store store, String baseUrl) {
		this.st = store;
		this.base = baseUrl;
	}

	/** The reply for /api/<script>, or null when there is no such call. file: a multipart upload's bytes. */
	JSONObject call(String script, Map<String, String> p, byte[] file) throws JSONException {
		String a = p.getOrDefault("action", "");
		switch (script + "?" + a) {
		case "register.php?getcode": return registerCode(p);
		case "register.php?": return register(p);
		case "login.php?": return login(p);
		case "mima.php?": return "set".equals(p.get("act")) ? resetPassword(p) : resetCode(p);
		case "user.php?update": return updateUser(p);
		case "user.php?find": return findUser(p);
		case "user.php?xupdate": return bindAccount(p);
		case "user.php?updatePass": return changePassword(p);
		case "user.php?mobile": return p.containsKey("vcode") ? changeMobile(p) : changeMobileCode(p);
		case "order_record.php?list": return waitingOrders(p);
		case "order_record.php?current_list": return courierOrders(p, "3");
		case "order_record.php?recordlist": return courierOrders(p, "4", "0");
		case "order_record.php?jiedan": return takeOrder(p);
		case "buy_order.php?find": return orderDetails(p);
		case "location.php?add": return storeLocation(p);
		case "message.php?list": return messageList(p);
		case "get_token.php?": return token(p);
		case "express_info.php?find": return findPapers(p);
		case "express_info.php?update": return updatePapers(p);
		case "fileupload.php?add_tou": return upload(file);
		case "bind_account.php?add": return withdraw(p);
		case "bind_account.php?list": return withdrawals(p);
		case "feed.php?add": return addFeedback(p);
		default: return null;
		}
	}

	static JSONObject reply(int code, String message) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("code", code);
		o.put("message", message);
		return o;
	}

	private static JSONObject reply(int code, String message, String key, Object value) throws JSONException {
		return reply(code, message).put(key, value);
	}

	private static String v(Map<String, String> p, String key) {
		String s = p.get(key);
		return s == null ? "" : s.trim();
	}

	private Map<String, String> user(Map<String, String> p, String key) {
		return st.users.get(v(p, key));
	}

	private static JSONObject pick(Map<String, String> rec, String... keys) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : keys) {
			o.put(k, rec.getOrDefault(k, ""));
		}
		return o;
	}

	// ---- accounts ----

	private JSONObject registerCode(Map<String, String> p) throws JSONException {
		String mobile = v(p, "user_mobile");
		if (mobile.isEmpty()) return reply(400, "手机号不能为空");
		if (st.userByMobile(mobile) != null) return reply(202, "该手机号已注册");
		return reply(200, "验证码已发送", "data", new JSONObject().put("session_id", st.sendCode(mobile)));
	}

	private JSONObject register(Map<String, String> p) throws JSONException {
		String mobile = v(p, "user_mobile"), pwd = v(p, "user_pwd"), sid = v(p, "session_id");
		if (mobile.isEmpty() || pwd.isEmpty() || v(p, "vcode").isEmpty()) return reply(400, "数值为空");
		if (st.userByMobile(mobile) != null) return reply(202, "该手机号已注册");
		if (!st.codeMatches(sid, mobile, v(p, "vcode"))) return reply(201, "验证码不正确");
		st.spendCode(sid);
		Map<String, String> u = st.newUser(mobile, pwd, v(p, "user_flag"));
		return reply(200, "注册成功", "data", new JSONObject().put("id", u.get("id")));
	}

	private JSONObject login(Map<String, String> p) throws JSONException {
		String mobile = v(p, "user_mobile"), pwd = v(p, "user_pwd"), flag = v(p, "user_flag");
		if (mobile.isEmpty() || pwd.isEmpty()) return reply(400, "数值为空");
		Map<String, String> u = st.userByMobile(mobile);
		if (u == null || !u.get("user_pwd").equals(pwd) || (!flag.isEmpty() && !flag.equals(u.get("user_flag")))) {
			return reply(201, "账号或密码错误");
		}
		return reply(200, "登录成功", "data", pick(u, "id", "user_is_auth"));
	}

	private JSONObject resetCode(Map<String, String> p) throws JSONException {
		String mobile = v(p, "user_mobile");
		if (mobile.isEmpty()) return reply(203, "手机号不能为空");
		if (st.userByMobile(mobile) == null) return reply(204, "账号不存在");
		return reply(200, "验证码已发送", "data", new JSONObject().put("session_id", st.sendCode(mobile)));
	}

	private JSONObject resetPassword(Map<String, String> p) throws JSONException {
		String mobile = v(p, "user_mobile"), pwd = v(p, "user_pwd"), sid = v(p, "session_id");
		Map<String, String> u = st.userByMobile(mobile);
		if (u == null) return reply(204, "账号不存在");
		if (pwd.isEmpty()) return reply(203, "密码不能为空");
		if (!st.codeMatches(sid, mobile, v(p, "vcode"))) return reply(201, "验证码不正确");
		if (u.get("user_pwd").equals(pwd)) return reply(401, "和原始密码一样");
		st.spendCode(sid);
		u.put("user_pwd", pwd);
		return reply(400, "密码修改成功");
	}

	private JSONObject updateUser(Map<String, String> p) throws JSONException {
		Map<String, String> u = user(p, "user_id");
		if (u == null) return reply(201, "用户不存在");
		if (!p.containsKey("jgid") && v(p, "nick_name").isEmpty()) return reply(201, "没有要修改的内容");
		if (p.containsKey("jgid")) u.put("jgid", v(p, "jgid"));
		if (!v(p, "nick_name").isEmpty()) u.put("nick_name", v(p, "nick_name"));
		return reply(200, "修改成功");
	}

	private JSONObject findUser(Map<String, String> p) throws JSONException {
		Map<String, String> u = user(p, "user_id");
		if (u == null) return reply(205, "获取用户信息失败");
		// The app reads data through getString("data") and parses that text.
		JSONObject data = pick(u, "id", "user_name", "user_money", "user_mobile", "real_name", "nick_name", "bind_type",
				"bind_card", "bind_name", "user_is_auth");
		return reply(204, "获取成功", "data", data.toString());
	}

	private JSONObject bindAccount(Map<String, String> p) throws JSONException {
		Map<String, String> u = user(p, "user_id");
		if (u == null) return reply(201, "用户不存在");
		String type = v(p, "bind_type"), card = v(p, "bind_card"), name = v(p, "real_name");
		if (!(type.equals("1") || type.equals("2")) || card.isEmpty() || name.isEmpty()
				|| (type.equals("2") && v(p, "bind_name").isEmpty())) {
			return reply(201, "请填写完整的账号信息");
		}
		if (!st.codeMatches(v(p, "session_id"), u.get("user_mobile"), v(p, "vcode"))) return reply(201, "验证码不正确");
		st.spendCode(v(p, "session_id"));
		u.put("real_name", name);
		u.put("bind_type", type);
		u.put("bind_card", card);
		u.put("bind_name", v(p, "bind_name"));
		return reply(200, "绑定成功");
	}

	private JSONObject changePassword(Map<String, String> p) throws JSONException {
		Map<String, String> u = user(p, "user_id");
		if (u == null) return reply(203, "用户不存在");
		if (!u.get("user_pwd").equals(v(p, "oldpasswd"))) return reply(203, "原密码错误");
		if (v(p, "user_pwd").isEmpty()) return reply(203, "新密码不能为空");
		u.put("user_pwd", v(p, "user_pwd"));
		return reply(202, "密码修改成功");
	}

	private JSONObject changeMobileCode(Map<String, String> p) throws JSONException {
		Map<String, String> u = user(p, "user_id");
		if (u == null || !u.get("user_mobile").equals(v(p, "oldname"))) return reply(207, "原始电话号码不正确");
		return reply(206, "验证码已发送", "data", new JSONObject().put("session_id", st.sendCode(u.get("user_mobile"))));
	}

	private JSONObject changeMobile(Map<String, String> p) throws JSONException {
		Map<String, String> u = user(p, "user_id");
		String mobile = v(p, "user_name"), sid = v(p, "session_id");
		if (u == null) return reply(201, "用户不存在");
		if (!st.codeMatches(sid, u.get("user_mobile"), v(p, "vcode"))) return reply(209, "验证码不正确");
		Map<String, String> other = st.userByMobile(mobile);
		if (mobile.isEmpty() || (other != null && other != u)) {
			return reply(201, mobile.isEmpty() ? "新手机号不能为空" : "该手机号已注册");
		}
		st.spendCode(sid);
		u.put("user_mobile", mobile);
		u.put("user_name", mobile);
		return reply(208, "账号修改成功");
	}

	// ---- orders ----

	/** The courier's point from the request; null if it sent none. */
	private double[] requestPoint(Map<String, String> p) {
		BigDecimal lat = Store.number(p.get("lat")), lng = Store.number(p.get("lng"));
		return lat != null && lng != null ? new double[] {lat.doubleValue(), lng.doubleValue()} : null;
	}

	private static boolean isSend(Map<String, String> o) {
		return "2".equals(o.get("order_type"));
	}

	/** The delivery fee: buy_money for a buy order, send_money for a send order. */
	private static String fee(Map<String, String> o) {
		return o.getOrDefault(isSend(o) ? "send_money" : "buy_money", "");
	}

	/** Where the goods are: the shop for a buy order, the sender for a send order. */
	private static String pickUp(Map<String, String> o) {
		return o.getOrDefault(isSend(o) ? "send_shop_address" : "buy_shop_address", "");
	}

	private static long distanceTo(Map<String, String> o, double[] pt) {
		return Store.metres(pt[0], pt[1], Double.parseDouble(o.get("shop_lat")), Double.parseDouble(o.get("shop_lng")));
	}

	private static long shopToReceiver(Map<String, String> o) {
		return Store.metres(Double.parseDouble(o.get("shop_lat")), Double.parseDouble(o.get("shop_lng")),
				Double.parseDouble(o.get("recv_lat")), Double.parseDouble(o.get("recv_lng")));
	}

	/**
	 * A list row; a waiting order is measured from pt, a taken one keeps the distance it was taken at
	 * (one handed over without a distance is measured from pt too).
	 */
	private JSONObject row(Map<String, String> o, double[] pt) throws JSONException {
		JSONObject r = pick(o, ROW);
		r.put("buy_money", fee(o));
		r.put("buy_shop_address", pickUp(o));
		String a = o.get("adistance");
		if (a == null || "1".equals(o.get("order_status"))) {
			a = pt == null ? "0" : String.valueOf(distanceTo(o, pt));
		}
		r.put("adistance", a);
		r.put("bdistance", String.valueOf(shopToReceiver(o)));
		return r;
	}

	private JSONObject rows(List<Map<String, String>> list, double[] pt) throws JSONException {
		if (list.isEmpty()) return reply(201, "暂无数据");
		JSONArray data = new JSONArray();
		for (Map<String, String> o : list) {
			data.put(row(o, pt));
		}
		return reply(200, "获取成功", "data", data);
	}

	private JSONObject waitingOrders(Map<String, String> p) throws JSONException {
		double[] pt = requestPoint(p);
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> o : st.orders.values()) {
			if ("1".equals(o.get("order_status"))) {
				list.add(o);
			}
		}
		if (pt != null) {
			list.sort(Comparator.comparingLong(o -> distanceTo(o, pt)));
		}
		return rows(page(list, p), pt);
	}

	/** The courier's orders in the given states: newest first by when they were taken / ended. */
	private JSONObject courierOrders(Map<String, String> p, String... states) throws JSONException {
		String courier = v(p, "user_id");
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> o : st.orders.values()) {
			if (courier.equals(o.get("express_id")) && List.of(states).contains(o.get("order_status"))) {
				list.add(o);
			}
		}
		list.sort(Comparator.comparingLong((Map<String, String> o) -> Math.max(time(o, "express_time"),
				Math.max(time(o, "confirm_time"), time(o, "cancel_time")))).reversed());
		return rows(page(list, p), st.points.get(courier));
	}

	private static long time(Map<String, String> o, String key) {
		BigDecimal t = Store.number(o.get(key));
		return t == null ? 0 : t.longValue();
	}

	private JSONObject takeOrder(Map<String, String> p) throws JSONException {
		Map<String, String> u = user(p, "express_id");
		if (u == null) return reply(201, "用户不存在");
		if (!"99".equals(u.get("user_is_auth"))) return reply(201, "您还未通过审核");
		Map<String, String> o = null;
		for (Map<String, String> x : st.orders.values()) {
			if (x.get("order_sn").equals(v(p, "order_sn"))
					&& (v(p, "order_type").isEmpty() || x.get("order_type").equals(v(p, "order_type")))) {
				o = x;
			}
		}
		if (o == null) return reply(201, "订单不存在");
		if (!"1".equals(o.get("order_status"))) return reply(201, "该订单已被抢");
		// express_time comes in milliseconds; the service keeps and sends seconds.
		BigDecimal t = Store.number(p.get("express_time"));
		long secs = t == null ? System.currentTimeMillis() / 1000 : t.longValue();
		o.put("order_status", "3");
		o.put("express_id", u.get("id"));
		o.put("express_time", String.valueOf(secs > 100_000_000_000L ? secs / 1000 : secs));
		BigDecimal a = Store.number(p.get("adistance"));
		if (a != null) {
			o.put("adistance", String.valueOf(a.longValue()));
		}
		return reply(200, "接单成功");
	}

	private JSONObject orderDetails(Map<String, String> p) throws JSONException {
		Map<String, String> o = st.orders.get(v(p, "id"));
		if (o == null || (!v(p, "order_type").isEmpty() && !o.get("order_type").equals(v(p, "order_type")))) {
			return reply(205, "订单不存在");
		}
		JSONObject d = pick(o, DETAILS);
		d.put("buy_money", fee(o));
		d.put("buy_shop_address", pickUp(o));
		d.put("send_money", isSend(o) ? fee(o) : o.getOrDefault("send_money", ""));
		// Read through getString("data") by the app, so sent as text.
		return reply(204, "获取成功", "data", d.toString());
	}

	private JSONObject storeLocation(Map<String, String> p) throws JSONException {
		BigDecimal lat = Store.number(p.get("x")), lng = Store.number(p.get("y"));
		if (lat == null || lng == null) return reply(201, "坐标不正确");
		double[] pt = {lat.doubleValue(), lng.doubleValue()};
		if (!v(p, "user_id").isEmpty()) {
			st.points.put(v(p, "user_id"), pt);
		}
		return reply(200, "更新成功");
	}

	// ---- messages, IM token ----

	/** The request's page (1 when it sends none) of PAGE_SIZE items. */
	private static <T> List<T> page(List<T> list, Map<String, String> p) {
		BigDecimal n = Store.number(p.get("page"));
		int page = n == null ? 1 : Math.max(1, n.intValue());
		int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
		return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
	}

	private static void newestFirst(List<Map<String, String>> list, String timeKey) {
		list.sort(Comparator.comparingLong((Map<String, String> m) -> time(m, timeKey))
				.thenComparingLong(m -> time(m, "id")).reversed());
	}

	private JSONObject messageList(Map<String, String> p) throws JSONException {
		List<Map<String, String>> mine = new ArrayList<>();
		for (Map<String, String> m : st.messages) {
			if (m.get("user_id").equals(v(p, "user_id"))) {
				mine.add(m);
			}
		}
		newestFirst(mine, "send_time");
		JSONArray data = new JSONArray();
		for (Map<String, String> m : page(mine, p)) {
			data.put(pick(m, "id", "title", "send_time", "sub_title", "readed")
					.put("msg_url", base + "/api/message.php?action=view&user_id=" + m.get("user_id") + "&ids=" + m.get("id")));
		}
		return data.length() == 0 ? reply(201, "没有获取到数据") : reply(200, "获取成功", "data", data);
	}

	/** message.php?action=view: the messages named by ids (comma-separated) as a page; marks them read. */
	String messagePage(Map<String, String> p) {
		StringBuilder body = new StringBuilder();
		String title = null;
		for (String id : v(p, "ids").split(",")) {
			for (Map<String, String> m : st.messages) {
				if (m.get("id").equals(id.trim()) && (v(p, "user_id").isEmpty() || m.get("user_id").equals(v(p, "user_id")))) {
					m.put("readed", "1");
					title = title == null ? m.get("title") : "通知信息";
					String when = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
							.format(new java.util.Date(time(m, "send_time") * 1000));
					body.append("<h2>").append(CourierServer.esc(m.get("title"))).append("</h2><p class=\"time\">")
							.append(when).append("</p><p>").append(CourierServer.esc(m.getOrDefault("content", m.get("sub_title"))))
							.append("</p>");
				}
			}
		}
		return title == null ? null : CourierServer.page(title, body.toString());
	}

	private JSONObject token(Map<String, String> p) throws JSONException {
		Map<String, String> u = user(p, "user_id");
		return u == null ? reply(201, "用户不存在") : reply(200, "获取成功", "token", st.token(u.get("id")));
	}

	// ---- identity papers, uploads ----

	private String pictureUrl(String name) {
		return name == null || name.isEmpty() || name.startsWith("http") ? (name == null ? "" : name) : base + "/uploads/" + name;
	}

	private JSONObject findPapers(Map<String, String> p) throws JSONException {
		Map<String, String> u = user(p, "express_id");
		if (u == null || u.getOrDefault("identity_card", "").isEmpty()) return reply(201, "您还未提交身份信息");
		JSONObject d = pick(u, "real_name", "identity_card", "emergent_contact", "emergent_contact_tel", "express_address",
				"invite_user", "job_type");
		d.put("educatioin_level", u.getOrDefault("education_level", ""));
		for (String f : Store.PICTURES) {
			d.put(f, pictureUrl(u.get(f)));
		}
		// Read through getString("data") by the app, so sent as text.
		return reply(200, "获取成功", "data", d.toString());
	}

	private JSONObject updatePapers(Map<String, String> p) throws JSONException {
		Map<String, String> u = user(p, "express_id");
		if (u == null) return reply(201, "用户不存在");
		if ("99".equals(u.get("user_is_auth"))) return reply(201, "您已通过审核，无需再次提交");
		if (v(p, "real_name").isEmpty() || v(p, "identity_card").isEmpty()) return reply(201, "请填写完整的身份信息");
		for (String f : PAPERS) {
			if (p.containsKey(f) || f.equals("invite_user")) {
				u.put(f, v(p, f));
			}
		}
		u.put("user_is_auth", "6");
		return reply(200, "提交成功，请等待审核");
	}

	private JSONObject upload(byte[] file) throws JSONException {
		if (file == null || file.length == 0) return reply(201, "没有收到图片");
		return reply(200, "上传成功", "data", new JSONObject().put("pictit", st.storeUpload(file)));
	}

	// ---- money, feedback ----

	private JSONObject withdraw(Map<String, String> p) throws JSONException {
		Map<String, String> u = user(p, "user_id");
		if (u == null) return reply(201, "用户不存在");
		if ("0".equals(u.get("bind_type")) || u.get("bind_card").isEmpty()) return reply(201, "请先绑定提现账号");
		BigDecimal amount = Store.number(p.get("withdraw_money"));
		BigDecimal balance = Store.number(u.get("user_money"));
		if (amount == null || amount.signum() <= 0) return reply(201, "提现金额不正确");
		if (balance == null || amount.compareTo(balance) > 0) return reply(201, "余额不足");
		u.put("user_money", Store.money(balance.subtract(amount)));
		Map<String, String> w = new java.util.LinkedHashMap<>();
		w.put("id", Store.nextId(st.withdrawals.stream().map(x -> x.get("id")).toList()));
		w.put("user_id", u.get("id"));
		w.put("account_type", v(p, "account_type").isEmpty() ? u.get("bind_type") : v(p, "account_type"));
		w.put("account_info", v(p, "account_info").isEmpty() ? u.get("bind_card") : v(p, "account_info"));
		w.put("bank_name", v(p, "bank_name").isEmpty() ? u.get("bind_name") : v(p, "bank_name"));
		w.put("real_name", v(p, "real_name").isEmpty() ? u.get("real_name") : v(p, "real_name"));
		w.put("withdraw_money", amount.stripTrailingZeros().toPlainString());
		w.put("withdraw_status", v(p, "withdraw_status").isEmpty() ? "1" : v(p, "withdraw_status"));
		w.put("withdraw_time", String.valueOf(System.currentTimeMillis() / 1000));
		st.withdrawals.add(w);
		return reply(200, "提交成功");
	}

	private JSONObject withdrawals(Map<String, String> p) throws JSONException {
		List<Map<String, String>> mine = new ArrayList<>();
		for (Map<String, String> w : st.withdrawals) {
			if (w.get("user_id").equals(v(p, "user_id"))) {
				mine.add(w);
			}
		}
		newestFirst(mine, "withdraw_time");
		JSONArray data = new JSONArray();
		for (Map<String, String> w : page(mine, p)) {
			data.put(pick(w, "id", "account_info", "account_type", "bank_name", "withdraw_status", "withdraw_money",
					"withdraw_time"));
		}
		return data.length() == 0 ? reply(201, "暂无记录") : reply(200, "获取成功", "data", data);
	}

	private JSONObject addFeedback(Map<String, String> p) throws JSONException {
		if (v(p, "message").isEmpty()) return reply(201, "反馈内容不能为空");
		if (user(p, "user_id") == null) return reply(201, "用户不存在");
		st.feedback.add(v(p, "message"));
		return reply(200, "提交成功");
	}
}
