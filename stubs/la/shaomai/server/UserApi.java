// Local replacement server: users, login and sessions.
package la.shaomai.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import la.shaomai.android.Utils.AES;
import la.shaomai.android.Utils.CompareVersions;
import la.shaomai.android.Utils.PasswordEncoder;

public class UserApi {
	static final List<String> EDITABLE = Arrays.asList("nickname", "sex", "tag", "post", "image");
	private final Db db;

	UserApi(Db db) {
		this.db = db;
	}

	public Object user_login(Req r) {
		JSONObject app = db.object("app");
		JSONObject result = new JSONObject();
		result.put("last_version", app.getString("last_version"));
		if (r.has("version") && CompareVersions.isgengxing(app.getString("min_version"), r.p("version"))) {
			result.put("info", "您目前的版本过低,请更新");
			return result;
		}
		JSONObject user = db.first("users", "mobile", r.p("mobile"));
		if (user == null || !user.getString("password").equals(r.p("password"))) {
			result.put("info", "手机号或密码错误");
			return result;
		}
		int id = user.getIntValue("id");
		result.put("success", user.getString("nickname"));
		result.put("id", id);
		result.put("sessionId", db.newSession(id));
		result.put("token", AES.getAes().encrypt((id + "," + System.currentTimeMillis()).getBytes()));
		result.put("rong", id + ":" + r.p("mobile"));
		result.put("num", user.getString("num"));
		result.put("image", user.getString("image"));
		result.put("shaoPiaoCount", db.where("shaopiaos", "userid", id).size());
		result.put("focusShopCount", db.where("focus", "userid", id).size());
		result.put("alipay", user.getString("alipay"));
		result.put("name", user.getString("name"));
		return result;
	}

	/** The profile of userid. */
	public Object user_getUserInfo(Req r) {
		JSONObject user = db.byId("users", r.i("userid", -1));
		return user == null ? "noResult" : pick(user, "mobile", "nickname", "name", "city", "regions", "address", "image",
				"sign", "post", "age", "tag", "sex", "num", "mypocket", "alipay");
	}

	/** Stores the fields the user edits (nickname, sex, tag, post, image). */
	public Object user_updateUserInfo(Req r) {
		JSONObject user = r.user(), info = r.info();
		for (String key : info.keySet()) {
			if (EDITABLE.contains(key)) {
				user.put(key, info.get(key));
			}
		}
		return ShopApi.message("1");
	}

	/** A new password, when the old one matches: bare 1, else -1. */
	public Object user_modifyPassword(Req r) {
		JSONObject user = r.user();
		if (!user.getString("password").equals(r.p("older"))) {
			return "-1";
		}
		user.put("password", r.p("password"));
		return "1";
	}

	/** Sends the user a new password by SMS (the server's log). */
	public Object user_getPassword(Req r) {
		JSONObject user = db.first("users", "mobile", r.p("mobile")), result = new JSONObject();
		if (user == null) {
			result.put("info", "该手机号未注册");
			return result;
		}
		String password = LocalServer.sms(r.p("mobile"), "您的新密码是", 6);
		user.put("password", new PasswordEncoder("1314", "md5").encode(password));
		result.put("success", "1");
		return result;
	}

	/** Sends a 4-digit code by SMS (the server's log), kept under a cookie of its own: bare 1, or -1 for no phone number. */
	public Object regeister_getCode(Req r) {
		if (!r.p("mobile").matches("1\\d{10}")) {
			return "-1";
		}
		JSONObject sms = new JSONObject();
		sms.put("sms", UUID.randomUUID().toString().replace("-", ""));
		sms.put("mobile", r.p("mobile"));
		sms.put("code", LocalServer.sms(r.p("mobile"), "您的验证码是", 4));
		db.insert("smsCodes", sms);
		r.setCookie("SMSID=" + sms.getString("sms") + "; Path=/");
		return "1";
	}

	/** The code sent to this client, if it matches the one typed. */
	private JSONObject sms(Req r) {
		JSONObject sms = r.cookie("SMSID") == null ? null : db.first("smsCodes", "sms", r.cookie("SMSID"));
		return sms != null && sms.getString("code").equals(r.p("code")) ? sms : null;
	}

	/** Bare -1 when the code is not the one sent. */
	public Object regeister_conformcode(Req r) {
		return sms(r) == null ? "-1" : "1";
	}

	/** Creates the user of the phone the code went to; {"info"} on error. */
	public Object regeister_register(Req r) {
		JSONObject sms = sms(r), result = new JSONObject();
		if (sms == null || !sms.getString("mobile").equals(r.p("mobile"))) {
			result.put("info", "手机验证码错误");
		} else if (db.first("users", "mobile", r.p("mobile")) != null) {
			result.put("info", "该手机号已注册");
		}
		if (!result.isEmpty()) {
			return result;
		}
		db.delete("smsCodes", sms);
		JSONObject user = new JSONObject();
		for (String key : new String[] { "name", "image", "alipay", "city", "regions", "address", "sign", "post", "tag" }) {
			user.put(key, "");
		}
		user.put("age", 0);
		user.put("sex", 1);
		user.put("mypocket", 0);
		user.put("mobile", r.p("mobile"));
		user.put("password", r.p("password"));
		user.put("nickname", r.p("mobile"));
		user.put("referrer", r.p("referrer"));
		db.insert("users", user).put("num", String.valueOf(100000 + user.getIntValue("id")));
		return "1";
	}

