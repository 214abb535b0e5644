// Local replacement server: orders, their payment and delivery addresses.
package la.shaomai.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.sourceforge.simcpux.MD5;

public class OrderApi {
	private final Db db;

	OrderApi(Db db) {
		this.db = db;
	}

	/**
	 * An unpaid order of the user at a shop: one line per product sent, priced from the shop's
	 * products, with the tags chosen. Answers its id and the value of the vouchers applied to it: none yet.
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
		JSONObject order = UserApi.pick(info, "shopid", "shop_name", "rname", "rmobile");
		order.put("TAstate", info.getIntValue("TAstate"));
		order.put("price", price);
		order.put("lines", lines);
		open(order, r.userId());
		for (int i = 0; i < lines.size(); i++) {
			lines.getJSONObject(i).put("orderid", order.getLongValue("id"));
		}
		result.put("message", "1");
		result.put("id", order.getLongValue("id"));
		result.put("shaoPiaos", 0);
		return result;
	}

	/** An order's lines, or noResult. */
	public Object order_getOrderPdInfo(Req r) {
		JSONObject order = db.byId("orders", r.i("orderid", -1));
		if (order == null) {
			return "noResult";
		}
		return ShopApi.list(order.getJSONArray("lines"));
	}

	/** Stores a new unpaid order of the user with every key its readers use, at its starting value. */
	private void open(JSONObject order, int userId) {
		order.put("userid", userId);
		order.put("shortcutpay", order.getIntValue("shortcutpay"));
		order.put("state", 0);
		order.put("mtime", System.currentTimeMillis());
		order.put("price2", 0);
		order.put("balance", 0);
		order.put("payMarking", -1);
		order.put("order_key", "");
		order.put("TAid", 0);
		order.put("TAname", "");
		order.put("TAphone", "");
		order.put("TAaddress", "");
		order.put("TAmoney", 0);
		order.put("deliveryTime", 0);
		order.put("TADescription", "");
		order.put("deliveryState", 0);
		db.insert("orders", order);
	}

	private static JSONObject message(boolean ok) {
		return ShopApi.message(ok ? "1" : "-1");
	}

	private static double round(double money) {
		return Math.round(money * 100) / 100.0;
	}

	/** The user's order of that id, or null. */
	private JSONObject mine(Req r, int id) {
		JSONObject order = db.byId("orders", id);
		return order != null && order.getIntValue("userid") == r.userId() ? order : null;
	}

	/** The shop's delivery settings, stored with defaults on first use. */
	static JSONObject taSettings(Db db, int shopid) {
		JSONObject settings = db.first("taSettings", "shopid", shopid);
		if (settings == null) {
			settings = JSON.parseObject("{\"distance\":3,\"startMoney\":0,\"money\":0,\"deliveryState\":1}");
			settings.put("shopid", shopid);
			db.insert("taSettings", settings);
		}
		return settings;
	}

	/** 1 when the address lies within the shop's delivery distance (km), else 0. */
	private int isOK(JSONObject address, JSONObject shop) {
		return Db.distance(address.getDoubleValue("latitude"), address.getDoubleValue("longitude"), shop.getDoubleValue("latitude"),
				shop.getDoubleValue("longitude")) <= taSettings(db, shop.getIntValue("id")).getDoubleValue("distance") * 1000 ? 1 : 0;
	}

	/**
	 * What is left to pay in money for the user's unpaid order (info: orderid, balance, drinksMoney, userAddressId) with
	 * these vouchers, the balance and, for a delivery, the fee to an address in range; null when one of them does not fit.
	 */
	private JSONObject bill(Req r, JSONObject info, JSONArray vouchers) {
		JSONObject order = mine(r, info.getIntValue("orderid"));
		if (order == null || order.getIntValue("state") != 0) {
			return null;
		}
		int shopid = order.getIntValue("shopid");
		double price = order.getDoubleValue("price"), balance = info.getDoubleValue("balance");
		double voucherMoney = new ShaopiaoApi(db).money(vouchers, shopid, price - info.getDoubleValue("drinksMoney"), r.userId());
		JSONObject bill = new JSONObject();
		if (order.getIntValue("TAstate") == 1) {
			JSONObject address = db.byId("addresses", info.getIntValue("userAddressId"));
			if (address == null || address.getIntValue("userid") != r.userId() || isOK(address, db.byId("shops", shopid)) == 0) {
				return null;
			}
			bill.put("address", address);
			bill.put("fee", taSettings(db, shopid).getDoubleValue("money"));
		}
		double pay = round(price + bill.getDoubleValue("fee") - voucherMoney - balance);
		if (voucherMoney < 0 || balance < 0 || balance > new WalletApi(db).usable(r.userId(), shopid) + 0.005 || pay < 0) {
			return null;
		}
		bill.put("order", order);
		bill.put("vouchers", vouchers == null ? new JSONArray() : vouchers);
		bill.put("balance", balance);
		bill.put("pay", pay);
		return bill;
	}

