/*
 * Stand-in for the app's backend (cn.com.welnetro.driver): part of the small loopback server under
 * stubs/server that replaces the real backend for runs and tests. Not app code.
 *
 * Endpoints of regular routes and the order push switch per driver.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Backend.*;

public final class Routes extends Area {
	/** Route fields (model/UserOftenLine) that name a region, each after its id field. */
	static final String[] ENDS = { "start", "finish" }, LEVELS = { "Province", "City", "District" };

	final Map<String, List<Map<String, Object>>> lines = new HashMap<>(); // userId -> routes
	final Map<String, String> switches = new HashMap<>(); // userId -> "1" on / "0" off
	int nextLineId = 1;

	Routes(Backend backend) {
		super(backend);
	}

	@Override
	Map<String, Object> call(String path, Backend.Account me, Map<String, Object> p, String base) {
		switch (path) {
		case "/AppApi/authen/system/setOrderMessagePushSwitch.json": return setSwitch(me, p);
		case "/AppApi/authen/system/getUserOftenLineList.json": return lineList(me, p);
		case "/AppApi/authen/system/saveUserOftenLine.json": return saveLine(me, p);
		case "/AppApi/authen/system/deleteUserOftenLine.json": return deleteLine(me, p);
		default: return null;
		}
	}

	Map<String, Object> setSwitch(Backend.Account me, Map<String, Object> p) {
		String on = str(p.get("switchBtn")).trim();
		if (!on.equals("0") && !on.equals("1")) {
			return fail(MISSING_PARAM, "缺少参数: switchBtn");
		}
		switches.put(me.userId, on);
		return ok();
	}

	String switchOf(Backend.Account me) {
		return switches.getOrDefault(me.userId, "1");
	}

	Map<String, Object> lineList(Backend.Account me, Map<String, Object> p) {
		Map<String, Object> r = page(new ArrayList<Object>(linesOf(me)), p);
		r.put("switchBtn", switchOf(me));
		return r;
	}

	List<Map<String, Object>> linesOf(Backend.Account me) {
		return lines.computeIfAbsent(me.userId, k -> new ArrayList<>());
	}

	Map<String, Object> saveLine(Backend.Account me, Map<String, Object> p) {
		String lineId = str(p.get("lineId")).trim();
		Map<String, Object> line = null;
		if (!lineId.isEmpty()) {
			line = find(linesOf(me), "lineId", lineId);
			if (line == null) {
				return fail(UNKNOWN, "该路线不存在");
			}
		}
		Map<String, Object> fields = new LinkedHashMap<>();
		for (String end : ENDS) {
			List<Object> level = backend.regions;
			for (String name : LEVELS) {
				String key = end + name, id = str(p.get(key + "Id")).trim();
				if (id.isEmpty() && name.equals("District")) {
					break; // the wheels pick a province and a city
				}
				Map<String, Object> region = find(level, "regionId", id);
				if (region == null) {
					return fail(id.isEmpty() ? MISSING_PARAM : UNKNOWN, (end.equals("start") ? "请选择出发地" : "请选择到达地"));
				}
				fields.put(key + "Id", id);
				fields.put(key, str(region.get("regionName")));
				level = list(region.get("datas"));
			}
		}
		if (line == null) {
			line = new LinkedHashMap<>();
			line.put("lineId", String.valueOf(nextLineId++));
			line.put("userId", me.userId);
			linesOf(me).add(line);
		}
		for (String end : ENDS) {
			for (String name : LEVELS) {
				line.put(end + name + "Id", "");
				line.put(end + name, "");
			}
		}
		line.putAll(fields);
		return ok();
	}

	Map<String, Object> deleteLine(Backend.Account me, Map<String, Object> p) {
		Map<String, Object> line = find(linesOf(me), "lineId", str(p.get("lineId")).trim());
		if (line == null) {
			return fail(UNKNOWN, "该路线不存在");
		}
		linesOf(me).remove(line);
		return ok();
	}

	// ------------------------------------------------------------------ hooks (tests)

	/** The account's routes as "startProvince startCity > finishProvince finishCity". */
	public List<String> routesOf(String account) {
		synchronized (backend) {
			List<String> l = new ArrayList<>();
			for (Map<String, Object> line : linesOf(backend.need(account))) {
				l.add(line.get("startProvince") + " " + line.get("startCity") + " > " + line.get("finishProvince") + " "
						+ line.get("finishCity"));
			}
			return l;
		}
	}

	/** The account's order push switch as the server keeps it. */
	public String switchOf(String account) {
		synchronized (backend) {
			return switchOf(backend.need(account));
		}
	}
}
