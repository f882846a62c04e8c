/*
 * Stand-in for the app's backend (cn.com.welnetro.driver): part of the small loopback server under
 * stubs/server that replaces the real backend for runs and tests. Not app code.
 *
 * Endpoints of the driver's order lists (my orders, orders to rate and rated), the order search and the
 * evaluations, all read from and written to the one order store in Orders.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.Backend.*;

public final class OrderLists extends Area {
	/** Statuses listed under each orderType of getOrderList: 2 in progress, 3 completed or closed, 4 to rate, 5 rated. */
	static final Map<String, List<String>> TYPES = new LinkedHashMap<>();
	static {
		TYPES.put("2", Arrays.asList("4", "41", "42"));
		TYPES.put("3", Arrays.asList("5", "61", "62", "7", "997", "998", "999"));
		TYPES.put("4", Arrays.asList("5", "61"));
		TYPES.put("5", Arrays.asList("62", "7"));
	}

	OrderLists(Backend backend) {
		super(backend);
	}

	@Override
	Map<String, Object> call(String path, Backend.Account me, Map<String, Object> p, String base) {
		switch (path) {
		case "/AppApi/authen/order/getOrderList.json": return orderList(me, p, base);
		case "/AppApi/authen/order/searchOrderByKeyword.json":
			String keyword = str(p.get("keyword")).trim(); // order, booking or container number
			return rows(me, p, base, o -> Orders.matches(o, keyword));
		case "/AppApi/authen/order/evaluateOrder.json": return evaluate(me, p);
		case "/AppApi/authen/order/getEvaluationDetail.json": return evaluationDetail(me, p);
		default: return null;
		}
	}

	Map<String, Object> orderList(Backend.Account me, Map<String, Object> p, String base) {
		List<String> statuses = TYPES.get(str(p.get("orderType")).trim());
		if (statuses == null) {
			return fail(MISSING_PARAM, "缺少参数: orderType");
		}
		return rows(me, p, base, o -> statuses.contains(o.status));
	}

	/** One page of the driver's orders that pass the filter, newest first, as ResultOrderList rows. */
	Map<String, Object> rows(Backend.Account me, Map<String, Object> p, String base, Predicate<Orders.Order> filter) {
		List<Object> rows = new ArrayList<>();
		for (Orders.Order o : backend.orders.newestFirst()) {
			if (o.driver == me && filter.test(o)) {
				rows.add(backend.orders.item(o, base));
			}
		}
		return page(rows, p);
	}

	/** The driver rates the shipper: 5 -> 62 (shipper not yet rated), 61 -> 7 (both rated). */
	Map<String, Object> evaluate(Backend.Account me, Map<String, Object> p) {
		Orders.Order o = backend.orders.mine(me, p);
		if (o == null) {
			return fail(UNKNOWN, "订单不存在");
		}
		if (!TYPES.get("4").contains(o.status) || o.driverEvaluation != null) {
			return fail(UNKNOWN, "该订单不能评价");
		}
		String evaluate = str(p.get("evaluate")).trim(), remark = str(p.get("remark")).trim();
		if (!evaluate.matches("[1-5]")) {
			return fail(MISSING_PARAM, "请选择满意度");
		}
		if (remark.isEmpty()) {
			return fail(MISSING_PARAM, "您还未输入评语");
		}
		o.driverEvaluation = new LinkedHashMap<>();
		o.driverEvaluation.put("evaluate", Integer.valueOf(evaluate));
		o.driverEvaluation.put("remark", remark);
		o.driverEvaluation.put("createTime", System.currentTimeMillis());
		backend.orders.setStatus(o, "5".equals(o.status) ? "62" : "7", "评价成功",
				"您已评价订单" + o.orderId + "的货主" + str(o.info.get("companyName")));
		return ok();
	}

	/** evaluationType 0: the shipper's rating of the driver; 1: the driver's rating of the shipper. */
	Map<String, Object> evaluationDetail(Backend.Account me, Map<String, Object> p) {
		Orders.Order o = backend.orders.mine(me, p);
		if (o == null) {
			return fail(UNKNOWN, "订单不存在");
		}
		String type = str(p.get("evaluationType")).trim();
		Map<String, Object> given = "0".equals(type) ? o.shipperEvaluation : "1".equals(type) ? o.driverEvaluation : null;
		if (given == null) {
			return fail(UNKNOWN, "暂无评价");
		}
		Map<String, Object> r = ok();
		r.putAll(given);
		r.put("fromPicture", str("0".equals(type) ? o.info.get("picture") : me.profile.get("picture")));
		return r;
	}
}