	/** The bill is paid: the balance and vouchers are spent, the delivery noted, and the order gets its code and state. */
	private void settle(JSONObject bill, int payMarking, long deliveryTime, String description) {
		JSONObject order = bill.getJSONObject("order"), address = bill.getJSONObject("address");
		new WalletApi(db).spend(order.getIntValue("userid"), order.getIntValue("shopid"), bill.getDoubleValue("balance"),
				order.getString("shop_name") + "消费");
		for (Object id : bill.getJSONArray("vouchers")) {
			db.delete("shaopiaos", db.byId("shaopiaos", Db.toInt(id)));
		}
		if (address != null) {
			order.put("TAname", address.getString("name"));
			order.put("TAphone", address.getString("phone"));
			order.put("TAaddress", address.getString("city") + address.getString("regions") + address.getString("address"));
			order.put("TAmoney", bill.getDoubleValue("fee"));
			order.put("price", order.getDoubleValue("price") + bill.getDoubleValue("fee"));
			order.put("deliveryTime", deliveryTime);
			order.put("TADescription", description);
		}
		order.put("price2", bill.getDoubleValue("pay"));
		order.put("balance", bill.getDoubleValue("balance"));
		order.put("payMarking", payMarking);
		order.put("order_key", String.format("%04d%08d", new Random().nextInt(10000), order.getLongValue("id")));
		order.put("state", order.getIntValue("TAstate") == 1 ? 9 : 1);
	}

	/** Cancels the user's unpaid order. */
	public Object order_cancel(Req r) {
		JSONObject order = mine(r, r.i("orderid", -1));
		boolean unpaid = order != null && order.getIntValue("state") == 0;
		if (unpaid) {
			order.put("state", -1);
		}
		return message(unpaid);
	}

	/** The amount to pay with Alipay; the order stays unpaid until Alipay confirms, which its stand-in never does. */
	public Object orders_advance(Req r) {
		JSONObject info = r.info(), bill = bill(r, info, info.getJSONArray("shaoPiaos"));
		JSONObject result = message(bill != null && bill.getDoubleValue("pay") > 0);
		if (bill != null) {
			result.put("price", bill.getDoubleValue("pay"));
		}
		return result;
	}

