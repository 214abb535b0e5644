// Local replacement server: orders and their payment ([O*]).
package la.shaomai.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class OrderApi {
	private final Db db;

	OrderApi(Db db) {
		this.db = db;
	}

	/**
	 * [O1] An unpaid order of the user at a shop: one line per product sent, priced from the shop's
	 * products, with the tags chosen. Answers its id and what the user's vouchers at the shop can take off.
	 */
	public Object order_createOrder(Req r) {
		JSONObject info = r.info();
		JSONObject result = new JSONObject();
		result.put("message", "-1");
		JSONArray pds = info.getJSONArray("pd");
		int shopid = info.getIntValue("shopid");
		JSONArray lines = new JSONArray();
		double price = 0;
		for (int i = 0; pds != null && i < pds.size(); i++) {
			JSONObject sent = pds.getJSONObject(i);
			JSONObject pd = db.byId("products", sent.getIntValue("pdid"));
			if (pd == null || pd.getIntValue("shopid") != shopid || pd.getIntValue("state") != 1 || sent.getIntValue("count") <= 0) {
				return result;
			}
			JSONObject line = UserApi.pick(pd, "name", "pic", "price");
			line.put("id", i + 1);
			line.put("pdid", pd.getIntValue("id"));
			line.put("shopid", shopid);
			line.put("count", sent.getIntValue("count"));
			line.put("isDrink", pd.getIntValue("isDrinks"));
			JSONArray tags = new JSONArray();
			JSONArray tagIds = sent.getJSONArray("pdTagid");
			for (int j = 0; tagIds != null && j < tagIds.size(); j++) {
				JSONObject tag = db.byId("pdTags", tagIds.getIntValue(j));
				if (tag == null || tag.getIntValue("shopid") != shopid || tag.getIntValue("type") != 1) {
					return result;
				}
				tags.add(UserApi.pick(tag, "id", "tagName"));
			}
			line.put("pdTags", tags);
			lines.add(line);
			price += pd.getDoubleValue("price") * sent.getIntValue("count");
		}
		if (lines.isEmpty()) {
			return result;
		}
		JSONObject order = UserApi.pick(info, "shopid", "shop_name", "rname", "rmobile", "TAstate");
		order.put("userid", r.userId());
		order.put("price", price);
		order.put("state", 0);
		order.put("time", System.currentTimeMillis());
		order.put("lines", lines);
		db.insert("orders", order);
		for (int i = 0; i < lines.size(); i++) {
			lines.getJSONObject(i).put("orderid", order.getLongValue("id"));
		}
		double vouchers = 0;
		for (JSONObject voucher : db.where("shaopiaos", "userid", r.userId())) {
			if (voucher.getIntValue("shopid") == shopid && voucher.getDoubleValue("min_consume") <= price) {
				vouchers += voucher.getDoubleValue("value");
			}
		}
		result.put("message", "1");
		result.put("id", order.getLongValue("id"));
		result.put("shaoPiaos", Math.min(vouchers, price));
		return result;
	}

	/** [O2] An order's lines, or noResult. */
	public Object order_getOrderPdInfo(Req r) {
		JSONObject order = db.byId("orders", r.i("orderid", -1));
		if (order == null) {
			return "noResult";
		}
		JSONObject result = new JSONObject();
		result.put("message", "1");
		result.put("list", order.getJSONArray("lines"));
		return result;
	}
}
