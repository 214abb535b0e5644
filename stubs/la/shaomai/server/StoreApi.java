// Local replacement server: malls, their floors and shops ([M*], [F*]).
package la.shaomai.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StoreApi {
	private final Db db;

	StoreApi(Db db) {
		this.db = db;
	}

	static JSONObject list(Object list) {
		JSONObject result = new JSONObject();
		result.put("message", "1");
		result.put("list", list);
		return result;
	}

	/** [M14] The malls of a city whose name holds the query, paged. */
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
		return list(Db.page(stores, r.i("page", 1), r.i("rows", 20)));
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

	/** [F1] */
	public Object storeFloor_getStoreFloor(Req r) {
		return list(floors(r.i("storeid", -1)));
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

	/** [M7] A mall's floors, each with its shops. */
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
		return list(floors);
	}

	/** [M8] A floor's shops filtered by city, region, type and keyword, with juli (metres) from lat/lng, sorted and paged. */
	public Object store_getStoreShops(Req r) {
		JSONObject info = r.info();
		String city = info.getString("city"), region = info.getString("region");
		String type = info.getString("type"), keyTag = info.getString("keyTag");
		boolean located = info.containsKey("lat") && info.containsKey("lng");
		JSONObject floor = db.byId("floors", info.getIntValue("storeFloorId"));
		List<JSONObject> shops = new ArrayList<JSONObject>();
		for (JSONObject shop : floor == null ? new ArrayList<JSONObject>() : floorShops(floor)) {
			if ((city != null && !city.equals("") && !ShopApi.sameCity(city, shop.getString("city")))
					|| (!ShopApi.anyRegion(region) && !region.equals(shop.getString("regions")))
					|| (type != null && !type.equals("") && !type.equals(shop.getString("type"))
							&& !type.equals(shop.getString("category")))
					|| (keyTag != null && !keyTag.equals("") && !(shop.getString("name") + shop.getString("key")).contains(keyTag))) {
				continue;
			}
			shop.put("juli", located ? Db.distance(info.getDoubleValue("lat"), info.getDoubleValue("lng"),
					shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude")) : 0);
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
		return list(Db.page(shops, r.i("page", 1), r.i("rows", 20)));
	}
}
