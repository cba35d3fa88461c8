// Stand-in for the sign-in service: password and sns login, profile query, online time, register by mail or phone, verify code and country name; keeps its accounts and issues the maxauth tokens.
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.mx.util.PayloadCipher;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SignInStub {

	static final String PAYLOAD_KEY = "PAYLOAD_KEY_PLACEHOLDER";
	static final int ONLINE_INTERVAL_MINUTES = 10;

	static final class Account {
		int uid;
		String account;
		String passwordHash;
		String snsKey;
		String nickname;
		String avatar = "";
		String domain;
		String key = "";
		String updateTime;
		int point;
		int grade = 1;
		long onlineMinutes;
		long onlineSince;
	}

	private final List<Account> accounts = new ArrayList<>();
	private final Map<String, Account> tokens = new HashMap<>();
	private final Map<String, String> verifyCodes = new HashMap<>();
	private final Map<String, String> verifyCountries = new HashMap<>();
	private final List<JsonObject> onlineReports = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();

	void reset() {
		accounts.clear();
		tokens.clear();
		verifyCodes.clear();
		verifyCountries.clear();
		onlineReports.clear();
	}

	/** An account registered by mail, as /register makes it. */
	void addAccount(String email, String password, String domain) {
		Account account = create(email, email.substring(0, email.indexOf('@')), domain);
		account.passwordHash = sha256(password);
	}

	String dump(String store) {
		JsonArray list = new JsonArray();
		if (store.equals("accounts")) {
			for (Account account : accounts) {
				JsonObject json = new JsonObject();
				json.addProperty("uid", account.uid);
				json.addProperty("account", account.account);
				json.addProperty("nickname", account.nickname);
				json.addProperty("domain", account.domain);
				json.addProperty("key", account.key);
				json.addProperty("online", account.onlineSince > 0);
				json.addProperty("onlineMinutes", account.onlineMinutes);
				JsonArray owned = new JsonArray();
				for (Map.Entry<String, Account> token : tokens.entrySet()) {
					if (token.getValue() == account) {
						owned.add(token.getKey());
					}
				}
				json.add("maxauth", owned);
				list.add(json);
			}
		} else if (store.equals("verifyCodes")) {
			for (Map.Entry<String, String> code : verifyCodes.entrySet()) {
				JsonObject json = new JsonObject();
				json.addProperty("mobile", code.getKey());
				json.addProperty("country", verifyCountries.get(code.getKey()));
				json.addProperty("code", code.getValue());
				list.add(json);
			}
		} else if (store.equals("onlineReports")) {
			for (JsonObject report : onlineReports) {
				list.add(report);
			}
		} else {
			return null;
		}
		return list.toString();
	}

	Account byToken(String maxauth) {
		return maxauth == null ? null : tokens.get(maxauth);
	}

	Account byUid(int uid) {
		for (Account account : accounts) {
			if (account.uid == uid) {
				return account;
			}
		}
		return null;
	}

	String verifyCode(String mobile) {
		return verifyCodes.get(mobile);
	}

	byte[] handle(Request request) {
		switch (request.path) {
		case "/v2/login":
			return utf8(passwordLogin(JsonParser.parseString(request.text()).getAsJsonObject()).toString());
		case "/v1/sns/login":
			return envelope(snsLogin(JsonParser.parseString(open(request)).getAsJsonObject(), request.host), false);
		case "/mx3/query":
			return envelope(query(JsonParser.parseString(open(request)).getAsJsonObject()), true);
		case "/set":
			return utf8(online(JsonParser.parseString(request.text()).getAsJsonObject()).toString());
		case "/register":
			return utf8(register(request).toString());
		case "/getMobileVcode":
			return utf8(mobileCode(request).toString());
		case "/getCountryName":
			JsonObject country = code(0, null);
			country.addProperty("name", request.host.contains("accounts-cn") ? "中国" : "美国");
			return utf8(country.toString());
		default:
			return null;
		}
	}

	private JsonObject passwordLogin(JsonObject body) {
		Account account = find(string(body, "account"));
		if (account == null || account.passwordHash == null) {
			return result("103");
		}
		if (!account.passwordHash.equalsIgnoreCase(string(body, "password"))) {
			return result("102");
		}
		return loggedIn(account);
	}

	private JsonObject snsLogin(JsonObject body, String host) {
		String name = "sns:" + string(body, "sns_type") + ":" + string(body, "sns_id");
		if (string(body, "sns_id").isEmpty() || string(body, "sns_key").isEmpty()) {
			return result("-1");
		}
		Account account = find(name);
		if (account == null) {
			account = create(name, string(body, "sns_id"), host.contains("-cn.") ? "cn" : "com");
		}
		account.snsKey = string(body, "sns_key");
		return loggedIn(account);
	}

	private JsonObject loggedIn(Account account) {
		account.key = hex(16);
		String maxauth = hex(20);
		tokens.put(maxauth, account);
		JsonObject reply = result("1");
		reply.addProperty("key", account.key);
		reply.addProperty("user_id", String.valueOf(account.uid));
		reply.addProperty("region_domain", account.domain);
		reply.addProperty("maxauth", maxauth);
		return reply;
	}

	private JsonObject query(JsonObject body) {
		Account account = byUid(integer(body, "user_id"));
		if (account == null || account.key.isEmpty() || !account.key.equals(string(body, "key"))) {
			return result("0");
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("Nickname", account.nickname);
		reply.addProperty("UpdateTime", account.updateTime);
		reply.addProperty("AvatarURL", account.avatar);
		reply.addProperty("Point", String.valueOf(account.point));
		reply.addProperty("Grade", String.valueOf(account.grade));
		reply.addProperty("OnlineTime", String.valueOf(account.onlineMinutes));
		return reply;
	}

	private JsonObject online(JsonObject body) {
		onlineReports.add(body);
		int uid = integer(body, "user_id");
		Account account = byUid(uid);
		JsonObject reply = new JsonObject();
		reply.addProperty("user_id", String.valueOf(uid));
		if (account == null) {
			reply.addProperty("result", "-1");
		} else if (account.key.isEmpty() || !account.key.equals(string(body, "key"))) {
			reply.addProperty("result", "0");
		} else {
			long now = System.currentTimeMillis();
			if (account.onlineSince > 0) {
				account.onlineMinutes += (now - account.onlineSince) / 60000L;
			}
			account.onlineSince = integer(body, "status") == 1 ? now : 0;
			reply.addProperty("result", "1");
			reply.addProperty("time_interval", String.valueOf(ONLINE_INTERVAL_MINUTES));
		}
		return reply;
	}

	private JsonObject register(Request request) {
		String type = request.param("accounttype");
		String password = request.param("password");
		String domain = request.host.contains("accounts-cn") ? "cn" : "com";
		String name;
		if ("email".equals(type)) {
			name = request.param("email");
			if (!name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return code(1, "email_error");
			}
			if (find(name) != null) {
				return code(1, "email_exist");
			}
		} else if ("mobile".equals(type)) {
			name = request.param("mobile");
			if (request.param("country").isEmpty()) {
				return code(1, "county_error");
			}
			if (!name.matches("\\d{5,}")) {
				return code(1, "mobile_error");
			}
			if (find(name) != null) {
				return code(1, "mobile_exist");
			}
			String sent = verifyCodes.get(name);
			if (sent == null || !sent.equals(request.param("mobilecode"))) {
				return code(1, "mobilecode_error");
			}
			verifyCodes.remove(name);
		} else {
			return code(1, "param_error");
		}
		if (password.isEmpty()) {
			return code(1, "password_error");
		}
		Account account = create(name, "email".equals(type) ? name.substring(0, name.indexOf('@')) : name, domain);
		account.passwordHash = sha256(password);
		return code(0, "ok");
	}

	private JsonObject mobileCode(Request request) {
		String mobile = request.param("mobile");
		if (mobile.isEmpty() || request.param("country").isEmpty()) {
			return code(1, "param_error");
		}
		if (!mobile.matches("\\d{5,}")) {
			return code(1, "mobile_error");
		}
		if (find(mobile) != null) {
			return code(1, "mobile_exists");
		}
		verifyCodes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
		verifyCountries.put(mobile, request.param("country"));
		return code(0, "ok");
	}

	private Account find(String name) {
		for (Account account : accounts) {
			if (account.account.equalsIgnoreCase(name)) {
				return account;
			}
		}
		return null;
	}

	private Account create(String name, String nickname, String domain) {
		Account account = new Account();
		account.uid = 10001 + accounts.size();
		account.account = name;
		account.nickname = nickname;
		account.domain = domain;
		account.updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		accounts.add(account);
		return account;
	}

	/** The JSON inside a "data=" form field: Base64 of a "ENC:n\r\n\r\n" head and a plain (0) or PayloadCipher (1) body. */
	private static String open(Request request) {
		byte[] data = Base64.getDecoder().decode(request.param("data"));
		String text = new String(data, StandardCharsets.ISO_8859_1);
		int at = text.indexOf("\r\n\r\n");
		if (at < 1) {
			return "{}";
		}
		byte[] payload = new byte[data.length - at - 4];
		System.arraycopy(data, at + 4, payload, 0, payload.length);
		if (text.charAt(at - 1) == '1') {
			try {
				return PayloadCipher.decrypt(payload, PAYLOAD_KEY);
			} catch (Exception e) {
				return "{}";
			}
		}
		return new String(payload, StandardCharsets.UTF_8);
	}

	private static byte[] envelope(JsonObject reply, boolean encrypted) {
		byte[] head = ("ENC:" + (encrypted ? "1" : "0") + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);
		byte[] body;
		try {
			body = encrypted ? PayloadCipher.encrypt(reply.toString(), PAYLOAD_KEY) : utf8(reply.toString());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		byte[] all = new byte[head.length + body.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(body, 0, all, head.length, body.length);
		return all;
	}


	private static JsonObject result(String result) {
		JsonObject reply = new JsonObject();
		reply.addProperty("result", result);
		return reply;
	}

	private static JsonObject code(int code, String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		if (msg != null) {
			reply.addProperty("msg", msg);
		}
		return reply;
	}

	private static String string(JsonObject body, String name) {
		return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
	}

	private static int integer(JsonObject body, String name) {
		try {
			return Integer.parseInt(string(body, name));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private String hex(int bytes) {
		byte[] data = new byte[bytes];
		random.nextBytes(data);
		StringBuilder text = new StringBuilder();
		for (byte b : data) {
			text.append(String.format("%02x", b));
		}
		return text.toString();
	}

	static String sha256(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] utf8(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