	/** A new object holding only the given keys of the row. */
	static JSONObject pick(JSONObject row, String... keys) {
		JSONObject picked = new JSONObject();
		for (String key : keys) {
			picked.put(key, row.get(key));
		}
		return picked;
	}

	/** The friend in the pair of the user, or -1 when the pair is not the user's. */
	static int other(JSONObject pair, int userId) {
		return pair.getIntValue("user1") == userId ? pair.getIntValue("user2")
				: pair.getIntValue("user2") == userId ? pair.getIntValue("user1") : -1;
	}

	boolean friends(int a, int b) {
		for (JSONObject pair : db.rows("friends")) {
			if (other(pair, a) == b) {
				return true;
			}
		}
		return false;
	}

	/** The friends of userid. */
	public Object user_getFriendList(Req r) {
		List<JSONObject> friends = new ArrayList<JSONObject>();
		for (JSONObject pair : db.rows("friends")) {
			JSONObject user = db.byId("users", other(pair, r.i("userid", -1)));
			if (user != null) {
				friends.add(pick(user, "id", "city", "num", "nickname", "image"));
			}
		}
		return friends.isEmpty() ? "noResult" : friends;
	}

	/** The friend requests sent to userid, with the asking user's name and picture. */
	public Object user_getFriendAsk(Req r) {
		List<JSONObject> asks = new ArrayList<JSONObject>();
		for (JSONObject ask : db.where("friendAsks", "toUser", r.i("userid", -1))) {
			JSONObject row = pick(db.byId("users", ask.getIntValue("fromUser")), "nickname", "image");
			row.put("state", ask.getIntValue("state"));
			row.put("friendtmpid", ask.getIntValue("id"));
			asks.add(row);
		}
		return asks.isEmpty() ? "noResult" : asks;
	}

	/** Asks userid2 to be a friend: 0 already friends, -1 already asked, else the request's id. */
	public Object user_askFriendGetJSON(Req r) {
		int me = r.userId(), other = r.i("userid2", -1);
		JSONObject result = new JSONObject();
		if (friends(me, other)) {
			result.put("message", "0");
			return result;
		}
		for (JSONObject ask : db.where("friendAsks", "fromUser", me)) {
			if (ask.getIntValue("toUser") == other && ask.getIntValue("state") == 0) {
				result.put("message", "-1");
				return result;
			}
		}
		JSONObject ask = new JSONObject();
		ask.put("fromUser", me);
		ask.put("toUser", other);
		ask.put("state", 0);
		result.put("message", String.valueOf(db.insert("friendAsks", ask).getIntValue("id")));
		return result;
	}

	/** The asked user answers a request; state 1 accepts it and makes both friends. */
	public Object user_handleFriendAsk(Req r) {
		JSONObject ask = db.byId("friendAsks", r.i("friendtmpid", -1));
		if (ask == null || ask.getIntValue("toUser") != r.userId()) {
			return "-1";
		}
		ask.put("state", r.i("state", 0));
		if (ask.getIntValue("state") == 1 && !friends(ask.getIntValue("fromUser"), ask.getIntValue("toUser"))) {
			JSONObject pair = new JSONObject();
			pair.put("user1", ask.getIntValue("fromUser"));
			pair.put("user2", ask.getIntValue("toUser"));
			db.insert("friends", pair);
		}
		return "1";
	}

	/** Sends a new code to the user's phone (the server's log). */
	public Object user_getCode(Req r) {
		sendCode(db, r.user(), 6);
		return "1";
	}

	/** Binds the Alipay account and its holder's name when the code is the last one sent to the user. */
	public Object user_bindAlipay(Req r) {
		JSONObject user = r.user();
		if (!useCode(db, user, r.p("code"))) {
			return "0";
		}
		user.put("alipay", r.p("alipay"));
		user.put("name", r.p("name"));
		return "1";
	}

	/** Texts the user a new code of that many digits (the server's log) and keeps it for useCode. */
	static void sendCode(Db db, JSONObject user, int digits) {
		JSONObject code = new JSONObject();
		code.put("mobile", user.getString("mobile"));
		code.put("code", LocalServer.sms(user.getString("mobile"), "验证码 ", digits));
		db.insert("codes", code);
	}

	/** Whether the code is the last one sent to the user; a code serves once. */
	static boolean useCode(Db db, JSONObject user, String code) {
		List<JSONObject> codes = db.where("codes", "mobile", user.getString("mobile"));
		if (codes.isEmpty() || !codes.get(codes.size() - 1).getString("code").equals(code)) {
			return false;
		}
		db.delete("codes", codes.get(codes.size() - 1));
		return true;
	}
}
