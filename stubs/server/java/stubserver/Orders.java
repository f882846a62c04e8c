/*
 * Stand-in for the app's backend (cn.com.welnetro.driver): part of the small loopback server under
 * stubs/server that replaces the real backend for runs and tests. Not app code.
 *
 * Endpoints of orders given to drivers, their statuses and nodes, exceptions, extra charges and evaluations.
 *
 * THE order store of the whole backend: orders (list, newest last), each an Order:
 *   orderId; driver = the Account it is given to; status as in the app's util/OrderUtil:
 *     "4" confirmed to the driver (mustAckAccept: he must accept it first; mayCancelOrder: he may withdraw
 *     before accepting), "41" executing (first node submitted), "5" done, shipper not yet rated,
 *     "61" shipper rated the driver, "62" driver rated the shipper, "7" both rated,
 *     "997" cancelled by the company, "998" cancelled by the driver, "999" timed out;
 *   node = id of the last node submitted ("0" before the first; sent as orderStatus);
 *   read (the driver opened it), cancelApplied (applyToCancelOrder, the company decides), closeRemark;
 *   info = what the shipper entered (seed "orders" entries; field names of model/ResultOutCarTaskList and
 *     ResultOrderList: orderType, payType, priceType, price, payPrice, companyName, goodsAddress[], ...);
 *   nodes = Node list (seed "orderNodes" by orderType), each with the driver's submitted data and exception;
 *   fees = extra charges the driver advanced (Fee: nodeId, name, amount);
 *   shipperEvaluation (shipper -> driver: attitude, safe, standard, evaluate, remark, createTime) and
 *   driverEvaluation (driver -> shipper: evaluate, remark, createTime), null while not given.
 * Each status change adds an order message for the driver (messageType "1", urlType "2").
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Orders extends Area {

	static final class Node {
		String nodeId, nodeName;
		List<Object> exceptionTypes = new ArrayList<>();
		/** What the driver submitted (updateOrderNode params), null while not reached. */
		Map<String, Object> done;
		String exceptionType = "", exceptionMark = "", exceptionPicUrl = "";
	}

	static final class Fee {
		String nodeId, name;
		double amount;
	}

	static final class Order {
		String orderId, status, node = "0", closeRemark = "";
		Backend.Account driver;
		boolean mustAckAccept, mayCancelOrder, read, cancelApplied;
		long createTime;
		final Map<String, Object> info = new LinkedHashMap<>();
		final List<Node> nodes = new ArrayList<>();
		final List<Fee> fees = new ArrayList<>();
		Map<String, Object> shipperEvaluation, driverEvaluation;
	}

	final List<Order> orders = new ArrayList<>();
	/** Node templates by orderType ("0" container, "1" ordinary freight). */
	Map<String, Object> nodeTemplates = new LinkedHashMap<>();

	Orders(Backend backend) {
		super(backend);
	}

	@Override
	void load(Map<String, Object> seed) {
		nodeTemplates = Backend.map(seed.get("orderNodes"));
		long now = System.currentTimeMillis();
		for (Object o : Backend.list(seed.get("orders"))) {
			Map<String, Object> s = Backend.map(o);
			Order order = new Order();
			order.info.putAll(s);
			for (String k : new String[] { "orderId", "driver", "status", "node", "mustAckAccept", "mayCancelOrder",
					"read", "closeRemark", "ageHours", "nodeData", "fees", "shipperEvaluation", "driverEvaluation" }) {
				order.info.remove(k);
			}
			order.orderId = Backend.str(s.get("orderId"));
			order.driver = backend.need(Backend.str(s.get("driver")));
			order.status = Backend.str(s.get("status"));
			order.node = s.containsKey("node") ? Backend.str(s.get("node")) : "0";
			order.mustAckAccept = Boolean.TRUE.equals(s.get("mustAckAccept"));
			order.mayCancelOrder = Boolean.TRUE.equals(s.get("mayCancelOrder"));
			order.read = Boolean.TRUE.equals(s.get("read"));
			order.closeRemark = Backend.str(s.get("closeRemark"));
			order.createTime = now - Backend.num(s.get("ageHours")) * 3600_000L;
			for (Object t : Backend.list(nodeTemplates.get(Backend.str(s.get("orderType"))))) {
				Map<String, Object> m = Backend.map(t);
				Node n = new Node();
				n.nodeId = Backend.str(m.get("nodeId"));
				n.nodeName = Backend.str(m.get("nodeName"));
				n.exceptionTypes = Backend.list(m.get("exceptionTypes"));
				order.nodes.add(n);
			}
			boolean reached = !"0".equals(order.node);
			for (Node n : order.nodes) { // nodes up to the current one were submitted
				if (reached) {
					n.done = new LinkedHashMap<>(Backend.map(Backend.map(s.get("nodeData")).get(n.nodeId)));
				}
				reached &= !n.nodeId.equals(order.node);
			}
			for (Object f : Backend.list(s.get("fees"))) {
				Map<String, Object> m = Backend.map(f);
				Fee fee = new Fee();
				fee.nodeId = Backend.str(m.get("nodeId"));
				fee.name = Backend.str(m.get("name"));
				fee.amount = ((Number) m.get("amount")).doubleValue();
				order.fees.add(fee);
			}
			order.shipperEvaluation = s.containsKey("shipperEvaluation")
					? new LinkedHashMap<>(Backend.map(s.get("shipperEvaluation"))) : null;
			order.driverEvaluation = s.containsKey("driverEvaluation")
					? new LinkedHashMap<>(Backend.map(s.get("driverEvaluation"))) : null;
			orders.add(order);
		}
	}

	@Override
	Map<String, Object> call(String path, Backend.Account me, Map<String, Object> p, String base) {
		switch (path) {
		case "/AppApi/authen/order/getOutCarTaskList.json": return outCarTaskList(me, p);
		default: return null;
		}
	}

	// ------------------------------------------------------------------ endpoints

	/** The driver's tasks (confirmed or executing), newest first, filtered by order, booking or container number. */
	Map<String, Object> outCarTaskList(Backend.Account me, Map<String, Object> p) {
		String keyword = Backend.str(p.get("keyword")).trim();
		List<Object> rows = new ArrayList<>();
		for (Order o : newestFirst()) {
			if (o.driver == me && ("4".equals(o.status) || "41".equals(o.status)) && matches(o, keyword)) {
				rows.add(item(o));
			}
		}
		return page(rows, p);
	}

	// ------------------------------------------------------------------ helpers

	/** All orders, the newest first. */
	List<Order> newestFirst() {
		List<Order> l = new ArrayList<>(orders);
		l.sort((a, b) -> Long.compare(b.createTime, a.createTime));
		return l;
	}

	/** Order number, booking number or a container number the driver entered contains keyword. */
	static boolean matches(Order o, String keyword) {
		if (keyword.isEmpty() || o.orderId.contains(keyword)
				|| Backend.str(o.info.get("bookingNumber")).contains(keyword)) {
			return true;
		}
		for (Node n : o.nodes) {
			if (n.done != null && Backend.str(n.done.get("cabinetNo")).toUpperCase().contains(keyword.toUpperCase())) {
				return true;
			}
		}
		return false;
	}

	/** The order as the app's ResultOutCarTaskList (task row and getOrderDetail body) reads it. */
	Map<String, Object> item(Order o) {
		Map<String, Object> r = new LinkedHashMap<>(o.info);
		r.put("orderId", o.orderId);
		r.put("status", o.status);
		r.put("orderStatus", o.node);
		r.put("mustAckAccept", o.mustAckAccept);
		r.put("mayCancelOrder", o.mayCancelOrder);
		r.put("createTime", String.valueOf(o.createTime));
		r.put("systemTime", System.currentTimeMillis());
		r.put("closeRemark", o.closeRemark);
		r.put("driverName", Backend.str(o.driver.profile.get("realName")));
		r.put("driverPicture", Backend.str(o.driver.profile.get("picture")));
		List<Object> nodeDatas = new ArrayList<>();
		for (Node n : o.nodes) {
			Map<String, Object> d = new LinkedHashMap<>();
			d.put("nodeId", n.nodeId);
			d.put("nodeName", n.nodeName);
			d.put("exceptionType", n.exceptionType);
			d.put("exceptionMark", n.exceptionMark);
			d.put("exceptionPicUrl", n.exceptionPicUrl);
			for (String k : new String[] { "sealNo", "cabinetNo", "emptyHeavy", "cabinetHeavy" }) {
				d.put(k, n.done == null ? "" : Backend.str(n.done.get(k)));
			}
			nodeDatas.add(d);
		}
		r.put("nodeDatas", nodeDatas);
		return r;
	}

	/** One page of rows in the paged-list envelope (pageIndex from 1, pageSize default 10). */
	static Map<String, Object> page(List<Object> rows, Map<String, Object> p) {
		int size = parseInt(p.get("pageSize"), 10), index = parseInt(p.get("pageIndex"), 1);
		int from = Math.min(rows.size(), Math.max(0, (index - 1) * size));
		Map<String, Object> datas = new LinkedHashMap<>();
		datas.put("items", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
		datas.put("total", rows.size());
		datas.put("pageIndex", String.valueOf(index));
		datas.put("pageSize", String.valueOf(size));
		datas.put("pageCount", String.valueOf((rows.size() + size - 1) / size));
		Map<String, Object> r = Backend.ok();
		r.put("datas", datas);
		return r;
	}

	static int parseInt(Object o, int dflt) {
		try {
			int v = Integer.parseInt(Backend.str(o).trim());
			return v > 0 ? v : dflt;
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** The caller's order, or null. */
	Order mine(Backend.Account me, Map<String, Object> p) {
		String id = Backend.str(p.get("orderId")).trim();
		for (Order o : orders) {
			if (o.orderId.equals(id) && o.driver == me) {
				return o;
			}
		}
		return null;
	}

	/** Sets the status and tells the driver in an order message. */
	void setStatus(Order o, String status, String title, String content) {
		o.status = status;
		backend.addMessage(o.driver, "1", title, content, "2", o.orderId);
	}
}
