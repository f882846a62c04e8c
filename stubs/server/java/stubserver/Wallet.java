/*
 * Stand-in for the app's backend (cn.com.welnetro.driver): part of the small loopback server under
 * stubs/server that replaces the real backend for runs and tests. Not app code.
 *
 * Endpoints of the ledger per driver: balance, deposit, entries, bank cards, payment password, points, bills,
 * and the car PK computed from the drivers' trade counts and ratings. The balance, the deposit, the
 * payment-password flag and the points live in the account's customer-centre profile (money, performance,
 * payPwdFlag, integral), so intoCustomerCenter always shows the ledger's values. No answer here says "paid":
 * saveBalanceDetail only records a payment the app reports for a prepay order this server issued.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Backend.*;

public final class Wallet extends Area {
	static final long DAY_MS = 24L * 60 * 60 * 1000;
	/** getBalanceDetailList / getIntegralDetailList timeRange: 0 all, 1 seven days, 2/3 three/six months, 4/5 one/three years */
	static final int[][] RANGES = { {}, { Calendar.DAY_OF_MONTH, -7 }, { Calendar.MONTH, -3 }, { Calendar.MONTH, -6 },
			{ Calendar.YEAR, -1 }, { Calendar.YEAR, -3 } };

	static final class Ledger {
		final List<Map<String, Object>> entries = new ArrayList<>(); // type 0 recharge+, 1 spend-, 2 refund/gift+, 3 withdraw-
		final List<Map<String, Object>> points = new ArrayList<>(); // integralType 0/2 +, 1/3 -
		final List<Map<String, Object>> cards = new ArrayList<>();
		final List<Map<String, Object>> bills = new ArrayList<>();
		final Map<String, Map<String, Object>> prepays = new HashMap<>(); // recordId -> WeChat prepay order
		String payPassword; // as the app sends it (RequestData.getPassword)
	}

	final Map<String, Ledger> ledgers = new HashMap<>(); // by userId
	List<Object> banks = new ArrayList<>();
	double performanceLine = 500;
	List<Object> pkDrivers = new ArrayList<>();
	Map<String, Object> pkRatings = new HashMap<>();
	int nextId = 1;

	Wallet(Backend backend) {
		super(backend);
	}

	@Override
	void load(Map<String, Object> seed) {
		Map<String, Object> w = map(seed.get("wallet"));
		banks = list(w.get("banks"));
		if (w.get("performanceLine") instanceof Number) {
			performanceLine = ((Number) w.get("performanceLine")).doubleValue();
		}
		Map<String, Object> pk = map(seed.get("carPK"));
		pkDrivers = list(pk.get("drivers"));
		pkRatings = map(pk.get("ratings"));
		for (Map.Entry<String, Object> e : map(w.get("ledgers")).entrySet()) {
			Account a = backend.need(e.getKey());
			Ledger l = ledger(a);
			Map<String, Object> s = map(e.getValue());
			long now = System.currentTimeMillis();
			for (Object o : list(s.get("entries"))) {
				Map<String, Object> x = map(o);
				l.entries.add(entry(str(x.get("type")), ((Number) x.get("money")).doubleValue(), str(x.get("title")),
						str(x.get("remark")), now - num(x.get("daysAgo")) * DAY_MS));
			}
			long integral = 0;
			for (Object o : list(s.get("points"))) {
				Map<String, Object> x = map(o);
				Map<String, Object> p = new LinkedHashMap<>();
				p.put("integralType", str(x.get("integralType")));
				p.put("integralNum", str(x.get("integralNum")));
				p.put("title", str(x.get("title")));
				p.put("remark", str(x.get("remark")));
				p.put("createTime", now - num(x.get("daysAgo")) * DAY_MS);
				l.points.add(0, p);
				integral += ("1".equals(p.get("integralType")) || "3".equals(p.get("integralType")) ? -1 : 1)
						* Long.parseLong(str(x.get("integralNum")));
			}
			if (!l.points.isEmpty()) {
				a.profile.put("integral", String.valueOf(integral));
			}
			for (Object o : list(s.get("cards"))) {
				Map<String, Object> x = map(o);
				addCard(l, str(x.get("userName")), str(x.get("num")), str(x.get("type")));
			}
			for (Object o : list(s.get("bills"))) {
				Map<String, Object> x = new LinkedHashMap<>(map(o));
				Calendar c = Calendar.getInstance();
				c.add(Calendar.MONTH, -(int) num(x.remove("monthsAgo")));
				Map<String, Object> bill = new LinkedHashMap<>(map(x.get("bill")));
				bill.put("id", String.valueOf(nextId++));
				bill.put("period", new SimpleDateFormat("yyyy-MM").format(c.getTime()));
				bill.put("userId", a.userId);
				bill.put("driverName", str(a.profile.get("realName")));
				bill.put("carLicense", str(a.profile.get("licenseBelong")) + str(a.profile.get("licensePlate")));
				x.put("bill", bill);
				l.bills.add(x);
			}
		}
	}

	@Override
	Map<String, Object> call(String path, Account me, Map<String, Object> p, String base) {
		switch (path) {
		case "/AppApi/authen/wallet/getAccountBalance.json": return accountBalance(me);
		case "/AppApi/authen/wallet/getBalanceDetailList.json": return page(since(ledger(me).entries, p), p);
		case "/AppApi/authen/wallet/getIntegralDetailList.json": return page(since(ledger(me).points, p), p);
		case "/AppApi/authen/wallet/getUserBankList.json": return page(ledger(me).cards, p);
		case "/AppApi/authen/wallet/getBankList.json": return page(banks, p);
		case "/AppApi/authen/wallet/bindBankCard.json": return bindBankCard(me, p);
		case "/AppApi/authen/wallet/unbindBankCard.json": return unbindBankCard(me, p);
		case "/AppApi/authen/wallet/savePayPassword.json": return savePayPassword(me, p);
		case "/AppApi/authen/wallet/walletWithdraw.json": return withdraw(me, p);
		case "/AppApi/authen/wallet/getPerformanceLines.json": return performanceLines(me);
		case "/AppApi/authen/order/getWeiXinPrepayInfo.json": return prepay(me, p);
		case "/AppApi/authen/wallet/saveBalanceDetail.json": return saveBalanceDetail(me, p);
		case "/AppApi/authen/synergybill/settle.json": return bills(me, p);
		case "/AppApi/authen/vehicle/shakeVehiclePK.json": return shakeVehiclePK(me, p);
		default: return null;
		}
	}

	// ------------------------------------------------------------------ endpoints

	Map<String, Object> accountBalance(Account me) {
		Map<String, Object> r = ok();
		r.put("money", money(me));
		r.put("performance", deposit(me));
		List<Object> income = new ArrayList<>(), expenditure = new ArrayList<>();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		for (int k = 6; k >= 0; k--) { // the last seven days, one point a day
			String d = day.format(new Date(System.currentTimeMillis() - k * DAY_MS));
			double in = 0, out = 0;
			for (Map<String, Object> e : ledger(me).entries) {
				if (d.equals(day.format(new Date((Long) e.get("createTime"))))) {
					double m = Double.parseDouble(str(e.get("money")));
					if (plus(str(e.get("type")))) {
						in += m;
					} else {
						out += m;
					}
				}
			}
			income.add(point(in, d));
			expenditure.add(point(out, d));
		}
		r.put("incomeDatas", income);
		r.put("expenditureDatas", expenditure);
		return r;
	}

	Map<String, Object> bindBankCard(Account me, Map<String, Object> p) {
		String userName = str(p.get("userName")).trim(), num = str(p.get("bankCardNum")).trim(),
				type = str(p.get("bankType")).trim();
		if (userName.isEmpty() || type.isEmpty()) {
			return fail(MISSING_PARAM, "请填写持卡人和银行");
		}
		if (!num.matches("\\d{16,22}")) {
			return fail(UNKNOWN, "银行卡号有误");
		}
		if (bank(type) == null) {
			return fail(UNKNOWN, "不支持该银行");
		}
		Ledger l = ledger(me);
		for (Map<String, Object> c : l.cards) {
			if (num.equals(c.get("num"))) {
				return fail(UNKNOWN, "该银行卡已绑定");
			}
		}
		addCard(l, userName, num, type);
		news(me, "银行卡绑定成功", "您已绑定" + type + "尾号" + tail(num) + "的银行卡");
		return ok();
	}

	Map<String, Object> unbindBankCard(Account me, Map<String, Object> p) {
		Map<String, Object> c = card(me, str(p.get("bankId")));
		if (c == null) {
			return fail(UNKNOWN, "银行卡不存在");
		}
		ledger(me).cards.remove(c);
		news(me, "银行卡已解绑", "您已解绑" + c.get("type") + "尾号" + tail(str(c.get("num"))) + "的银行卡");
		return ok();
	}

	/** Sets the payment password when none is set; else changes it, given the old one. */
	Map<String, Object> savePayPassword(Account me, Map<String, Object> p) {
		String newPassword = str(p.get("newPassword"));
		if (newPassword.isEmpty()) {
			return fail(NO_PASSWORD, "请输入新密码");
		}
		Ledger l = ledger(me);
		boolean change = l.payPassword != null;
		if (change && !l.payPassword.equals(str(p.get("oldPassword")))) {
			return fail(WRONG_PASSWORD, "原交易密码错误");
		}
		l.payPassword = newPassword;
		me.profile.put("payPwdFlag", 1L);
		news(me, change ? "交易密码已修改" : "交易密码已设置", change ? "您的交易密码已修改" : "您已设置交易密码，提现时使用");
		return ok();
	}

	Map<String, Object> withdraw(Account me, Map<String, Object> p) {
		Map<String, Object> c = card(me, str(p.get("bankId")));
		if (c == null) {
			return fail(UNKNOWN, "请选择到账银行卡");
		}
		long money;
		try {
			money = Long.parseLong(str(p.get("money")).trim());
		} catch (NumberFormatException e) {
			return fail(UNKNOWN, "请输入合法金额");
		}
		if (money < 1 || money > 30000) {
			return fail(UNKNOWN, "提现金额须在1至30000元之间");
		}
		if (ledger(me).payPassword == null) {
			return fail(UNKNOWN, "请先设置交易密码");
		}
		if (money > money(me)) {
			return fail(UNKNOWN, "余额不足");
		}
		me.profile.put("money", round(money(me) - money));
		String remark = "到账" + c.get("type") + "尾号" + tail(str(c.get("num")));
		ledger(me).entries.add(entry("3", money, "提现", remark, System.currentTimeMillis()));
		news(me, "提现申请成功", "提现" + money + "元，" + remark);
		return ok();
	}

	/** The deposit still to pay. */
	Map<String, Object> performanceLines(Account me) {
		double owed = round(performanceLine - deposit(me));
		if (owed <= 0) {
			return fail(UNKNOWN, "履约金已缴纳");
		}
		Map<String, Object> r = ok();
		r.put("performance", owed);
		return r;
	}

	/** A WeChat prepay order for a deposit or a top-up (by its body); it stays unpaid until saveBalanceDetail. */
	Map<String, Object> prepay(Account me, Map<String, Object> p) {
		String recordId = str(p.get("recordId")).trim();
		double price;
		try {
			price = Double.parseDouble(str(p.get("payPrice")).trim());
		} catch (NumberFormatException e) {
			price = 0;
		}
		if (recordId.isEmpty() || !(price > 0)) {
			return fail(MISSING_PARAM, "支付信息有误");
		}
		boolean deposit = str(p.get("body")).contains("履约金");
		if (deposit && price > performanceLine - deposit(me)) {
			return fail(UNKNOWN, "履约金已缴纳");
		}
		Map<String, Object> order = new LinkedHashMap<>();
		order.put("deposit", deposit);
		order.put("money", round(price));
		order.put("paid", false);
		ledger(me).prepays.put(recordId, order);
		Map<String, Object> r = ok();
		// These ids, the nonce and the sign are random values made up here, and partnerId is a
		// fixed string, so the WeChat SDK cannot complete a payment with this answer; a real
		// prepay answer carries a prepay id issued by WeChat Pay and a signature that the SDK
		// sends on for checking.
		r.put("partnerId", "stub-mch");
		r.put("prepayId", "wx" + Long.toHexString(backend.random.nextLong()));
		r.put("nonceStr", Long.toHexString(backend.random.nextLong()));
		r.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		r.put("sign", Long.toHexString(backend.random.nextLong()).toUpperCase());
		return r;
	}

	/** Records a payment the app reports after WeChat's answer, once, for a prepay order of this driver. */
	Map<String, Object> saveBalanceDetail(Account me, Map<String, Object> p) {
		Map<String, Object> order = ledger(me).prepays.get(str(p.get("recordId")).trim());
		if (order == null || (Boolean) order.get("paid")) {
			return fail(UNKNOWN, "支付记录不存在");
		}
		double money = (Double) order.get("money");
		String given = str(p.get("money")).trim();
		if (given.isEmpty() || Math.abs(Double.parseDouble(given) - money) > 0.001) {
			return fail(UNKNOWN, "支付金额不符");
		}
		order.put("paid", true);
		boolean deposit = (Boolean) order.get("deposit");
		String title = deposit ? "缴纳履约金" : "充值";
		if (deposit) {
			me.profile.put("performance", str(round(deposit(me) + money)));
		} else {
			me.profile.put("money", round(money(me) + money));
		}
		ledger(me).entries.add(entry("0", money, title, str(p.get("payType")), System.currentTimeMillis()));
		news(me, title + "成功", title + money + "元（" + str(p.get("payType")) + "）");
		return ok();
	}

	Map<String, Object> bills(Account me, Map<String, Object> p) {
		String period = str(p.get("period")).trim();
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> b : ledger(me).bills) {
			if (period.equals(map(b.get("bill")).get("period"))) {
				items.add(b);
			}
		}
		return page(items, p);
	}

	/** Me against a driver of the vehicle class range (0 any), drawn at random: trade count and three ratings. */
	Map<String, Object> shakeVehiclePK(Account me, Map<String, Object> p) {
		String range = str(p.get("range")).trim();
		List<Map<String, Object>> rivals = new ArrayList<>();
		for (Object o : pkDrivers) {
			Map<String, Object> d = map(o);
			if (range.equals("0") || range.equals(str(d.get("range")))) {
				rivals.add(d);
			}
		}
		if (rivals.isEmpty()) {
			return fail(UNKNOWN, "附近暂无可PK的车辆");
		}
		Map<String, Object> other = rivals.get(backend.random.nextInt(rivals.size()));
		double rate = me.profile.get("rate") instanceof Number ? ((Number) me.profile.get("rate")).doubleValue() : 0;
		Map<String, Object> mine = map(pkRatings.get(me.account));
		long myTrade = Long.parseLong("0" + str(me.profile.get("tradeNum")).trim()), otherTrade = num(other.get("tradeNum"));
		Map<String, Object> r = ok();
		r.put("myTradeNum", myTrade);
		r.put("otherTradeNum", otherTrade);
		r.put("otherLicensePlate", str(other.get("licensePlate")));
		int wins = myTrade >= otherTrade ? 1 : 0;
		for (String k : new String[] { "Attitude", "Safe", "Standard" }) {
			String key = k.toLowerCase();
			double my = mine.get(key) instanceof Number ? ((Number) mine.get(key)).doubleValue() : rate;
			double theirs = ((Number) other.get(key)).doubleValue();
			r.put("my" + k, my);
			r.put("other" + k, theirs);
			wins += my >= theirs ? 1 : 0;
		}
		r.put("ifWin", wins >= 2 ? 0 : 1); // 0 = I win (ties go to me, as the detail screen shows them)
		return r;
	}

	// ------------------------------------------------------------------ hooks for tests

	/** The ledger's history of the account, newest first, each "title money". */
	public List<String> historyOf(String account) {
		synchronized (backend) {
			List<String> out = new ArrayList<>();
			for (Map<String, Object> e : since(ledger(backend.need(account)).entries, new HashMap<>())) {
				out.add(e.get("title") + " " + e.get("money"));
			}
			return out;
		}
	}

	/** The card numbers bound to the account. */
	public List<String> cardsOf(String account) {
		synchronized (backend) {
			List<String> out = new ArrayList<>();
			for (Map<String, Object> c : ledger(backend.need(account)).cards) {
				out.add(str(c.get("num")));
			}
			return out;
		}
	}

	/** Sets the payment password (as the app sends it, RequestData.getPassword; null: none) as a driver would have. */
	public void setPayPassword(String account, String encodedPassword) {
		synchronized (backend) {
			Account a = backend.need(account);
			ledger(a).payPassword = encodedPassword;
			a.profile.put("payPwdFlag", encodedPassword == null ? 0L : 1L);
		}
	}

	public String payPasswordOf(String account) {
		synchronized (backend) {
			return ledger(backend.need(account)).payPassword;
		}
	}

	// ------------------------------------------------------------------ helpers

	Ledger ledger(Account a) {
		return ledgers.computeIfAbsent(a.userId, k -> new Ledger());
	}

	static double money(Account a) {
		Object m = a.profile.get("money");
		return m instanceof Number ? ((Number) m).doubleValue() : 0;
	}

	static double deposit(Account a) {
		String d = str(a.profile.get("performance")).trim();
		return d.isEmpty() ? 0 : Double.parseDouble(d);
	}

	static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	static boolean plus(String type) {
		return "0".equals(type) || "2".equals(type);
	}

	static String tail(String num) {
		return num.substring(Math.max(0, num.length() - 4));
	}

	Map<String, Object> entry(String type, double money, String title, String remark, long time) {
		Map<String, Object> e = new LinkedHashMap<>();
		e.put("type", type);
		e.put("money", str(round(money)));
		e.put("title", title);
		e.put("remark", remark);
		e.put("createTime", time);
		return e;
	}

	static Map<String, Object> point(double money, String day) {
		Map<String, Object> d = new LinkedHashMap<>();
		d.put("balanceMoney", round(money));
		d.put("balanceTime", day);
		return d;
	}

	void addCard(Ledger l, String userName, String num, String type) {
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("id", String.valueOf(nextId++));
		c.put("num", num);
		c.put("type", type);
		c.put("userName", userName);
		Map<String, Object> b = bank(type);
		c.put("bankLogo", b == null ? "" : str(b.get("bankLogo")));
		l.cards.add(c);
	}

	Map<String, Object> bank(String name) {
		for (Object o : banks) {
			if (name.equals(map(o).get("bankName"))) {
				return map(o);
			}
		}
		return null;
	}

	Map<String, Object> card(Account me, String id) {
		for (Map<String, Object> c : ledger(me).cards) {
			if (c.get("id").equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** The entries since the start of timeRange, newest first. */
	static List<Map<String, Object>> since(List<Map<String, Object>> all, Map<String, Object> p) {
		int range;
		try {
			range = Integer.parseInt(str(p.get("timeRange")).trim());
		} catch (NumberFormatException e) {
			range = 0;
		}
		long from = Long.MIN_VALUE;
		if (range > 0 && range < RANGES.length) {
			Calendar c = Calendar.getInstance();
			c.add(RANGES[range][0], RANGES[range][1]);
			from = c.getTimeInMillis();
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> e : all) {
			if ((Long) e.get("createTime") >= from) {
				out.add(e);
			}
		}
		out.sort((x, y) -> Long.compare((Long) y.get("createTime"), (Long) x.get("createTime")));
		return out;
	}

	/** The paged-list envelope (pageIndex from 1); a list asked without paging comes whole. */
	static Map<String, Object> page(List<?> all, Map<String, Object> p) {
		return page(all, p, Math.max(1, all.size()));
	}

	void news(Account a, String title, String content) {
		backend.addMessage(a, "0", title, content, "1", "");
	}
}