	/** A WeChat prepay order for the amount to pay; the order stays unpaid until WeChat confirms. */
	public Object order_weixinPrepay(Req r) {
		JSONObject info = r.info(), bill = bill(r, info, info.getJSONArray("shaopiaos")), result = new JSONObject();
		if (bill == null || bill.getDoubleValue("pay") <= 0) {
			result.put("return_code", "FAIL");
			result.put("return_msg", "订单不能支付");
			return result;
		}
		long now = System.currentTimeMillis();
		result.put("return_code", "SUCCESS");
		result.put("return_msg", "OK");
		result.put("result_code", "SUCCESS");
		result.put("trade_type", "APP");
		result.put("appid", "WECHAT_APP_ID_PLACEHOLDER");
		result.put("mch_id", "1230000109");
		result.put("prepay_id", "wx" + now + info.getString("orderid"));
		result.put("nonce_str", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
		result.put("package", "Sign=WXPay");
		result.put("timestamp", now / 1000);
		result.put("price", bill.getDoubleValue("pay"));
		result.put("sign", MD5.getMessageDigest((result.getString("prepay_id") + result.getString("nonce_str") + now / 1000).getBytes())
				.toUpperCase());
		return result;
	}

	/** The payment state of the order as WeChat tells it: 0 unpaid, 2 paid, 3 refunding, 4 closed, -1 no order. */
	public Object order_weixinOrderQuery(Req r) {
		JSONObject order = db.byId("orders", r.info().getIntValue("orderid")), result = message(true);
		int state = order == null ? -2 : order.getIntValue("state");
		result.put("orderState", state == -2 ? "-1" : state == 0 ? "0" : state == -1 ? "4" : state == 2 || state == 3 ? "3" : "2");
		return result;
	}

	/** One page of the user's orders, newest first: state 0 the unpaid ones, 1 those paid (in any later state). */
	public Object order_getMyOrders(Req r) {
		List<JSONObject> orders = new ArrayList<JSONObject>();
		for (JSONObject order : db.where("orders", "userid", r.userId())) {
			int state = order.getIntValue("state");
			if (r.i("state", 0) == 0 ? state == 0 : state > 0) {
				orders.add(view(db, order));
			}
		}
		Collections.sort(orders, NEWEST);
		return ShopApi.list(Db.page(orders, r.i("page", 1), r.i("limit", 20)));
	}

	/** An order's lines as a bare array, or noResult. */
	public Object order_getOrderDetail(Req r) {
		JSONObject order = db.byId("orders", r.i("orderid", -1));
		return order == null ? "noResult" : order.getJSONArray("lines");
	}

	/** The user's addresses, each with isOK (within the shop's delivery distance), and the shop's delivery fee. */
	public Object orders_getTAaddress(Req r) {
		JSONObject shop = db.byId("shops", r.i("shopid", -1));
		if (shop == null) {
			return message(false);
		}
		List<JSONObject> addresses = new ArrayList<JSONObject>();
		for (JSONObject address : db.where("addresses", "userid", r.userId())) {
			JSONObject row = (JSONObject) address.clone();
			row.put("isOK", isOK(address, shop));
			addresses.add(row);
		}
		JSONObject result = message(true);
		result.put("money", taSettings(db, shop.getIntValue("id")).getDoubleValue("money"));
		result.put("list", addresses);
		return result;
	}

	/** A pay-the-bill order of the typed amount at the shop; answers what is left to pay after the vouchers and balance. */
	public Object orders_shortcutOrder(Req r) {
		JSONObject info = r.info(), shop = db.byId("shops", info.getIntValue("shopid"));
		if (shop == null || info.getDoubleValue("price") <= 0) {
			return message(false);
		}
		JSONObject order = UserApi.pick(info, "shopid", "rname", "rmobile", "price");
		order.put("shop_name", shop.getString("name"));
		order.put("shortcutpay", 1);
		order.put("TAstate", 0);
		order.put("lines", new JSONArray());
		open(order, r.userId());
		info.put("orderid", order.get("id"));
		JSONObject bill = bill(r, info, info.getJSONArray("shaopiaos"));
		if (bill == null) {
			db.delete("orders", order);
			return message(false);
		}
		JSONObject result = message(true);
		result.put("price", bill.getDoubleValue("pay"));
		result.put("id", order.getLongValue("id"));
		result.put("mtime", order.getLongValue("mtime"));
		return result;
	}

	/** Asks a refund of the user's paid order not yet taken on: 1, 0 when its state allows none, -1 when not the user's. */
	public Object order_refund(Req r) {
		JSONObject order = mine(r, r.i("orderid", -1));
		if (order == null) {
			return "-1";
		}
		int state = order.getIntValue("state");
		if (state != 1 && state != 9) {
			return "0";
		}
		order.put("state", 2);
		return "1";
	}

	/** One order with its goods ("odetail"), as the customer's, the shop's and the deliverer's pages read it. */
	public Object orders_getOrderInfo(Req r) {
		JSONObject order = db.byId("orders", r.i("orderid", -1));
		if (order == null) {
			return message(false);
		}
		JSONObject result = view(db, order);
		result.put("message", "1");
		result.put("odetail", order.getJSONArray("lines"));
		return result;
	}

	/** The user confirms receiving a paid or delivered order: the trade is done (7). */
	private Object confirm(Req r) {
		JSONObject order = mine(r, r.i("orderid", -1));
		boolean ok = order != null && (order.getIntValue("state") == 1 || order.getIntValue("state") == 11);
		if (ok) {
			complete(db, order);
		}
		return message(ok);
	}

	/** Confirm receipt from the paid order's button. */
	public Object orders_myConfirm(Req r) {
		return confirm(r);
	}

	/** Confirm receipt from the title bar while the order is delivered. */
	public Object orders_userConfirm(Req r) {
		return confirm(r);
	}

	/** Pays an order that the vouchers and balance cover wholly. */
	public Object order_zeroPay(Req r) {
		JSONObject info = new JSONObject();
		for (String key : new String[] { "orderid", "balance", "drinksMoney", "userAddressId" }) {
			info.put(key, r.p(key));
		}
		JSONObject bill = bill(r, info, JSON.parseArray(r.has("shaopiaos") ? r.p("shaopiaos") : "[]"));
		boolean covered = bill != null && bill.getDoubleValue("pay") == 0;
		if (covered) {
			settle(bill, 2, (long) r.d("deliveryTime"), r.p("description"));
		}
		return message(covered);
	}

	/** The user's delivery addresses. */
	public Object user_getUserAddress(Req r) {
		return ShopApi.list(db.where("addresses", "userid", r.userId()));
	}

	/** The address sent, written into the row; a default one (state 1) makes the user's others not default. */
	private boolean write(Req r, JSONObject row) {
		JSONObject info = r.info();
		for (String key : new String[] { "name", "phone", "city", "regions", "address" }) {
			if (info.getString(key) == null || info.getString(key).trim().equals("")) {
				return false;
			}
			row.put(key, info.getString(key));
		}
		row.put("latitude", info.getDoubleValue("latitude"));
		row.put("longitude", info.getDoubleValue("longitude"));
		row.put("state", info.getIntValue("state") == 1 ? 1 : 0);
		row.put("userid", r.userId());
		if (row.getIntValue("state") == 1) {
			for (JSONObject other : db.where("addresses", "userid", r.userId())) {
				other.put("state", 0);
			}
		}
		return true;
	}

	/** Adds a delivery address. */
	public Object user_addUserAddress(Req r) {
		JSONObject row = new JSONObject();
		boolean ok = write(r, row);
		if (ok) {
			db.insert("addresses", row);
		}
		return message(ok);
	}

	/** Changes one of the user's addresses. */
	public Object user_updateUserAddress(Req r) {
		JSONObject row = db.byId("addresses", r.info().getIntValue("addressid"));
		return message(row != null && row.getIntValue("userid") == r.userId() && write(r, row));
	}

	/** Deletes one of the user's addresses. */
	public Object user_delUserAddress(Req r) {
		JSONObject row = db.byId("addresses", r.i("addressid", -1));
		return message(row != null && row.getIntValue("userid") == r.userId() && db.delete("addresses", row));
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
		JSONObject user = db.byId("users", order.getIntValue("userid"));
		JSONObject shop = db.byId("shops", order.getIntValue("shopid"));
		row.put("nickname", user == null ? "" : user.getString("nickname"));
		row.put("mobile", order.getString("rmobile") != null ? order.getString("rmobile") : user == null ? "" : user.getString("mobile"));
		row.put("shopname", shop == null ? "" : shop.getString("name"));
		row.put("shopName", row.getString("shopname"));
		row.put("oldPrice", row.getDoubleValue("price"));
		row.put("lastPrice", row.getDoubleValue("price2"));
		row.put("toShop", toShop(order));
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
		return ShopApi.list(rows);
	}

	/** What the shop gets for the order: what was paid plus the wallet balance used. */
	private static double toShop(JSONObject order) {
		return order.getDoubleValue("price2") + order.getDoubleValue("balance");
	}

	/** The order is done: the shop's wallet gets what the shop is owed. */
	static void complete(Db db, JSONObject order) {
		order.put("state", 7);
		JSONObject income = new JSONObject();
		income.put("shopId", order.getIntValue("shopid"));
		income.put("orderid", order.getLongValue("id"));
		income.put("title", "订单收入");
		income.put("income", toShop(order));
		income.put("mtime", System.currentTimeMillis());
		income.put("state", 1);
		db.insert("shopBalances", income);
	}

	/** A shop's paid orders, not shipped (state=0: paid, to accept, accepted) or shipped (state=1). */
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

	/** The shop accepts a delivery order (state=1) or hands an accepted one to its deliverers (state=2). */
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

	/** The shop ships a paid order whose code (order_key) the customer shows: the order is done. */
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
	 * A deliverer's orders: those the shops the user assists handed to delivery and nobody took
	 * yet (state=0), or those the user took (state=2).
	 */
	public Object orders_getTAUserOrder(Req r) {
		int userId = r.userId();
		List<JSONObject> orders = new ArrayList<JSONObject>();
		for (JSONObject order : db.rows("orders")) {
			boolean waiting = order.getIntValue("state") == 10 && order.getIntValue("deliveryState") == 1
					&& !order.containsKey("deliverer") && ShopApi.member(db, userId, order.getIntValue("shopid")) != null;
			if (r.i("state", 0) == 0 ? waiting : order.getIntValue("deliverer") == userId) {
				orders.add(order);
			}
		}
		return list(db, orders, r);
	}

	/** A deliverer of the shop takes an order handed to delivery: it is on its way. */
	public Object orders_acceptTAOrder(Req r) {
		JSONObject order = db.byId("orders", r.i("orderid", -1));
		if (order == null || order.getIntValue("state") != 10 || order.getIntValue("deliveryState") != 1
				|| order.containsKey("deliverer") || ShopApi.member(db, r.userId(), order.getIntValue("shopid")) == null) {
			return ShopApi.message("-1");
		}
		order.put("state", 11);
		order.put("deliverer", r.userId());
		return ShopApi.message("1");
	}
}
