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
 *   nodes = Node list (seed "orderNodes" by orderType), each with the driver's submitted data and exception
 *     (the first photo at a node marked "bill" is the order's arriveBill / unloadBill; a seeded photo path
 *     starting with "/" is served by the replacement);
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
		/** "arriveBill" or "unloadBill": the first photo submitted at this node is that bill (template "bill") */
		String bill;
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
				n.bill = (String) m.get("bill");
				n.exceptionTypes = Backend.list(m.get("exceptionTypes"));
				order.nodes.add(n);
			}
			boolean reached = !"0".equals(order.node);
			for (Node n : order.nodes) { // nodes up to the current one were submitted
				if (reached) {
					n.done = new LinkedHashMap<>(Backend.map(Backend.map(s.get("nodeData")).get(n.nodeId)));
					for (String path : Backend.str(n.done.get("picUrl")).split(";")) {
						if (path.startsWith("/")) { // a seeded photo, served by the replacement
							backend.putObject(path, png(64, 48, 0x8899AA), "image/png"); // a photo a driver took
						}
					}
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
		case "/AppApi/authen/order/getOutCarTaskList.json": return outCarTaskList(me, p, base);
		case "/AppApi/authen/order/readOrder.json": return readOrder(me, p);
		case "/AppApi/authen/order/acceptOrder.json": return acceptOrder(me, p);
		case "/AppApi/authen/order/cancelGrabOrder.json": return cancelGrabOrder(me, p);
		case "/AppApi/authen/order/applyToCancelOrder.json": return applyToCancelOrder(me, p);
		case "/AppApi/authen/order/getOrderDetail.json": return orderDetail(me, p, base);
		case "/AppApi/authen/order/getExceptionPayList.json": return exceptionPayList(me, p);
		case "/AppApi/authen/order/checkCabinetNo.json": return checkCabinetNo(p);
		case "/AppApi/authen/order/updateOrderNode.json": return updateOrderNode(me, p);
		case "/AppApi/authen/order/getExceptionTypeArray.json": return exceptionTypeArray(p);
		case "/AppApi/authen/order/updateOrderException.json": return updateOrderException(me, p);
		default: return null;
		}
	}

	// ------------------------------------------------------------------ endpoints

	/** The driver's tasks (confirmed or executing), newest first, filtered by order, booking or container number. */
	Map<String, Object> outCarTaskList(Backend.Account me, Map<String, Object> p, String base) {
		String keyword = Backend.str(p.get("keyword")).trim();
		List<Object> rows = new ArrayList<>();
		for (Order o : newestFirst()) {
			if (o.driver == me && ("4".equals(o.status) || "41".equals(o.status)) && matches(o, keyword)) {
				rows.add(item(o, base));
			}
		}
		return page(rows, p);
	}

	Map<String, Object> readOrder(Backend.Account me, Map<String, Object> p) {
		Order o = mine(me, p);
		if (o == null) {
			return Backend.fail(1, "运单不存在");
		}
		o.read = true;
		return Backend.ok();
	}

	/** The driver acknowledges an order given to him; only an approved driver with the deposit paid may. */
	Map<String, Object> acceptOrder(Backend.Account me, Map<String, Object> p) {
		Order o = mine(me, p);
		if (o == null) {
			return Backend.fail(1, "运单不存在");
		}
		if (cancelled(o)) {
			return Backend.fail(1, "运单已取消，不能接收");
		}
		if (!"4".equals(o.status) || !o.mustAckAccept) {
			return Backend.fail(1, "该运单已接收，不能重复接收");
		}
		if (!"1".equals(Backend.str(me.profile.get("auditStatus")))) {
			return Backend.fail(1, "您的身份信息尚未审核通过，不能接收运单");
		}
		if (Backend.str(me.profile.get("performance")).isEmpty()) {
			return Backend.fail(1, "您还没有缴纳履约金，不能接收运单");
		}
		o.mustAckAccept = false;
		o.mayCancelOrder = false;
		setStatus(o, "4", "运单已接收", "您已接收运单" + o.orderId + "，请按时执行");
		return Backend.ok();
	}

	/** Withdrawing is possible only before the order is accepted and while the company allows it. */
	Map<String, Object> cancelGrabOrder(Backend.Account me, Map<String, Object> p) {
		Order o = mine(me, p);
		if (o == null) {
			return Backend.fail(1, "运单不存在");
		}
		if (cancelled(o)) {
			return Backend.fail(1, "运单已取消");
		}
		if (!"4".equals(o.status) || !o.mustAckAccept || !o.mayCancelOrder) {
			return Backend.fail(1, "运单已确认，不能直接取消，请联系客服申请取消");
		}
		o.closeRemark = "司机取消";
		setStatus(o, "998", "运单已取消", "您已取消运单" + o.orderId);
		return Backend.ok();
	}

	/** A cancel request the company decides on (companyCancel); the order stays as it is until then. */
	Map<String, Object> applyToCancelOrder(Backend.Account me, Map<String, Object> p) {
		Order o = mine(me, p);
		if (o == null) {
			return Backend.fail(1, "运单不存在");
		}
		if (!"4".equals(o.status) && !"41".equals(o.status)) {
			return Backend.fail(1, "运单已完成或已取消，不能申请取消");
		}
		if (o.cancelApplied) {
			return Backend.fail(1, "已申请取消，请等待处理");
		}
		o.cancelApplied = true;
		backend.addMessage(o.driver, "1", "取消申请已提交", "运单" + o.orderId + "的取消申请已提交，请等待公司处理", "2", o.orderId);
		return Backend.ok();
	}

	Map<String, Object> orderDetail(Backend.Account me, Map<String, Object> p, String base) {
		Order o = mine(me, p);
		if (o == null) {
			return Backend.fail(1, "运单不存在");
		}
		Map<String, Object> r = Backend.ok();
		r.putAll(item(o, base));
		return r;
	}

	/** The extra charges the driver advanced on the order (ExceptionDetail). */
	Map<String, Object> exceptionPayList(Backend.Account me, Map<String, Object> p) {
		Order o = mine(me, p);
		if (o == null) {
			return Backend.fail(1, "运单不存在");
		}
		double total = 0;
		List<Object> datas = new ArrayList<>();
		for (Fee f : o.fees) {
			Map<String, Object> d = new LinkedHashMap<>();
			d.put("exceptionName", f.name);
			d.put("exceptionPay", f.amount);
			datas.add(d);
			total += f.amount;
		}
		Map<String, Object> r = Backend.ok();
		r.put("totalPay", total);
		r.put("datas", datas);
		return r;
	}

	/** Whether a container number is already taken by an open order (any driver's). */
	Map<String, Object> checkCabinetNo(Map<String, Object> p) {
		String no = Backend.str(p.get("cabinetNo")).trim();
		if (no.isEmpty()) {
			return Backend.fail(Backend.MISSING_PARAM, "请输入柜号");
		}
		for (Order o : orders) {
			if (("4".equals(o.status) || "41".equals(o.status)) && cabinetNo(o).equalsIgnoreCase(no)) {
				return Backend.fail(1, "柜号" + no + "已存在");
			}
		}
		return Backend.ok();
	}

	/**
	 * The driver reports the next node: only the node after the last one submitted, on an accepted order; a container
	 * order needs its container number. Extra charges come as "feeId,amount;" with the ids of the order's exceptionPay.
	 * The first node starts the order (41), the last completes it (5).
	 */
	Map<String, Object> updateOrderNode(Backend.Account me, Map<String, Object> p) {
		Order o = mine(me, p);
		if (o == null) {
			return Backend.fail(1, "运单不存在");
		}
		if (!"4".equals(o.status) && !"41".equals(o.status)) {
			return Backend.fail(1, "运单" + (cancelled(o) ? "已取消" : "已完成") + "，不能提交节点");
		}
		if (o.mustAckAccept) {
			return Backend.fail(1, "请先接收运单");
		}
		int next = 0;
		while (next < o.nodes.size() && o.nodes.get(next).done != null) {
			next++;
		}
		if (next == o.nodes.size()) {
			return Backend.fail(1, "所有节点已完成");
		}
		Node node = o.nodes.get(next);
		if (!node.nodeId.equals(Backend.str(p.get("nodeId")).trim())) {
			return Backend.fail(1, "请按顺序提交节点，下一节点为" + node.nodeName);
		}
		if ("0".equals(Backend.str(o.info.get("orderType"))) && Backend.str(p.get("cabinetNo")).trim().isEmpty()) {
			return Backend.fail(Backend.MISSING_PARAM, "请输入柜号");
		}
		List<Fee> fees = new ArrayList<>();
		for (String entry : Backend.str(p.get("exceptionPay")).split(";")) {
			if (entry.trim().isEmpty()) {
				continue;
			}
			String[] idAmount = entry.split(",");
			String name = feeName(o, idAmount[0].trim());
			double amount;
			try {
				amount = Double.parseDouble(idAmount.length > 1 ? idAmount[1].trim() : "");
			} catch (NumberFormatException e) {
				amount = -1;
			}
			if (name == null || amount < 0) {
				return Backend.fail(1, "代垫费用有误");
			}
			if (amount > 0) {
				Fee f = new Fee();
				f.nodeId = node.nodeId;
				f.name = name;
				f.amount = amount;
				fees.add(f);
			}
		}
		o.fees.addAll(fees);
		node.done = new LinkedHashMap<>();
		for (String k : new String[] { "picUrl", "cabinetNo", "sealNo", "cabinetNoUrl", "sealNoUrl", "emptyHeavy",
				"cabinetHeavy", "exceptionPay", "mobileLongitude", "mobileLatitude", "address" }) {
			node.done.put(k, Backend.str(p.get(k)).trim());
		}
		node.done.put("time", System.currentTimeMillis());
		o.node = node.nodeId;
		if (next == o.nodes.size() - 1) {
			setStatus(o, "5", "运单已完成", "运单" + o.orderId + "已完成，请评价货主");
		} else if ("4".equals(o.status)) {
			setStatus(o, "41", "运单开始执行", "运单" + o.orderId + "已开始执行：" + node.nodeName);
		}
		return Backend.ok();
	}

	/** The exception types of a node (node ids are unique over the templates). */
	Map<String, Object> exceptionTypeArray(Map<String, Object> p) {
		List<Object> types = exceptionTypes(Backend.str(p.get("nodeId")).trim());
		if (types == null) {
			return Backend.fail(1, "节点不存在");
		}
		Map<String, Object> r = Backend.ok();
		r.put("exceptionType", types);
		return r;
	}

	/** An exception at a node of an open order: the chosen types (comma-joined, each one of the node's), photos, remark. */
	Map<String, Object> updateOrderException(Backend.Account me, Map<String, Object> p) {
		Order o = mine(me, p);
		if (o == null) {
			return Backend.fail(1, "运单不存在");
		}
		if (!"4".equals(o.status) && !"41".equals(o.status)) {
			return Backend.fail(1, "运单已结束，不能上报异常");
		}
		Node node = null;
		for (Node n : o.nodes) {
			if (n.nodeId.equals(Backend.str(p.get("nodeId")).trim())) {
				node = n;
			}
		}
		if (node == null) {
			return Backend.fail(1, "节点不存在");
		}
		String type = Backend.str(p.get("exceptionType")).trim();
		if (type.isEmpty()) {
			return Backend.fail(Backend.MISSING_PARAM, "请选择异常类型");
		}
		for (String t : type.split(",")) {
			if (!node.exceptionTypes.contains(t.trim())) {
				return Backend.fail(1, "异常类型有误：" + t);
			}
		}
		node.exceptionType = type;
		node.exceptionMark = Backend.str(p.get("exceptionMark")).trim();
		node.exceptionPicUrl = Backend.str(p.get("exceptionPicUrl")).trim();
		return Backend.ok();
	}

	// ------------------------------------------------------------------ test hooks

	/** The order as the replacement holds it: the detail reply plus the fees and each node's submitted data. */
	public Map<String, Object> order(String orderId) {
		synchronized (backend) {
			for (Order o : orders) {
				if (o.orderId.equals(orderId)) {
					Map<String, Object> r = item(o, "");
					r.put("read", o.read);
					r.put("cancelApplied", o.cancelApplied);
					List<Object> fees = new ArrayList<>(), done = new ArrayList<>();
					for (Fee f : o.fees) {
						fees.add(f.nodeId + "," + f.name + "," + f.amount);
					}
					for (Node n : o.nodes) {
						done.add(n.done == null ? null : new LinkedHashMap<>(n.done));
					}
					r.put("fees", fees);
					r.put("nodesDone", done);
					return r;
				}
			}
			return null;
		}
	}

	/** The company cancels an order (997) with its reason, as an operator does. */
	public void companyCancel(String orderId, String remark) {
		synchronized (backend) {
			for (Order o : orders) {
				if (o.orderId.equals(orderId)) {
					o.closeRemark = remark;
					setStatus(o, "997", "运单已取消", "公司已取消运单" + o.orderId + "：" + remark);
				}
			}
		}
	}

	// ------------------------------------------------------------------ helpers

	static boolean cancelled(Order o) {
		return o.status.startsWith("99");
	}

	/** The container number last entered on the order's nodes, or "". */
	static String cabinetNo(Order o) {
		String no = "";
		for (Node n : o.nodes) {
			if (n.done != null && !Backend.str(n.done.get("cabinetNo")).isEmpty()) {
				no = Backend.str(n.done.get("cabinetNo"));
			}
		}
		return no;
	}

	/** The name of the order's extra charge feeId (exceptionPay "1,压车费;2,过磅费;"), or null. */
	static String feeName(Order o, String feeId) {
		for (String entry : Backend.str(o.info.get("exceptionPay")).split(";")) {
			String[] idName = entry.split(",");
			if (idName.length > 1 && idName[0].trim().equals(feeId)) {
				return idName[1].trim();
			}
		}
		return null;
	}

	List<Object> exceptionTypes(String nodeId) {
		for (Object t : nodeTemplates.values()) {
			for (Object n : Backend.list(t)) {
				if (nodeId.equals(Backend.str(Backend.map(n).get("nodeId")))) {
					return Backend.list(Backend.map(n).get("exceptionTypes"));
				}
			}
		}
		return null;
	}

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
	Map<String, Object> item(Order o, String base) {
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
			String picUrl = n.done == null ? "" : Backend.str(n.done.get("picUrl"));
			if (n.bill != null && !picUrl.isEmpty()) {
				String bill = picUrl.split(";")[0];
				r.put(n.bill, bill.startsWith("/") ? base + bill : bill);
			}
		}
		r.put("nodeDatas", nodeDatas);
		return r;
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
