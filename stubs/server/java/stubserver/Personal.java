/*
 * Stand-in for the app's backend (cn.com.welnetro.driver): part of the small loopback server under
 * stubs/server that replaces the real backend for runs and tests. Not app code.
 *
 * Endpoints of avatar, password and mobile changes, feedback and the ads.
 */
package stubserver;

import java.util.Map;

public final class Personal extends Area {

	Personal(Backend backend) {
		super(backend);
	}

	@Override
	Map<String, Object> call(String path, Backend.Account me, Map<String, Object> p, String base) {
		return null;
	}
}
