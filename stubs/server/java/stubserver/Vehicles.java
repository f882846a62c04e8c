/*
 * Stand-in for the app's backend (cn.com.welnetro.driver): part of the small loopback server under
 * stubs/server that replaces the real backend for runs and tests. Not app code.
 *
 * Endpoints of vehicle types, brands and plate regions, the saved vehicles and the audit status.
 * The lists come from the seed (vehicleTypes, vehicleBrands, licenseBelongs); a saved vehicle goes into
 * the account's customer-center fields, which intoCustomerCenter returns, and sends the account to audit.
 */
package stubserver;

import static stubserver.Backend.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Vehicles extends Area {
	List<Object> types = new ArrayList<>();
	List<Object> brands = new ArrayList<>();
	List<Object> licenseBelongs = new ArrayList<>();

	Vehicles(Backend backend) {
		super(backend);
	}

	@Override
	void load(Map<String, Object> seed) {
		types = list(seed.get("vehicleTypes"));
		brands = list(seed.get("vehicleBrands"));
		licenseBelongs = list(seed.get("licenseBelongs"));
	}

	@Override
	Map<String, Object> call(String path, Backend.Account me, Map<String, Object> p, String base) {
		switch (path) {
		case "/AppApi/vehicle/getVehicleTypeList.json": return page(types, p, "vehicleType");
		case "/AppApi/vehicle/getVehicleBrandList.json": return page(brands, p, "brandName");
		case "/AppApi/vehicle/getLicenseBelongList.json": return page(licenseBelongs, p, "licenseBelong", "regionName");
		case "/AppApi/regist/saveVehicleInfo.json": return saveVehicleInfo(p);
		default: return null;
		}
	}

	/** The items whose named fields hold the keyword, as one page of the paged-list envelope. */
	static Map<String, Object> page(List<Object> all, Map<String, Object> p, String... fields) {
		String keyword = str(p.get("keyword")).trim();
		List<Object> found = new ArrayList<>();
		for (Object o : all) {
			for (String f : fields) {
				if (str(map(o).get(f)).contains(keyword)) {
					found.add(o);
					break;
				}
			}
		}
		return Area.page(found, p);
	}

	Map<String, Object> saveVehicleInfo(Map<String, Object> p) {
		Backend.Account a = backend.accounts.get(str(p.get("userId")));
		if (a == null || !a.account.equals(str(p.get("account")).trim())) {
			return fail(UNKNOWN, "用户不存在");
		}
		String[] needed = { "licenseBelong", "licensePlate", "brandId", "vehicleType", "insuranceDate", "vehiclePic",
				"licensePic", "operatingPic", "insurancePic", "driverBook" };
		for (String f : needed) {
			if (str(p.get(f)).trim().isEmpty()) {
				return fail(MISSING_PARAM, "缺少参数: " + f);
			}
		}
		Map<String, Object> brand = find(brands, "brandId", str(p.get("brandId")).trim());
		Map<String, Object> type = find(types, "vehicleTypeId", str(p.get("vehicleType")).trim());
		if (brand == null || type == null) {
			return fail(UNKNOWN, brand == null ? "车辆品牌不存在" : "车型不存在");
		}
		for (String f : new String[] { "licenseBelong", "licensePlate", "capacity", "insuranceDate", "vehiclePic",
				"licensePic", "operatingPic", "insurancePic", "driverBook" }) {
			a.profile.put(f, str(p.get(f)).trim());
		}
		a.profile.put("ifCustoms", "1".equals(str(p.get("ifCustoms")).trim()) ? "1" : "0");
		a.profile.put("brand", brand.get("brandName"));
		a.profile.put("vehicleTypeName", type.get("vehicleType"));
		a.profile.put("auditStatus", "0"); // 审核中
		log("vehicle of " + a.account + ": " + p.get("licenseBelong") + " " + p.get("licensePlate"));
		return ok();
	}
}
