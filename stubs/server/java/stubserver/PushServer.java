/*
 * Stand-in for the app's backend (cn.com.welnetro.driver): part of the small loopback server under
 * stubs/server that replaces the real backend for runs and tests. Not app code.
 *
 * The two raw TCP sockets message/MessageService opens (backend-api.md section 11), one UTF-8 JSON
 * object per line:
 * - push: the client sends {"socketInterfaceName":"pushServiceRegister","userId":...} and then only
 *   reads; the server keeps the connection per userId and writes PushEntity lines to it (messages
 *   stored while the user was offline are written right after the register).
 * - ping: the client sends {"socketInterfaceName":"serverStateReq",...} once, then
 *   {"socketInterfaceName":"ping",...} every 60 s and waits up to 5 s for one line; each ping is
 *   answered with serverStateRes, state_code "0" (no server state change).
 * The TCP urgent byte the client sends on the push socket after each ping answer is dropped by the
 * socket (SO_OOBINLINE off).
 */
package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class PushServer {
	private final Backend backend;
	private final ServerSocket pushSocket;
	private final ServerSocket pingSocket;
	private final Map<String, Socket> connections = new ConcurrentHashMap<>(); // userId -> push socket
	private final List<Socket> open = new ArrayList<>();
	private final AtomicInteger pingsAnswered = new AtomicInteger();
	private volatile boolean running = true;

	PushServer(Backend backend, int pushPort, int pingPort) throws IOException {
		this.backend = backend;
		InetAddress loopback = InetAddress.getLoopbackAddress();
		pushSocket = new ServerSocket(pushPort, 50, loopback);
		try {
			pingSocket = new ServerSocket(pingPort, 50, loopback);
		} catch (IOException e) {
			pushSocket.close();
			throw e;
		}
		daemon("stub-push-accept", () -> accept(pushSocket, true));
		daemon("stub-ping-accept", () -> accept(pingSocket, false));
	}

	int getPushPort() {
		return pushSocket.getLocalPort();
	}

	int getPingPort() {
		return pingSocket.getLocalPort();
	}

	/** Writes one line to the user's push connection; false when the user has none (or it broke). */
	boolean send(String userId, String line) {
		Socket s = connections.get(userId);
		if (s == null) {
			return false;
		}
		try {
			write(s, line);
			Backend.log("push to user " + userId + ": " + line);
			return true;
		} catch (IOException e) {
			connections.remove(userId, s);
			return false;
		}
	}

	boolean isConnected(String userId) {
		return connections.containsKey(userId);
	}

	/** Closes the user's push connection from the server's side (as a server restart or a network cut does). */
	boolean drop(String userId) {
		Socket s = connections.remove(userId);
		if (s == null) {
			return false;
		}
		close(s);
		Backend.log("push connection of user " + userId + " dropped");
		return true;
	}

	int getPingsAnswered() {
		return pingsAnswered.get();
	}

	void stop() {
		running = false;
		close(pushSocket);
		close(pingSocket);
		synchronized (open) {
			for (Socket s : open) {
				close(s);
			}
			open.clear();
		}
		connections.clear();
	}

	private void accept(ServerSocket server, boolean isPush) {
		while (running) {
			try {
				Socket s = server.accept();
				synchronized (open) {
					open.add(s);
				}
				daemon(isPush ? "stub-push" : "stub-ping", () -> serve(s, isPush));
			} catch (IOException e) {
				if (running) {
					Backend.log("accept failed: " + e);
				}
			}
		}
	}

	private void serve(Socket s, boolean isPush) {
		String userId = null;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty()) {
					continue; // the ping ends with "\r\n\r\n"
				}
				Map<String, Object> msg;
				try {
					msg = Json.parseObject(line);
				} catch (IllegalArgumentException e) {
					Backend.log((isPush ? "push" : "ping") + " socket: not JSON: " + line);
					continue;
				}
				String name = Backend.str(msg.get("socketInterfaceName"));
				if (isPush && "pushServiceRegister".equals(name)) {
					userId = Backend.str(msg.get("userId"));
					connections.put(userId, s);
					Backend.log("push register user " + userId + " (" + Backend.str(msg.get("user_name")) + ")");
					for (String pending : backend.takeUnpushed(userId)) {
						write(s, pending);
					}
				} else if (!isPush && "ping".equals(name)) {
					write(s, "{\"socketInterfaceName\":\"serverStateRes\",\"server_code\":\"0\",\"state_code\":\"0\"}");
					pingsAnswered.incrementAndGet();
				} else if (!isPush && "serverStateReq".equals(name)) {
					Backend.log("ping socket: server state request, server_code " + Backend.str(msg.get("server_code")));
				} else {
					Backend.log((isPush ? "push" : "ping") + " socket: ignored " + line);
				}
			}
		} catch (IOException e) {
			// connection closed by the client
		} finally {
			if (userId != null) {
				connections.remove(userId, s);
			}
			synchronized (open) {
				open.remove(s);
			}
			close(s);
		}
	}

	private static void write(Socket s, String line) throws IOException {
		synchronized (s) {
			OutputStream out = s.getOutputStream();
			out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		}
	}

	private static void daemon(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	private static void close(java.io.Closeable c) {
		try {
			c.close();
		} catch (IOException ignored) {
			// already closed
		}
	}
}
