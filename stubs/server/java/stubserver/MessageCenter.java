/*
 * Stand-in for the app's backend (cn.com.welnetro.driver): part of the small loopback server under
 * stubs/server that replaces the real backend for runs and tests. Not app code.
 *
 * Endpoints of the message lists, read and deleted state per message. The messages themselves are
 * Backend.messages (added by Backend.addMessage: pushes and the other groups' state changes); the unread
 * counts are Backend's queryMessageCount.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Backend.*;

public final class MessageCenter extends Area {

	MessageCenter(Backend backend) {
		super(backend);
	}

	@Override
	Map<String, Object> call(String path, Backend.Account me, Map<String, Object> p, String base) {
		switch (path) {
		case "/AppApi/authen/message/queryMessageList.json": return list(me, p);
		case "/AppApi/authen/message/modifyMessageStatus.json": return modifyStatus(me, p);
		case "/AppApi/authen/message/updateMessageReaded.json": return allRead(me, p);
		default: return null;
		}
	}

	/** One page of the user's messages of a type, newest first; deleted ones (status 3) left out. */
	Map<String, Object> list(Backend.Account me, Map<String, Object> p) {
		String type = str(p.get("messageType")).trim();
		if (type.isEmpty()) {
			return fail(MISSING_PARAM, "缺少参数: messageType");
		}
		List<Object> items = new ArrayList<>();
		for (int k = backend.messages.size() - 1; k >= 0; k--) {
			Message m = backend.messages.get(k);
			if (!m.userId.equals(me.userId) || !m.messageType.equals(type) || m.status == 3) {
				continue;
			}
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("id", m.id);
			item.put("title", m.title);
			item.put("content", m.content);
			item.put("createTime", m.createTime);
			item.put("status", m.status);
			item.put("urlType", m.urlType);
			item.put("orderId", m.orderId);
			items.add(item);
		}
		return page(items, p);
	}

	/** messageId: one id or several joined by commas; status 2 read, 3 deleted. */
	Map<String, Object> modifyStatus(Backend.Account me, Map<String, Object> p) {
		String ids = str(p.get("messageId")).trim();
		String status = str(p.get("status")).trim();
		if (ids.isEmpty()) {
			return fail(MISSING_PARAM, "请选择消息");
		}
		if (!status.equals("2") && !status.equals("3")) {
			return fail(MISSING_PARAM, "消息状态错误");
		}
		List<Message> chosen = new ArrayList<>();
		for (String id : Arrays.asList(ids.split(","))) {
			Message m = own(me, id.trim());
			if (m == null) {
				return fail(UNKNOWN, "消息不存在");
			}
			chosen.add(m);
		}
		for (Message m : chosen) {
			m.status = Integer.parseInt(status);
		}
		return ok();
	}

	/** Marks every unread message of the type read. */
	Map<String, Object> allRead(Backend.Account me, Map<String, Object> p) {
		String type = str(p.get("messageType")).trim();
		if (type.isEmpty()) {
			return fail(MISSING_PARAM, "缺少参数: messageType");
		}
		for (Message m : backend.messages) {
			if (m.userId.equals(me.userId) && m.messageType.equals(type) && m.status == 1) {
				m.status = 2;
			}
		}
		return ok();
	}

	Message own(Backend.Account me, String id) {
		for (Message m : backend.messages) {
			if (m.id.equals(id) && m.userId.equals(me.userId) && m.status != 3) {
				return m;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ test hooks

	/** A message with a link (urlType 1 the wallet, 2 the order orderId), stored and pushed as Backend.addMessage does. */
	public String addMessage(String account, String messageType, String title, String content, String urlType,
			String orderId) {
		synchronized (backend) {
			return backend.addMessage(backend.need(account), messageType, title, content, urlType, orderId).id;
		}
	}

	/**
	 * A chat message from another user as the chat server hands it to the push service: the send_message line
	 * MessageService reads (id names the conversation). True if the account's push socket got it.
	 */
	public boolean pushChat(String account, String id, String senderId, String senderName, String message) {
		synchronized (backend) {
			Backend.Account a = backend.need(account);
			Map<String, Object> line = new LinkedHashMap<>();
			line.put("interface_name", "send_message");
			line.put("notice_code", 0);
			line.put("id", id);
			line.put("message", message);
			line.put("send_user_id", senderId);
			line.put("send_user_name", senderName);
			line.put("send_user_ico", "");
			line.put("receive_user_id", a.userId);
			line.put("receive_user_name", a.account);
			line.put("receive_user_ico", str(a.profile.get("picture")));
			return backend.push != null && backend.push.send(a.userId, Json.write(line));
		}
	}

	/** Deletes all messages of the account (status 3), as if the user had deleted them. */
	public void deleteAll(String account) {
		synchronized (backend) {
			String userId = backend.need(account).userId;
			for (Message m : backend.messages) {
				if (m.userId.equals(userId)) {
					m.status = 3;
				}
			}
		}
	}
}
