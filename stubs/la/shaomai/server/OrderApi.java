// Local replacement server: orders and their payment ([O*]).
package la.shaomai.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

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

	/** Newest first. */
	static final Comparator<JSONObject> NEWEST = new Comparator<JSONObject>() {
		public int compare(JSONObject a, JSONObject b) {
			return Long.compare(b.getLongValue("mtime"), a.getLongValue("mtime"));
		}
	};

	/**
	 * An order as the shop, its deliverer and its customer read it: its keys without the lines, with the
	 * customer's nickname and mobile, the shop's name, and what the shop gets (paid plus wallet balance).
	 */
	static JSONObject view(Db db, JSONObject order) {
		JSONObject row = (JSONObject) order.clone();
		row.remove("lines");
		for (String key : new String[] { "mtime", "deliveryTime", "TAstate", "TAid", "TAmoney", "balance", "price2" }) {
			if (!row.containsKey(key)) {
				row.put(key, 0);
			}
		}
		JSONObject user = db.byId("users", order.getIntValue("userid"));
		JSONObject shop = db.byId("shops", order.getIntValue("shopid"));
		row.put("nickname", user == null ? "" : user.getString("nickname"));
		row.put("mobile", order.getString("rmobile") != null ? order.getString("rmobile") : user == null ? "" : user.getString("mobile"));
		row.put("shopname", shop == null ? "" : shop.getString("name"));
		row.put("shopName", row.getString("shopname"));
		row.put("oldPrice", row.getDoubleValue("price"));
		row.put("lastPrice", row.getDoubleValue("price2"));
		row.put("toShop", row.getDoubleValue("price2") + row.getDoubleValue("balance"));
		row.put("toshop", row.getDoubleValue("toShop"));
		row.put("raddress", row.getString("TAaddress"));
		return row;
	}

	static JSONObject list(Db db, List<JSONObject> orders, Req r) {
		Collections.sort(orders, NEWEST);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : Db.page(orders, r.i("page", 1), r.i("limit", 20))) {
			rows.add(view(db, order));
		}
		JSONObject result = ShopApi.message("1");
		result.put("list", rows);
		return result;
	}

	/** The order is done: the shop's wallet gets what the shop is owed. */
	static void complete(Db db, JSONObject order) {
		order.put("state", 7);
		JSONObject income = new JSONObject();
		income.put("shopId", order.getIntValue("shopid"));
		income.put("orderid", order.getLongValue("id"));
		income.put("title", "订单收入");
		income.put("income", view(db, order).getDoubleValue("toShop"));
		income.put("mtime", System.currentTimeMillis());
		income.put("state", 1);
		db.insert("shopBalances", income);
	}

	/** [O12] An order with its goods (odetail), or -1. */
	public Object orders_getOrderInfo(Req r) {
		JSONObject order = db.byId("orders", r.i("orderid", -1));
		if (order == null) {
			return ShopApi.message("-1");
		}
		JSONObject result = view(db, order);
		result.put("message", "1");
		result.put("odetail", order.getJSONArray("lines"));
		return result;
	}

	/** [O16] A shop's paid orders, not shipped (state=0: paid, to accept, accepted) or shipped (state=1). */
	public Object order_shopGets(Req r) {
		int shopid = r.i("shopid", -1);
		if (!ShopApi.allowed(db, r, shopid, "getOrder")) {
			return ShopApi.message("-1");
		}
		List<Integer> states = r.i("state", 0) == 0 ? Arrays.asList(1, 9, 10) : Arrays.asList(5, 6, 7, 11);
		List<JSONObject> orders = new ArrayList<JSONObject>();
		for (JSONObject order : db.where("orders", "shopid", shopid)) {
			if (states.contains(order.getIntValue("state"))) {
				orders.add(order);
			}
		}
		return list(db, orders, r);
	}

	/** [O17] The shop accepts a delivery order (state=1) or hands an accepted one to its deliverers (state=2). */
	public Object orders_updateShopTAOrder(Req r) {
		JSONObject order = db.byId("orders", r.i("orderid", -1));
		if (order == null || order.getIntValue("shopid") != r.i("shopid", -1)
				|| !ShopApi.allowed(db, r, r.i("shopid", -1), "updateShopTAOrder")) {
			return ShopApi.message("-1");
		}
		if (r.i("state", 0) == 1 && order.getIntValue("state") == 9) {
			order.put("state", 10);
			order.put("deliveryState", 0);
		} else if (r.i("state", 0) == 2 && order.getIntValue("state") == 10 && order.getIntValue("deliveryState") == 0) {
			order.put("deliveryState", 1);
		} else {
			return ShopApi.message("-1");
		}
		return ShopApi.message("1");
	}

	/** [O18] The shop ships a paid order whose code (order_key) the customer shows: the order is done. */
	public Object order_shopConfirm(Req r) {
		JSONObject order = db.byId("orders", r.i("id", -1));
		JSONObject result = ShopApi.message("-1");
		if (order == null || order.getIntValue("shopid") != r.i("shopid", -1)) {
			result.put("info", "订单不存在");
		} else if (!ShopApi.allowed(db, r, order.getIntValue("shopid"), "shopConfirm")) {
			result.put("info", "无操作权限");
		} else if (order.getIntValue("state") != 1) {
			result.put("info", "该订单不能发货");
		} else if (!r.p("key").equals(order.getString("order_key"))) {
			result.put("info", "券号错误");
		} else {
			complete(db, order);
			result.put("message", "1");
		}
		return result;
	}

	/**
	 * [O19] A deliverer's orders: those the shops the user assists handed to delivery and nobody took
	 * yet (state=0), or those the user took (state=2).
	 */
	public Object orders_getTAUserOrder(Req r) {
		int userId = r.userId();
		List<JSONObject> orders = new ArrayList<JSONObject>();
		for (JSONObject order : db.rows("orders")) {
			boolean waiting = order.getIntValue("state") == 10 && order.getIntValue("deliveryState") == 1
					&& !order.containsKey("deliverer") && ShopApi.member(db, userId, order.getIntValue("shopid"));
			if (r.i("state", 0) == 0 ? waiting : order.getIntValue("deliverer") == userId) {
				orders.add(order);
			}
		}
		return list(db, orders, r);
	}

	/** [O20] A deliverer of the shop takes an order handed to delivery: it is on its way. */
	public Object orders_acceptTAOrder(Req r) {
		JSONObject order = db.byId("orders", r.i("orderid", -1));
		if (order == null || order.getIntValue("state") != 10 || order.getIntValue("deliveryState") != 1
				|| order.containsKey("deliverer") || !ShopApi.member(db, r.userId(), order.getIntValue("shopid"))) {
			return ShopApi.message("-1");
		}
		order.put("state", 11);
		order.put("deliverer", r.userId());
		return ShopApi.message("1");
	}
}
