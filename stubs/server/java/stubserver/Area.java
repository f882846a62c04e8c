/*
 * Stand-in for the app's backend (cn.com.welnetro.driver): part of the small loopback server under
 * stubs/server that replaces the real backend for runs and tests. Not app code.
 *
 * One group of /AppApi endpoints with state of its own. Backend hands it every call that Backend itself
 * does not serve; all of it runs under Backend's lock (test hooks synchronize on backend).
 */
package stubserver;

import java.util.Map;

abstract class Area {
	final Backend backend;

	Area(Backend backend) {
		this.backend = backend;
	}

	/** Reads this group's part of the seed, after the accounts are made. */
	void load(Map<String, Object> seed) {
	}

	/** The reply to path, or null when path is not this group's. me is the checked caller on /authen/ paths. */
	abstract Map<String, Object> call(String path, Backend.Account me, Map<String, Object> p, String base);
}
