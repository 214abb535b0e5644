// Local replacement server: users, login and sessions ([U*]).
package la.shaomai.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import la.shaomai.android.Utils.AES;
import la.shaomai.android.Utils.CompareVersions;

public class UserApi {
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

	/** [U8] The friends of userid. */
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

	/** [U9] The friend requests sent to userid, with the asking user's name and picture. */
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

	/** [U10] Asks userid2 to be a friend: 0 already friends, -1 already asked, else the request's id. */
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

	/** [U11] The asked user answers a request; state 1 accepts it and makes both friends. */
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

	/** [U6] Sends a new code to the user's phone (the server's log). */
	public Object user_getCode(Req r) {
		JSONObject user = r.user(), code = new JSONObject();
		code.put("mobile", user.getString("mobile"));
		code.put("code", String.valueOf(100000 + new Random().nextInt(900000)));
		db.insert("codes", code);
		LocalServer.log("SMS to " + code.getString("mobile") + ": 验证码 " + code.getString("code"));
		return "1";
	}

	/** [U7] Binds the Alipay account and its holder's name when the code is the last one sent to the user. */
	public Object user_bindAlipay(Req r) {
		JSONObject user = r.user();
		List<JSONObject> codes = db.where("codes", "mobile", user.getString("mobile"));
		if (codes.isEmpty() || !codes.get(codes.size() - 1).getString("code").equals(r.p("code"))) {
			return "0";
		}
		db.delete("codes", codes.get(codes.size() - 1));
		user.put("alipay", r.p("alipay"));
		user.put("name", r.p("name"));
		return "1";
	}
}
