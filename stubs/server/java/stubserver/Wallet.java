/*
 * Stand-in for the app's backend (cn.com.welnetro.driver): part of the small loopback server under
 * stubs/server that replaces the real backend for runs and tests. Not app code.
 *
 * Endpoints of the ledger per driver: balance, deposit, entries, bank cards, payment password, points, bills.
 */
package stubserver;

import java.util.Map;

public final class Wallet extends Area {

	Wallet(Backend backend) {
		super(backend);
	}

	@Override
	Map<String, Object> call(String path, Backend.Account me, Map<String, Object> p, String base) {
		return null;
	}
}
