/*
 * Stand-in for the app's backend (cn.com.welnetro.driver): part of the small loopback server under
 * stubs/server that replaces the real backend for runs and tests. Not app code.
 *
 * Endpoints of avatar, password and mobile changes, feedback and the ads.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Backend.*;

public final class Personal extends Area {

	/** Ads as the operator entered them (seed "ads"), each with the path of its placeholder picture. */
	private final List<Map<String, Object>> ads = new ArrayList<>();
	private final List<Map<String, Object>> feedbacks = new ArrayList<>();

	Personal(Backend backend) {
		super(backend);
	}

	@Override
	void load(Map<String, Object> seed) {
		for (Object o : list(seed.get("ads"))) {
			Map<String, Object> ad = new LinkedHashMap<>(map(o));
			String path = "/files/ads/" + str(ad.get("adId")) + ".png";
			String color = str(ad.remove("color")); // "#RRGGBB"
			int rgb = Integer.parseInt(color.isEmpty() ? "CCCCCC" : color.substring(1), 16);
			backend.objects.put(path, new Backend.StoredObject(png(160, 60, rgb), "image/png"));
			ad.put("adBigPic", path);
			ads.add(ad);
		}
	}

	@Override
	Map<String, Object> call(String path, Backend.Account me, Map<String, Object> p, String base) {
		switch (path) {
		case "/AppApi/authen/customer/modifyHeadPicture.json": return modifyHeadPicture(me, p);
		case "/AppApi/authen/customer/verifyPassword.json": return verifyPassword(me, str(p.get("password")));
		case "/AppApi/authen/customer/modifyPassword.json": return modifyPassword(me, p);
		case "/AppApi/authen/customer/modifyMobile.json": return modifyMobile(me, p);
		case "/AppApi/authen/common/feedback.json": return feedback(me, p);
		case "/AppApi/authen/common/getAdFigure.json": return adFigure(p, base);
		default: return null;
		}
	}

	Map<String, Object> modifyHeadPicture(Backend.Account me, Map<String, Object> p) {
		String picture = str(p.get("picture")).trim();
		if (picture.isEmpty()) {
			return fail(MISSING_PARAM, "缺少参数: picture");
		}
		me.profile.put("picture", picture);
		return ok();
	}

	Map<String, Object> verifyPassword(Backend.Account me, String password) {
		if (password.isEmpty()) {
			return fail(NO_PASSWORD, "请输入密码");
		}
		return password.equals(me.password) ? ok() : fail(WRONG_PASSWORD, "密码错误");
	}

	Map<String, Object> modifyPassword(Backend.Account me, Map<String, Object> p) {
		String oldPassword = str(p.get("oldPassword"));
		String newPassword = str(p.get("newPassword"));
		if (oldPassword.isEmpty() || !oldPassword.equals(me.password)) {
			return fail(WRONG_PASSWORD, "原密码错误");
		}
		if (newPassword.isEmpty()) {
			return fail(NO_PASSWORD, "请输入新密码");
		}
		me.password = newPassword;
		backend.tokens.remove(me.userId); // the old session ends with the old password
		return ok();
	}

	Map<String, Object> modifyMobile(Backend.Account me, Map<String, Object> p) {
		String mobile = str(p.get("newMobile")).trim();
		if (mobile.isEmpty()) {
			return fail(NO_MOBILE, "请输入新手机号码");
		}
		Map<String, Object> bad = backend.checkMobile(Collections.singletonMap("mobile", mobile), false); // free, well formed
		if (!bad.get("result").equals(OK)) {
			return bad;
		}
		bad = backend.useSmsCode(mobile, str(p.get("verifyCode")).trim());
		if (bad != null) {
			return bad;
		}
		log(me.account + " mobile " + me.mobile + " -> " + mobile);
		me.mobile = mobile;
		return ok();
	}

	Map<String, Object> feedback(Backend.Account me, Map<String, Object> p) {
		String content = str(p.get("content")).trim();
		if (content.isEmpty()) {
			return fail(MISSING_PARAM, "请输入意见和建议");
		}
		Map<String, Object> f = new LinkedHashMap<>();
		f.put("userId", me.userId);
		f.put("title", str(p.get("title")).trim());
		f.put("content", content);
		f.put("createTime", System.currentTimeMillis());
		feedbacks.add(f);
		log("feedback from " + me.account + ": " + f.get("title") + " / " + content);
		return ok();
	}

	/** The ads of one adType (0 carousel, 1 welcome picture), in adNum order, pictures as absolute URLs. */
	Map<String, Object> adFigure(Map<String, Object> p, String base) {
		String adType = str(p.get("adType")).trim();
		if (adType.isEmpty()) {
			return fail(MISSING_PARAM, "缺少参数: adType");
		}
		List<Map<String, Object>> datas = new ArrayList<>();
		for (Map<String, Object> ad : ads) {
			if (adType.equals(str(ad.get("adType")))) {
				Map<String, Object> out = new LinkedHashMap<>(ad);
				out.put("adBigPic", base + ad.get("adBigPic"));
				datas.add(out);
			}
		}
		datas.sort((x, y) -> Long.compare(num(x.get("adNum")), num(y.get("adNum"))));
		Map<String, Object> r = ok();
		r.put("datas", datas);
		return r;
	}

	// ------------------------------------------------------------------ hooks

	/** The account's mobile as the replacement holds it. */
	public String mobileOf(String account) {
		synchronized (backend) {
			return backend.need(account).mobile;
		}
	}

	/** Copies of the feedback the account sent (title, content), oldest first. */
	public List<Map<String, Object>> feedbackOf(String account) {
		synchronized (backend) {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> f : feedbacks) {
				if (f.get("userId").equals(backend.need(account).userId)) {
					l.add(new LinkedHashMap<>(f));
				}
			}
			return l;
		}
	}
}
