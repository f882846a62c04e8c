/*
 * Stand-in for the app's backend (cn.com.welnetro.driver): part of the small loopback server under
 * stubs/server that replaces the real backend for runs and tests. Not app code.
 *
 * Endpoints of regular routes and the order push switch per driver.
 */
package stubserver;

import java.util.Map;

public final class Routes extends Area {

	Routes(Backend backend) {
		super(backend);
	}

	@Override
	Map<String, Object> call(String path, Backend.Account me, Map<String, Object> p, String base) {
		return null;
	}
}
