/*
 * Stand-in for the app's backend (cn.com.welnetro.driver): part of the small loopback server under
 * stubs/server that replaces the real backend for runs and tests. Not app code.
 *
 * Endpoints of vehicle types, brands and plate regions, the saved vehicles and the audit status.
 */
package stubserver;

import java.util.Map;

public final class Vehicles extends Area {

	Vehicles(Backend backend) {
		super(backend);
	}

	@Override
	Map<String, Object> call(String path, Backend.Account me, Map<String, Object> p, String base) {
		return null;
	}
}
