/*
 * Stand-in for the app's backend (cn.com.welnetro.driver): part of the small loopback server under
 * stubs/server that replaces the real backend for runs and tests. Not app code.
 *
 * State (accounts, SMS codes, sessions, version, regions, weather, messages, grab list, crash logs,
 * uploaded objects) and the /AppApi endpoints computed from it. Every public method is
 * synchronized on this object; replies are built as maps and written as JSON by StubServer.
 */
package stubserver;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class Backend {
	/** ResultCode values the app knows (business/ResultCode). */
	static final int OK = 0, UNKNOWN = -100, NO_MOBILE = -202, MISSING_PARAM = -205, NO_SMS_CODE = -207,
			NO_PASSWORD = -208, WRONG_PASSWORD = -209, BAD_TOKEN = -301, BAD_SMS_CODE = -302, BAD_MOBILE = -304;
	static final long SMS_CODE_LIFE_MS = 10 * 60 * 1000L;

	/** Customer-center fields (ResultCustomerInfo) besides account and mobile, with their defaults. */
	static final Object[] PROFILE_DEFAULTS = { "realName", "", "picture", "", "auditStatus", "2",
			"performance", "", "money", 0.0, "payPwdFlag", 0, "rate", 0.0, "level", "", "tradeNum", "0", "integral",
			"0", "redPackets", "0", "licenseBelong", "", "licensePlate", "", "vehicleTypeName", "", "brand", "",
			"capacity", "", "insuranceDate", "", "ifCustoms", "0", "vehiclePic", "", "licensePic", "",
			"operatingPic", "", "insurancePic", "", "driverBook", "", "idCard", "", "driveAge", "", "idCardPic", "",
			"idCardBackPic", "", "withIdCardPic", "", "credentialPic", "" };

	static final class Account {
		String userId, account, mobile, password;
		final Map<String, Object> profile = new LinkedHashMap<>();
	}

	static final class Message {
		String id, userId, messageType, title, content, urlType = "0", orderId = "";
		long createTime;
		int status = 1; // 1 unread, 2 read, 3 deleted
		boolean pushed;
	}

	static final class StoredObject {
		final byte[] bytes;
		final String contentType;

		StoredObject(byte[] bytes, String contentType) {
			this.bytes = bytes;
			this.contentType = contentType;
		}
	}

	final SecureRandom random = new SecureRandom();
	final Map<String, Account> accounts = new LinkedHashMap<>(); // by userId
	final Map<String, String> tokens = new HashMap<>(); // userId -> live token
	final Map<String, String[]> smsCodes = new HashMap<>(); // mobile -> {code, sentAtMs}
	final Map<String, String> verifyTokens = new HashMap<>(); // mobile -> reset-password token
	final List<Message> messages = new ArrayList<>();
	final List<Map<String, Object>> crashLogs = new ArrayList<>();
	final Map<String, StoredObject> objects = new HashMap<>(); // by decoded URL path
	Map<String, Object> version = new LinkedHashMap<>();
	List<Object> regions = new ArrayList<>();
	List<Object> hotCities = new ArrayList<>();
	long regionsChangedAt;
	Map<String, Object> weather = new LinkedHashMap<>();
	boolean weatherAsText; // the weather object sent as its JSON text, the other shape the app reads
	List<Object> grabDrivers = new ArrayList<>();
	Map<String, Object> clauses = new LinkedHashMap<>();
	int nextUserId = 10001;
	int nextMessageId = 1;
	PushServer push;
	/** Endpoint groups with state of their own (one file each); a call no case below serves goes to each in turn. */
	final Vehicles vehicles = new Vehicles(this);
	final Orders orders = new Orders(this);
	final Routes routes = new Routes(this);
	final MessageCenter messageCenter = new MessageCenter(this);
	final Personal personal = new Personal(this);
	final Wallet wallet = new Wallet(this);
	final OrderLists orderLists = new OrderLists(this);
	final List<Area> areas = Arrays.asList(vehicles, orders, routes, messageCenter, personal, wallet, orderLists);

	@SuppressWarnings("unchecked")
	synchronized void load(Map<String, Object> seed) {
		version = new LinkedHashMap<>(map(seed.get("version")));
		makeApk();
		regions = list(seed.get("regions"));
		hotCities = list(seed.get("hotCities"));
		regionsChangedAt = System.currentTimeMillis();
		weather = map(seed.get("weather"));
		grabDrivers = new ArrayList<>(list(seed.get("grabDrivers")));
		clauses = map(seed.get("clauses"));
		for (Object o : list(seed.get("accounts"))) {
			Map<String, Object> a = (Map<String, Object>) o;
			Account acc = newAccount(str(a.get("account")), str(a.get("mobile")), (String) a.get("password"));
			for (Map.Entry<String, Object> e : a.entrySet()) {
				if (acc.profile.containsKey(e.getKey())) {
					acc.profile.put(e.getKey(), e.getValue());
				}
			}
		}
		for (Area area : areas) {
			area.load(seed);
		}
	}

	void setPush(PushServer push) {
		this.push = push;
	}

	// ------------------------------------------------------------------ HTTP entry

	/**
	 * One /AppApi call. path is the URL path, p the decoded "params" object, base the
	 * "http://host:port" the client used (for absolute URLs in replies).
	 */
	synchronized Map<String, Object> call(String path, Map<String, Object> p, String base) {
		Account me = null;
		if (path.contains("/authen/")) {
			me = accounts.get(str(p.get("userId")));
			String token = str(p.get("token"));
			if (me == null || token.isEmpty() || !token.equals(tokens.get(me.userId))
					|| !me.account.equals(str(p.get("account")).trim())) {
				return fail(BAD_TOKEN, "登录已失效，请重新登录");
			}
		}
		switch (path) {
		case "/AppApi/version/get.json": return versionGet(base);
		case "/AppApi/authention/login.json": return login(p);
		case "/AppApi/authen/authention/logout.json": return logout(me);
		case "/AppApi/regist/checkAccount.json": return checkAccount(p);
		case "/AppApi/regist/checkMobile.json": return checkMobile(p, false);
		case "/AppApi/password/checkMobile.json": return checkMobile(p, true);
		case "/AppApi/regist/sendVerifyCode.json": return sendVerifyCode(p);
		case "/AppApi/regist/checkVerifyCode.json": return checkVerifyCode(p);
		case "/AppApi/regist/newCustomer.json": return newCustomer(p);
		case "/AppApi/regist/saveCustomerInfo.json": return saveCustomerInfo(p);
		case "/AppApi/password/resetPassword.json": return resetPassword(p);
		case "/AppApi/clause/getSystemClause.json": return clause(p);
		case "/AppApi/authen/weather/getWeatherInfo.json": return weather(p);
		case "/AppApi/authen/order/getGrabDriverList.json": return grabDriverList();
		case "/AppApi/authen/message/queryMessageCount.json": return messageCount(me);
		case "/AppApi/authen/address/getAllRegionList.json": return allRegionList(p);
		case "/AppApi/authen/address/getAllRegionCityList.json": return allRegionCityList(p);
		case "/AppApi/authen/common/saveClientBugLog.json": return saveClientBugLog(me, p);
		case "/AppApi/authen/customer/intoCustomerCenter.json": return customerCenter(me);
		default:
			if (path.equals("/") || path.isEmpty()) {
				return fail(1, ""); // a screen whose request URL is "" posts to the bare base
			}
			for (Area area : areas) {
				Map<String, Object> reply = area.call(path, me, p, base);
				if (reply != null) {
					return reply;
				}
			}
			return fail(UNKNOWN, "接口不存在: " + path);
		}
	}

	// ------------------------------------------------------------------ endpoints

	Map<String, Object> versionGet(String base) {
		Map<String, Object> r = ok();
		r.putAll(version);
		r.remove("apkPath");
		r.put("versionUrl", base + str(version.get("apkPath")));
		return r;
	}

	Map<String, Object> login(Map<String, Object> p) {
		String name = str(p.get("account")).trim();
		String password = str(p.get("password"));
		if (name.isEmpty()) {
			return fail(MISSING_PARAM, "请输入账号");
		}
		if (password.isEmpty()) {
			return fail(NO_PASSWORD, "请输入密码");
		}
		Account a = byAccount(name);
		if (a == null) {
			a = byMobile(name);
		}
		if (a == null) {
			return fail(WRONG_PASSWORD, "账号或密码错误");
		}
		if (a.password == null) {
			return fail(NO_PASSWORD, "该账号尚未设置密码，请通过忘记密码设置");
		}
		if (!a.password.equals(password)) {
			return fail(WRONG_PASSWORD, "账号或密码错误");
		}
		return session(a);
	}

	Map<String, Object> logout(Account me) {
		tokens.remove(me.userId);
		log("logout " + me.account);
		return ok();
	}

	Map<String, Object> checkAccount(Map<String, Object> p) {
		String name = str(p.get("account")).trim();
		if (name.isEmpty()) {
			return fail(MISSING_PARAM, "请输入用户名");
		}
		return byAccount(name) == null ? ok() : fail(UNKNOWN, "该用户名已被注册");
	}

	/** regist: 0 when the mobile is free; password: 0 when it is registered. */
	Map<String, Object> checkMobile(Map<String, Object> p, boolean mustExist) {
		String mobile = str(p.get("mobile")).trim();
		if (mobile.isEmpty()) {
			return fail(NO_MOBILE, "请输入手机号码");
		}
		if (!isMobile(mobile)) {
			return fail(BAD_MOBILE, "请输入正确的手机号码");
		}
		boolean exists = byMobile(mobile) != null;
		if (mustExist) {
			return exists ? ok() : fail(BAD_MOBILE, "该手机号码尚未注册");
		}
		return exists ? fail(BAD_MOBILE, "该手机号码已被注册") : ok();
	}

	Map<String, Object> sendVerifyCode(Map<String, Object> p) {
		String mobile = str(p.get("mobile")).trim();
		if (mobile.isEmpty()) {
			return fail(NO_MOBILE, "手机号码不能为空");
		}
		if (!isMobile(mobile)) {
			return fail(BAD_MOBILE, "请输入正确的手机号码");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, new String[] { code, String.valueOf(System.currentTimeMillis()) });
		// No SMS is sent in this stub. The six-digit code (random.nextInt(1000000) zero-padded, so
		// 42 becomes "000042") is only printed to standard output, while a real backend would
		// deliver it to the phone. Tests read it back through lastSmsCode.
		log("SMS to " + mobile + " (verifyType " + str(p.get("verifyType")) + "): verify code " + code);
		return ok();
	}

	/** Checks and uses up the SMS code of a mobile; null when it is right, else the failure. */
	Map<String, Object> useSmsCode(String mobile, String code) {
		if (code.isEmpty()) {
			return fail(NO_SMS_CODE, "请输入验证码");
		}
		String[] sent = smsCodes.get(mobile);
		if (sent == null || !sent[0].equals(code)) {
			return fail(BAD_SMS_CODE, "验证码错误");
		}
		smsCodes.remove(mobile);
		if (System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_CODE_LIFE_MS) {
			return fail(BAD_SMS_CODE, "验证码已过期，请重新获取");
		}
		return null;
	}

	Map<String, Object> checkVerifyCode(Map<String, Object> p) {
		String mobile = str(p.get("mobile")).trim();
		if (mobile.isEmpty()) {
			return fail(NO_MOBILE, "手机号码不能为空");
		}
		Map<String, Object> bad = useSmsCode(mobile, str(p.get("verifyCode")).trim());
		if (bad != null) {
			return bad;
		}
		String verifyToken = UUID.randomUUID().toString().replace("-", "");
		verifyTokens.put(mobile, verifyToken);
		Map<String, Object> r = ok();
		r.put("verifyToken", verifyToken);
		return r;
	}

	Map<String, Object> newCustomer(Map<String, Object> p) {
		String name = str(p.get("account")).trim();
		String password = str(p.get("password"));
		String mobile = str(p.get("mobile")).trim();
		if (name.isEmpty()) {
			return fail(MISSING_PARAM, "请输入用户名");
		}
		if (password.isEmpty()) {
			return fail(NO_PASSWORD, "请输入密码");
		}
		if (!isMobile(mobile)) {
			return fail(BAD_MOBILE, "请输入正确的手机号码");
		}
		if (byAccount(name) != null) {
			return fail(UNKNOWN, "该用户名已被注册");
		}
		if (byMobile(mobile) != null) {
			return fail(BAD_MOBILE, "该手机号码已被注册");
		}
		Map<String, Object> bad = useSmsCode(mobile, str(p.get("verifyCode")).trim());
		if (bad != null) {
			return bad;
		}
		Account a = newAccount(name, mobile, password);
		log("registered " + name + " userId " + a.userId);
		return session(a);
	}

	Map<String, Object> saveCustomerInfo(Map<String, Object> p) {
		Account a = accounts.get(str(p.get("userId")));
		if (a == null || !a.account.equals(str(p.get("account")).trim())) {
			return fail(UNKNOWN, "用户不存在");
		}
		String[][] fields = { { "userName", "realName" }, { "idCard", "idCard" }, { "idCardPic", "idCardPic" },
				{ "idCardBackPic", "idCardBackPic" }, { "withIdCardPic", "withIdCardPic" },
				{ "credentialPic", "credentialPic" }, { "driveAge", "driveAge" } };
		for (String[] f : fields) {
			if (str(p.get(f[0])).trim().isEmpty()) {
				return fail(MISSING_PARAM, "缺少参数: " + f[0]);
			}
		}
		for (String[] f : fields) {
			a.profile.put(f[1], str(p.get(f[0])).trim());
		}
		a.profile.put("auditStatus", "0"); // 审核中
		return ok();
	}

	Map<String, Object> resetPassword(Map<String, Object> p) {
		String mobile = str(p.get("mobile")).trim();
		String newPassword = str(p.get("newPassword"));
		String verifyToken = str(p.get("verifyToken"));
		Account a = byMobile(mobile);
		if (a == null) {
			return fail(BAD_MOBILE, "该手机号码尚未注册");
		}
		if (newPassword.isEmpty()) {
			return fail(NO_PASSWORD, "请输入新密码");
		}
		if (verifyToken.isEmpty() || !verifyToken.equals(verifyTokens.get(mobile))) {
			return fail(BAD_SMS_CODE, "验证已失效，请重新获取验证码");
		}
		verifyTokens.remove(mobile);
		a.password = newPassword;
		tokens.remove(a.userId); // the old session ends with the old password
		return ok();
	}

	Map<String, Object> clause(Map<String, Object> p) {
		String flag = str(p.get("caluseFlag")).trim();
		if (flag.isEmpty()) {
			return fail(MISSING_PARAM, "缺少参数: caluseFlag");
		}
		Object c = clauses.get(flag);
		if (c == null) {
			return fail(UNKNOWN, "条款不存在");
		}
		Map<String, Object> r = ok();
		r.putAll(map(c));
		return r;
	}

	Map<String, Object> weather(Map<String, Object> p) {
		String city = str(p.get("city")).trim();
		if (city.isEmpty()) {
			return fail(MISSING_PARAM, "缺少参数: city");
		}
		String key = city;
		if (!weather.containsKey(key)) {
			key = city.endsWith("市") ? city.substring(0, city.length() - 1) : city + "市";
		}
		Object days = weather.get(key);
		if (days == null) {
			return fail(UNKNOWN, "暂无" + city + "的天气信息");
		}
		Map<String, Object> w = new LinkedHashMap<>();
		w.put("currentCity", key);
		w.put("weather_data", days);
		Map<String, Object> r = ok();
		r.put("weather", weatherAsText ? Json.write(w) : w);
		return r;
	}

	Map<String, Object> grabDriverList() {
		List<Object> datas = new ArrayList<>();
		for (int k = grabDrivers.size() - 1; k >= 0; k--) { // newest first
			Map<String, Object> g = map(grabDrivers.get(k));
			datas.add(str(g.get("name")) + " 成功抢到 " + str(g.get("from")) + "→" + str(g.get("to")) + " 的运单");
		}
		Map<String, Object> r = ok();
		r.put("datas", datas);
		return r;
	}

	Map<String, Object> messageCount(Account me) {
		int count = 0, system = 0, order = 0, transport = 0, acceptOrder = 0;
		for (Message m : messages) {
			if (!m.userId.equals(me.userId) || m.status != 1) {
				continue;
			}
			switch (m.messageType) { // count: the types the message screens list (0, 1, 2)
			case "0": system++; count++; break;
			case "1": order++; count++; break;
			case "2": transport++; count++; break; // shown on the car-task tile
			case "4": case "99": acceptOrder++; break; // 抢单消息
			default: break;
			}
		}
		Map<String, Object> r = ok();
		r.put("count", count);
		r.put("systemCount", system);
		r.put("orderCount", order);
		r.put("transportCount", transport);
		r.put("acceptOrderCount", acceptOrder);
		return r;
	}

	Map<String, Object> allRegionList(Map<String, Object> p) {
		Map<String, Object> r = ok();
		Long since = parseTime(str(p.get("updateTime")).trim());
		if (since == null || since < regionsChangedAt) {
			r.put("datas", regions);
		} // else: unchanged since the client's copy, no datas
		return r;
	}

	Map<String, Object> allRegionCityList(Map<String, Object> p) {
		String keyword = str(p.get("keyword")).trim().toLowerCase();
		List<Map<String, Object>> cities = new ArrayList<>();
		for (Object prov : regions) {
			for (Object c : list(map(prov).get("datas"))) {
				Map<String, Object> city = map(c);
				String name = str(city.get("regionName"));
				String pinyin = str(city.get("pinYinSpell"));
				if (keyword.isEmpty() || name.toLowerCase().contains(keyword)
						|| pinyin.toLowerCase().contains(keyword)) {
					Map<String, Object> out = new LinkedHashMap<>();
					out.put("regionId", str(city.get("regionId")));
					out.put("regionName", name);
					out.put("pinYinSpell", pinyin);
					cities.add(out);
				}
			}
		}
		cities.sort((x, y) -> str(x.get("pinYinSpell")).compareToIgnoreCase(str(y.get("pinYinSpell"))));
		Map<String, Object> r = ok();
		r.put("allCity", cities);
		r.put("hotCity", hotCities);
		return r;
	}

	Map<String, Object> saveClientBugLog(Account me, Map<String, Object> p) {
		String logUrl = str(p.get("logUrl")).trim();
		if (logUrl.isEmpty()) {
			return fail(MISSING_PARAM, "缺少参数: logUrl");
		}
		Map<String, Object> entry = new LinkedHashMap<>();
		entry.put("userId", me.userId);
		entry.put("logUrl", logUrl);
		entry.put("createTime", System.currentTimeMillis());
		crashLogs.add(entry);
		log("crash log from " + me.account + ": " + logUrl);
		return ok();
	}

	Map<String, Object> customerCenter(Account me) {
		Map<String, Object> r = ok();
		r.put("account", me.account);
		r.put("mobile", me.mobile);
		r.putAll(me.profile);
		return r;
	}

	// ------------------------------------------------------------------ accounts and sessions

	Account newAccount(String name, String mobile, String password) {
		Account a = new Account();
		a.userId = String.valueOf(nextUserId++);
		a.account = name;
		a.mobile = mobile;
		a.password = password;
		for (int k = 0; k < PROFILE_DEFAULTS.length; k += 2) {
			a.profile.put((String) PROFILE_DEFAULTS[k], PROFILE_DEFAULTS[k + 1]);
		}
		accounts.put(a.userId, a);
		return a;
	}

	/** Opens a new session (a later login replaces the earlier token). */
	Map<String, Object> session(Account a) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(a.userId, token);
		Map<String, Object> r = ok();
		r.put("account", a.account);
		r.put("userId", a.userId);
		r.put("token", token);
		String realName = str(a.profile.get("realName"));
		r.put("nickName", realName.isEmpty() ? a.account : realName);
		return r;
	}

	Account byAccount(String name) {
		for (Account a : accounts.values()) {
			if (a.account.equalsIgnoreCase(name)) {
				return a;
			}
		}
		return null;
	}

	Account byMobile(String mobile) {
		for (Account a : accounts.values()) {
			if (mobile.equals(a.mobile)) {
				return a;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ hooks (via StubServer)

	synchronized String lastSmsCode(String mobile) {
		String[] sent = smsCodes.get(mobile);
		return sent == null ? null : sent[0];
	}

	synchronized void setVersion(int code, String name, boolean force) {
		version.put("versionCode", code);
		version.put("versionName", name);
		version.put("ifForced", force ? 1 : 0);
		version.put("updateTime", System.currentTimeMillis());
		makeApk();
	}

	synchronized void setWeatherAsText(boolean asText) {
		weatherAsText = asText;
	}

	synchronized void clearGrabDrivers() {
		grabDrivers.clear();
	}

	synchronized void setProfile(String account, String field, Object value) {
		Account a = need(account);
		if (!a.profile.containsKey(field)) {
			throw new IllegalArgumentException("no customer field " + field);
		}
		a.profile.put(field, value);
	}

	synchronized void setPassword(String account, String encodedPassword) {
		need(account).password = encodedPassword;
	}

	synchronized Map<String, Object> profileOf(String account) {
		return new LinkedHashMap<>(need(account).profile);
	}

	synchronized String userIdOf(String account) {
		return need(account).userId;
	}

	synchronized String tokenOf(String account) {
		return tokens.get(need(account).userId);
	}

	synchronized List<String> crashLogUrls() {
		List<String> l = new ArrayList<>();
		for (Map<String, Object> e : crashLogs) {
			l.add(str(e.get("logUrl")));
		}
		return l;
	}

	/** Stores an unread message for the account and pushes it when the user's push socket is open. */
	synchronized String addMessage(String account, String messageType, String title, String content) {
		return addMessage(need(account), messageType, title, content, "0", "").id;
	}

	/**
	 * The same for a state change of an endpoint group: messageType 0 system, 1 order, 2 transport; urlType 0 no link,
	 * 1 the wallet, 2 the order orderId (CommonMessageAdapter).
	 */
	Message addMessage(Account a, String messageType, String title, String content, String urlType, String orderId) {
		Message m = new Message();
		m.id = String.valueOf(nextMessageId++);
		m.userId = a.userId;
		m.messageType = messageType;
		m.title = title;
		m.content = content;
		m.urlType = urlType;
		m.orderId = orderId;
		m.createTime = System.currentTimeMillis();
		messages.add(m);
		if (push != null && push.send(m.userId, pushLine(m))) {
			m.pushed = true;
		}
		return m;
	}

	/** Ends the account's session and tells its push connection it was logged in elsewhere. */
	synchronized boolean kick(String account) {
		Account a = need(account);
		tokens.remove(a.userId);
		Map<String, Object> content = new LinkedHashMap<>();
		content.put("messageType", "0");
		content.put("title", "下线通知");
		content.put("content", "您的账号已在其他设备登录");
		content.put("createTime", formatTime(System.currentTimeMillis()));
		Map<String, Object> line = new LinkedHashMap<>();
		line.put("interface_name", "service_notice");
		line.put("notice_code", 2);
		line.put("content", content);
		line.put("receive_user_id", a.userId);
		line.put("receive_user_name", a.account);
		return push != null && push.send(a.userId, Json.write(line));
	}

	/** Messages not yet pushed to a user, as push lines; they count as pushed from now on. */
	synchronized List<String> takeUnpushed(String userId) {
		List<String> lines = new ArrayList<>();
		for (Message m : messages) {
			if (m.userId.equals(userId) && !m.pushed && m.status != 3) {
				m.pushed = true;
				lines.add(pushLine(m));
			}
		}
		return lines;
	}

	String pushLine(Message m) {
		Account a = accounts.get(m.userId);
		Map<String, Object> content = new LinkedHashMap<>();
		content.put("messageType", m.messageType);
		content.put("id", m.id);
		content.put("title", m.title);
		content.put("nickName", "");
		content.put("content", m.content);
		content.put("picture", "");
		content.put("orderId", m.orderId);
		content.put("createTime", formatTime(m.createTime));
		Map<String, Object> line = new LinkedHashMap<>();
		line.put("interface_name", "push_message");
		line.put("notice_code", 0);
		line.put("id", m.id);
		line.put("message", m.content);
		line.put("content", content);
		line.put("send_user_id", "0");
		line.put("send_user_name", "系统");
		line.put("receive_user_id", a.userId);
		line.put("receive_user_name", a.account);
		return Json.write(line);
	}

	// ------------------------------------------------------------------ files

	synchronized void putObject(String path, byte[] bytes, String contentType) {
		objects.put(path, new StoredObject(bytes, contentType));
		log("stored object " + path + " (" + bytes.length + " bytes)");
	}

	synchronized StoredObject getObject(String path) {
		return objects.get(path);
	}

	/** The APK that versionUrl points at: generated bytes for the current version record. */
	void makeApk() {
		String path = str(version.get("apkPath"));
		if (path.isEmpty()) {
			path = "/files/driver.apk";
			version.put("apkPath", path);
		}
		byte[] bytes = new byte[4096];
		// The download is not an installable package, unlike a real update. It is 4096
		// pseudo-random bytes that begin with a text line naming the version. The Random seed
		// comes from versionName and versionCode, so the same version record always gives the same
		// bytes and ETag, and a version change from setVersion gives new ones.
		new Random(str(version.get("versionName")).hashCode() * 31L + num(version.get("versionCode"))).nextBytes(bytes);
		byte[] head = ("welnetro driver " + str(version.get("versionName")) + "\n").getBytes();
		System.arraycopy(head, 0, bytes, 0, Math.min(head.length, bytes.length));
		objects.put(path, new StoredObject(bytes, "application/vnd.android.package-archive"));
	}

	static String etag(byte[] bytes) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder b = new StringBuilder();
			for (byte x : d) {
				b.append(String.format("%02X", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------------ helpers

	Account need(String account) {
		Account a = byAccount(account);
		if (a == null) {
			throw new IllegalArgumentException("no account " + account);
		}
		return a;
	}

	static Map<String, Object> ok() {
		return fail(OK, "");
	}

	static Map<String, Object> fail(int result, String description) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("result", result);
		r.put("description", description);
		return r;
	}

	static String str(Object o) {
		return o == null ? "" : o instanceof Double && (Double) o == Math.rint((Double) o)
				? String.valueOf(((Double) o).longValue()) : o.toString();
	}

	static long num(Object o) {
		return o instanceof Number ? ((Number) o).longValue() : 0L;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Object o) {
		return o instanceof List ? (List<Object>) o : new ArrayList<>();
	}

	static boolean isMobile(String s) {
		return s.matches("1\\d{10}");
	}

	static String formatTime(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	/** The client's cached-regions time (TimeUtil.getStringDate) in ms; null when absent or unreadable. */
	static Long parseTime(String s) {
		if (s.isEmpty()) {
			return null;
		}
		if (s.matches("\\d{13}")) { // epoch ms
			return Long.valueOf(s);
		}
		for (String f : Arrays.asList("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd")) {
			try {
				SimpleDateFormat fmt = new SimpleDateFormat(f);
				fmt.setLenient(false);
				return fmt.parse(s).getTime();
			} catch (ParseException ignored) {
				// next format
			}
		}
		return null;
	}

	static void log(String s) {
		System.out.println("[stub] " + s);
	}
}
