// Local replacement server: malls, their floors and shops.
package la.shaomai.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StoreApi {
	private final Db db;

	StoreApi(Db db) {
		this.db = db;
	}

	/** The malls of a city whose name holds the query, paged. */
	public Object store_getStore(Req r) {
		JSONObject info = r.info();
		String city = info.getString("city"), query = info.getString("query");
		List<JSONObject> stores = new ArrayList<JSONObject>();
		for (JSONObject store : db.rows("stores")) {
			if ((city == null || city.equals("") || ShopApi.sameCity(city, store.getString("city")))
					&& (query == null || store.getString("storeName").contains(query))) {
				stores.add(store);
			}
		}
		return ShopApi.list(Db.page(stores, r.i("page", 1), r.i("rows", 20)));
	}

	/** A mall's floors, lowest first. */
	List<JSONObject> floors(int storeId) {
		List<JSONObject> floors = db.where("floors", "storeId", storeId);
		Collections.sort(floors, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return a.getIntValue("floorNum") - b.getIntValue("floorNum");
			}
		});
		return floors;
	}

	public Object storeFloor_getStoreFloor(Req r) {
		return ShopApi.list(floors(r.i("storeid", -1)));
	}

	/**
	 * The shops of a floor as both shop lists read them, covers (storeSign 1) first: the storeShops row over
	 * its shop of the "shops" table, if it is one of ours (then id is that shop's id), over the mall's
	 * city, region, address and position.
	 */
	List<JSONObject> floorShops(JSONObject floor) {
		JSONObject store = db.byId("stores", floor.getIntValue("storeId"));
		int num = floor.getIntValue("floorNum");
		List<JSONObject> shops = new ArrayList<JSONObject>();
		for (JSONObject storeShop : db.where("storeShops", "storeFloorId", floor.get("id"))) {
			JSONObject shop = db.byId("shops", storeShop.getIntValue("shopId"));
			JSONObject row = new JSONObject();
			row.put("city", store.get("city"));
			row.put("regions", store.get("region"));
			row.put("address", store.getString("address") + " " + (num < 0 ? "B" + -num : num + "F"));
			row.put("latitude", store.get("latitude"));
			row.put("longitude", store.get("longitude"));
			row.put("confirm", 0);
			row.put("owner_id", 0);
			if (shop != null) {
				row.putAll(shop);
			}
			row.putAll(storeShop);
			row.put("id", shop != null ? shop.get("id") : storeShop.get("id"));
			row.put("shopFloorId", floor.get("id"));
			row.put("shopAddress", row.get("address"));
			JSONObject owner = db.byId("users", row.getIntValue("owner_id"));
			row.put("nickname", owner == null ? "" : owner.get("nickname"));
			shops.add(row);
		}
		Collections.sort(shops, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int bySign = b.getIntValue("storeSign") - a.getIntValue("storeSign");
				return bySign != 0 ? bySign : a.getIntValue("id") - b.getIntValue("id");
			}
		});
		return shops;
	}

	/** A mall's floors, each with its shops. */
	public Object store_getShopsAndFloor(Req r) {
		List<JSONObject> floors = new ArrayList<JSONObject>();
		for (JSONObject floor : floors(r.i("storeid", -1))) {
			List<JSONObject> shops = new ArrayList<JSONObject>();
			for (JSONObject shop : floorShops(floor)) {
				JSONObject item = new JSONObject();
				item.put("shopId", shop.get("id"));
				item.put("shopName", shop.get("name"));
				item.put("shopPic", shop.get("photo_url"));
				item.put("storeSign", shop.get("storeSign"));
				item.put("type", shop.get("type"));
				shops.add(item);
			}
			JSONObject row = (JSONObject) floor.clone();
			row.put("shop", shops);
			floors.add(row);
		}
		return ShopApi.list(floors);
	}

	/** A floor's shops (the floor fixes the mall, so not by city or region) filtered by type and keyword, with juli (metres) from lat/lng, sorted and paged. */
	public Object store_getStoreShops(Req r) {
		JSONObject info = r.info();
		String type = info.getString("type"), keyTag = info.getString("keyTag");
		JSONObject floor = db.byId("floors", info.getIntValue("storeFloorId"));
		List<JSONObject> shops = new ArrayList<JSONObject>();
		for (JSONObject shop : floor == null ? new ArrayList<JSONObject>() : floorShops(floor)) {
			if (!ShopApi.ofType(type, shop)
					|| (keyTag != null && !keyTag.equals("") && !(shop.getString("name") + shop.getString("key")).contains(keyTag))) {
				continue;
			}
			shop.put("juli", ShopApi.juli(info, shop));
			shops.add(shop);
		}
		final String sort = info.getString("sort");
		if ("1".equals(sort) || "2".equals(sort)) {
			Collections.sort(shops, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return "1".equals(sort) ? a.getIntValue("juli") - b.getIntValue("juli")
							: Double.compare(b.getDoubleValue("avg_rating"), a.getDoubleValue("avg_rating"));
				}
			});
		}
		return ShopApi.list(Db.page(shops, r.i("page", 1), r.i("rows", 20)));
	}

	// A mall owner's calls: his malls, their Alipay binding, floors, shops and income.

	/** The mall of the floor (or the mall itself) when the calling user owns it, else null. */
	JSONObject ownStore(Req r, int storeId) {
		JSONObject store = db.byId("stores", storeId);
		return store != null && store.getIntValue("userid") == r.userId() ? store : null;
	}

	JSONObject ownFloor(Req r, int floorId) {
		JSONObject floor = db.byId("floors", floorId);
		return floor != null && ownStore(r, floor.getIntValue("storeId")) != null ? floor : null;
	}

	/** The storeShops row of a mall shop by the id the lists show: its shop's id, or its own when it has none. */
	JSONObject ownStoreShop(Req r, int shopid) {
		for (JSONObject row : db.rows("storeShops")) {
			int id = row.getIntValue("shopId") > 0 ? row.getIntValue("shopId") : row.getIntValue("id");
			if (id == shopid) {
				return ownFloor(r, row.getIntValue("storeFloorId")) != null ? row : null;
			}
		}
		return null;
	}

	/** The state and Alipay binding of a mall (seed-mallowner.json), made when first asked. */
	JSONObject account(int storeId) {
		JSONObject account = db.first("storeAccounts", "storeId", storeId);
		if (account == null) {
			account = new JSONObject();
			account.put("storeId", storeId);
			account.put("storeState", 1);
			account.put("alipay", "");
			account.put("alipay_name", "");
			db.insert("storeAccounts", account);
		}
		return account;
	}

	/** The calling user's malls, with his name and mobile, the mall's state and Alipay account. */
	public Object store_getMyStores(Req r) {
		JSONObject user = r.user();
		List<JSONObject> malls = new ArrayList<JSONObject>();
		for (JSONObject store : db.where("stores", "userid", user.get("id"))) {
			JSONObject mall = (JSONObject) store.clone();
			JSONObject account = account(store.getIntValue("id"));
			mall.put("nickname", user.get("nickname"));
			mall.put("mobile", user.get("mobile"));
			mall.put("storeState", account.get("storeState"));
			mall.put("alipay", account.get("alipay"));
			mall.put("alipay_name", account.getString("alipay_name").equals("") ? user.get("name") : account.get("alipay_name"));
			malls.add(mall);
		}
		return ShopApi.list(malls);
	}

	public Object store_updateStore(Req r) {
		JSONObject info = r.info();
		JSONObject store = ownStore(r, info.getIntValue("storeid"));
		if (store == null) {
			return ShopApi.message("-1");
		}
		store.put("storeName", info.getString("name"));
		for (String key : new String[] { "address", "shopHours", "phone", "parkInfo", "pic" }) {
			store.put(key, info.getString(key));
		}
		return ShopApi.message("1");
	}

	/** Sends a code to the owner's mobile: the server's log. */
	public Object store_getStoreAliCode(Req r) {
		UserApi.sendCode(db, r.user(), 4);
		return ShopApi.message("1");
	}

	/** Binds the mall's Alipay account with the last code sent to its owner. */
	public Object store_updateAliPay(Req r) {
		JSONObject store = ownStore(r, r.i("storeid", -1));
		if (store == null || !UserApi.useCode(db, r.user(), r.p("code"))) {
			return ShopApi.message("-1");
		}
		JSONObject account = account(store.getIntValue("id"));
		account.put("alipay", r.p("alipay"));
		account.put("alipay_name", r.p("alipay_name"));
		return ShopApi.message("1");
	}

	/** The server's today at 0:00: the date of the setting shaomai.today (yyyy-MM-dd), else the real one. */
	static Calendar today() {
		Calendar day = Calendar.getInstance();
		String setting = System.getProperty("shaomai.today");
		if (setting != null) {
			String[] parts = setting.split("-");
			day.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
		}
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day;
	}

	/** Start of state 1 today, 2 this week (from Monday), 3 this month. */
	static long periodStart(int state) {
		Calendar start = today();
		if (state == 2) {
			start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		} else if (state == 3) {
			start.set(Calendar.DAY_OF_MONTH, 1);
		}
		return start.getTimeInMillis();
	}

	/** When an income record was made: its daysAgo and hour count from the server's today. */
	static long mtime(JSONObject record) {
		Calendar time = today();
		time.add(Calendar.DAY_OF_MONTH, -record.getIntValue("daysAgo"));
		time.add(Calendar.HOUR_OF_DAY, record.getIntValue("hour"));
		return time.getTimeInMillis();
	}

	/** A floor's income records of the period, newest first. */
	List<JSONObject> incomes(int floorId, int state) {
		List<JSONObject> records = new ArrayList<JSONObject>();
		for (JSONObject record : db.where("storeIncomes", "storeFloorId", floorId)) {
			if (mtime(record) >= periodStart(state)) {
				records.add(record);
			}
		}
		Collections.sort(records, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(mtime(b), mtime(a));
			}
		});
		return records;
	}

	/** Each floor of the mall with its income of the period. */
	public Object store_storeOperation(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject floor : floors(r.i("storeid", -1))) {
			double sum = 0;
			for (JSONObject record : incomes(floor.getIntValue("id"), r.i("state", 1))) {
				sum += record.getDoubleValue("income");
			}
			JSONObject row = UserApi.pick(floor, "id", "floorNum");
			row.put("income", sum);
			rows.add(row);
		}
		return ShopApi.list(rows);
	}

	/** A floor's income records of the period, paged, and their sum. */
	public Object store_storeOperationFloor(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		double sum = 0;
		for (JSONObject record : incomes(r.i("storeFloorId", -1), r.i("state", 1))) {
			JSONObject storeShop = db.byId("storeShops", record.getIntValue("storeShopId"));
			JSONObject shop = storeShop == null ? null : db.byId("shops", storeShop.getIntValue("shopId"));
			JSONObject row = UserApi.pick(record, "id", "income");
			row.put("mtime", mtime(record));
			row.put("shop_name", storeShop == null ? "" : storeShop.containsKey("name") ? storeShop.get("name") : shop.get("name"));
			row.put("shopAddress", storeShop == null ? "" : storeShop.containsKey("address") ? storeShop.get("address")
					: shop == null ? "" : shop.get("address"));
			sum += record.getDoubleValue("income");
			rows.add(row);
		}
		JSONObject result = ShopApi.list(Db.page(rows, r.i("page", 1), r.i("rows", 20)));
		result.put("sumIncome", sum);
		return result;
	}

	/** A new floor of the owner's mall; a floor number it has already is refused. */
	public Object storeFloor_addStoreFloor(Req r) {
		JSONObject store = ownStore(r, r.i("storeid", -1));
		if (store == null) {
			return ShopApi.message("-1");
		}
		for (JSONObject floor : floors(store.getIntValue("id"))) {
			if (floor.getIntValue("floorNum") == r.i("floorNum", 0)) {
				return ShopApi.message("-1");
			}
		}
		JSONObject floor = new JSONObject();
		floor.put("storeId", store.getIntValue("id"));
		floor.put("floorNum", r.i("floorNum", 0));
		floor.put("pic", r.p("pic"));
		db.insert("floors", floor);
		return ShopApi.message("1");
	}

	public Object storeFloor_editStoreFloor(Req r) {
		JSONObject floor = ownFloor(r, r.i("storeFloorid", -1));
		if (floor == null) {
			return ShopApi.message("-1");
		}
		floor.put("floorNum", r.i("floorNum", 0));
		floor.put("pic", r.p("pic"));
		return ShopApi.message("1");
	}

	/** Deletes a floor with the mall shops on it and their income records. */
	public Object storeFloor_delStoreFloor(Req r) {
		JSONObject floor = ownFloor(r, r.i("storeFloorid", -1));
		if (floor == null) {
			return ShopApi.message("-1");
		}
		for (String table : new String[] { "storeShops", "storeIncomes" }) {
			for (JSONObject row : db.where(table, "storeFloorId", floor.get("id"))) {
				db.delete(table, row);
			}
		}
		db.delete("floors", floor);
		return ShopApi.message("1");
	}

	/** Sets (state 1) or clears a shop as a cover of its floor: at most three covers a floor (-2). */
	public Object store_setStoreShopsCover(Req r) {
		JSONObject storeShop = ownStoreShop(r, r.i("shopid", -1));
		if (storeShop == null) {
			return ShopApi.message("-1");
		}
		int state = r.i("state", 0) == 1 ? 1 : 0;
		if (state == 1 && storeShop.getIntValue("storeSign") == 0) {
			int covers = 0;
			for (JSONObject row : db.where("storeShops", "storeFloorId", storeShop.get("storeFloorId"))) {
				covers += row.getIntValue("storeSign");
			}
			if (covers >= 3) {
				return ShopApi.message("-2");
			}
		}
		storeShop.put("storeSign", state);
		return ShopApi.message("1");
	}

	public Object store_delStoreShop(Req r) {
		JSONObject storeShop = ownStoreShop(r, r.i("shopid", -1));
		return ShopApi.message(storeShop != null && db.delete("storeShops", storeShop) ? "1" : "-1");
	}

	/** The fields of a mall shop from the form that adds or edits one. */
	static void fill(JSONObject storeShop, JSONObject info) {
		storeShop.put("storeFloorId", info.getIntValue("shopFloorId"));
		storeShop.put("name", info.getString("shopName"));
		storeShop.put("photo_url", info.getString("shopPic"));
		storeShop.put("type", info.getString("shopType"));
		storeShop.put("category", info.getString("shopType"));
		storeShop.put("key", info.getString("keyTag"));
		storeShop.put("owner_id", info.getIntValue("userid"));
		storeShop.put("address", info.getString("shopAddress"));
		storeShop.put("telephone", info.getString("telephone"));
	}

	/** A new shop on a floor of the owner's mall; -2 while the mall has no Alipay account. */
	public Object store_addStoreShop(Req r) {
		JSONObject info = r.info();
		JSONObject floor = ownFloor(r, info.getIntValue("shopFloorId"));
		if (floor == null || floor.getIntValue("storeId") != info.getIntValue("storeid")) {
			return ShopApi.message("-1");
		}
		if (account(floor.getIntValue("storeId")).getString("alipay").equals("")) {
			return ShopApi.message("-2");
		}
		JSONObject storeShop = new JSONObject();
		storeShop.put("shopId", 0);
		storeShop.put("storeSign", 0);
		fill(storeShop, info);
		db.insert("storeShops", storeShop);
		return ShopApi.message("1");
	}

	public Object store_updateStoreShop(Req r) {
		JSONObject info = r.info();
		JSONObject storeShop = ownStoreShop(r, info.getIntValue("shopid"));
		JSONObject floor = ownFloor(r, info.getIntValue("shopFloorId"));
		if (storeShop == null || floor == null) {
			return ShopApi.message("-1");
		}
		fill(storeShop, info);
		return ShopApi.message("1");
	}

	/** Makes a user the shopkeeper of a mall shop. */
	public Object store_updateShopManage(Req r) {
		JSONObject storeShop = ownStoreShop(r, r.i("shopid", -1));
		if (storeShop == null || db.byId("users", r.i("userid", -1)) == null) {
			return ShopApi.message("-1");
		}
		storeShop.put("owner_id", r.i("userid", -1));
		return ShopApi.message("1");
	}
}
