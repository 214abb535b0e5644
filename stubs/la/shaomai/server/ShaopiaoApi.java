// Local replacement server: vouchers.
package la.shaomai.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ShaopiaoApi {
	private final Db db;

	ShaopiaoApi(Db db) {
		this.db = db;
	}

	/** One page of a user's vouchers and how many they hold in all; "noResult" for an empty page. */
	public Object shaopiao_getByUser(Req r) {
		List<JSONObject> all = db.where("shaopiaos", "userid", r.i("userid", -1));
		List<JSONObject> page = Db.page(all, r.i("page", 1), r.i("limit", 20));
		if (page.isEmpty()) {
			return "noResult";
		}
		JSONObject result = new JSONObject();
		result.put("data", page);
		result.put("count", all.size());
		return result;
	}

	/** Each friend chosen gets a copy of each of the user's vouchers sent, from the sender's name; noResult when none went. */
	public Object shaopiao_friendSend(Req r) {
		JSONObject user = r.user(), info = r.info();
		UserApi users = new UserApi(db);
		int sent = 0;
		for (Object friend : info.getJSONArray("userids")) {
			for (Object id : info.getJSONArray("shaopiaos")) {
				JSONObject shaopiao = db.byId("shaopiaos", Db.toInt(id));
				if (shaopiao != null && shaopiao.getIntValue("userid") == user.getIntValue("id")
						&& users.friends(user.getIntValue("id"), Db.toInt(friend))) {
					JSONObject copy = (JSONObject) shaopiao.clone();
					copy.put("userid", Db.toInt(friend));
					copy.put("user_name", info.getString("name"));
					copy.put("user_image", user.getString("image"));
					db.insert("shaopiaos", copy);
					sent++;
				}
			}
		}
		if (sent == 0) {
			return "noResult";
		}
		return ShopApi.message("1");
	}

	/** The user gives up the vouchers of theirs with those ids: 1, or -1 when none was theirs. */
	public Object shaopiao_refuse(Req r) {
		int removed = 0;
		for (Object id : r.info().getJSONArray("ids")) {
			JSONObject shaopiao = db.byId("shaopiaos", Db.toInt(id));
			if (shaopiao != null && shaopiao.getIntValue("userid") == r.userId() && db.delete("shaopiaos", shaopiao)) {
				removed++;
			}
		}
		return removed > 0 ? "1" : "-1";
	}

	/**
	 * What the vouchers of these ids (0 = none) take off a price at the shop, at most the price; -1 when one is unknown, twice
	 * in the list, of another shop, asks a higher spend, or (with a user id) is not the user's.
	 */
	double money(JSONArray ids, int shopid, double price, int userId) {
		double money = 0;
		for (int i = 0; ids != null && i < ids.size(); i++) {
			if (ids.getIntValue(i) == 0) {
				continue;
			}
			JSONObject voucher = db.byId("shaopiaos", ids.getIntValue(i));
			if (voucher == null || ids.indexOf(ids.get(i)) != i || voucher.getIntValue("shopid") != shopid
					|| voucher.getDoubleValue("min_consume") > price || userId >= 0 && voucher.getIntValue("userid") != userId) {
				return -1;
			}
			money += voucher.getDoubleValue("value");
		}
		return Math.min(money, Math.max(price, 0));
	}

	/** One page of the user's vouchers at the shop, or noResult. */
	public Object shaopiao_getByShop(Req r) {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject voucher : db.where("shaopiaos", "userid", r.i("userid", -1))) {
			if (voucher.getIntValue("shopid") == r.i("shopid", -1)) {
				mine.add(voucher);
			}
		}
		List<JSONObject> page = Db.page(mine, r.i("page", 1), r.i("limit", 20));
		if (page.isEmpty()) {
			return "noResult";
		}
		JSONObject result = new JSONObject();
		result.put("data", page);
		return result;
	}

	/** What the chosen vouchers take off the order's price at the shop. */
	public Object shaopiao_getMoneyInOrder(Req r) {
		JSONObject info = r.info(), result = new JSONObject();
		double money = money(info.getJSONArray("shaopiaos"), info.getIntValue("shopid"), info.getDoubleValue("price"), -1);
		result.put("message", money < 0 ? "-1" : "1");
		result.put("money", Math.max(money, 0));
		return result;
	}
}
