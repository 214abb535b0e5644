// Local replacement server: shops, their search and filters.
package la.shaomai.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShopApi {
	private final Db db;

	ShopApi(Db db) {
		this.db = db;
	}

	static boolean sameCity(String city, String other) {
		return city.replace("市", "").equals(other == null ? "" : other.replace("市", ""));
	}

	static boolean anyRegion(String region) {
		return region == null || region.equals("") || region.equals("全城") || region.equals("全部");
	}

	/** Shops filtered by city, region, type and keyword, with juli (metres) from lat/lng, sorted and paged. */
	public Object shop_gets(Req r) {
		JSONObject info = r.info();
		final boolean located = info.containsKey("lat") && info.containsKey("lng");
		String km = info.getString("km");
		List<JSONObject> shops = new ArrayList<JSONObject>();
		for (JSONObject shop : db.rows("shops")) {
			String city = info.getString("city"), region = info.getString("region");
			String type = info.getString("type"), keyTag = info.getString("keyTag");
			if ((city != null && !city.equals("") && !sameCity(city, shop.getString("city")))
					|| (!anyRegion(region) && !region.equals(shop.getString("regions")))
					|| !ofType(type, shop)
					|| (keyTag != null && !keyTag.equals("") && !(shop.getString("name") + shop.getString("branch_name")).contains(keyTag))) {
				continue;
			}
			JSONObject row = (JSONObject) shop.clone();
			row.put("juli", juli(info, shop));
			if (located && km != null && !km.equals("") && Db.toInt(km) > 0 && row.getIntValue("juli") > Db.toInt(km) * 1000) {
				continue;
			}
			shops.add(row);
		}
		final String sort = info.getString("sort");
		Collections.sort(shops, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				if ("1".equals(sort)) {
					return a.getIntValue("juli") - b.getIntValue("juli");
				}
				if ("2".equals(sort)) {
					return Double.compare(b.getDoubleValue("avg_rating"), a.getDoubleValue("avg_rating"));
				}
				return a.getIntValue("id") - b.getIntValue("id");
			}
		});
		JSONObject result = message("1");
		result.put("data", Db.page(shops, r.i("page", 1), r.i("limit", 20)));
		return result;
	}

	/** Whether the shop is of the type or category asked for (any, when none is). */
	static boolean ofType(String type, JSONObject shop) {
		return type == null || type.equals("") || type.equals(shop.getString("type")) || type.equals(shop.getString("category"));
	}

	/** The shop's distance (metres) from the request's lat/lng, 0 without them. */
	static int juli(JSONObject info, JSONObject shop) {
		return info.containsKey("lat") && info.containsKey("lng") ? Db.distance(info.getDoubleValue("lat"),
				info.getDoubleValue("lng"), shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude")) : 0;
	}

	/** The hot shops of a city and region. */
	public Object shop_getShopSign(Req r) {
		List<JSONObject> shops = new ArrayList<JSONObject>();
		for (JSONObject shop : db.where("shops", "hot", 1)) {
			if (sameCity(r.p("city"), shop.getString("city"))
					&& (anyRegion(r.p("regions")) || r.p("regions").equals(shop.getString("regions")))) {
				shops.add(shop);
			}
		}
		return list(shops);
	}

	/** Shops whose name or branch holds the text, one page, or noResult. */
	public Object shop_search(Req r) {
		List<JSONObject> shops = new ArrayList<JSONObject>();
		for (JSONObject shop : db.rows("shops")) {
			if ((shop.getString("name") + shop.getString("branch_name")).contains(r.p("name"))) {
				shops.add(shop);
			}
		}
		shops = Db.page(shops, r.i("page", 1), r.i("limit", 20));
		return shops.isEmpty() ? "noResult" : shops;
	}

	/** The shops userid follows, or noResult. */
	public Object focus_gets(Req r) {
		List<JSONObject> shops = new ArrayList<JSONObject>();
		for (JSONObject focus : db.where("focus", "userid", r.i("userid", -1))) {
			JSONObject shop = db.byId("shops", focus.getIntValue("shopid"));
			JSONObject row = UserApi.pick(shop, "name", "photo_url");
			row.put("shopid", shop.getIntValue("id"));
			shops.add(row);
		}
		return shops.isEmpty() ? "noResult" : shops;
	}

	/** The users whose number or mobile is the given one. */
	public Object shop_searchMember(Req r) {
		List<JSONObject> members = new ArrayList<JSONObject>();
		for (JSONObject user : db.rows("users")) {
			if (r.p("number").equals(user.getString("num")) || r.p("number").equals(user.getString("mobile"))) {
				members.add(UserApi.pick(user, "id", "nickname", "num", "image"));
			}
		}
		return list(members);
	}

	/** The permissions the user holds in the shop: all of them for its owner, some for its assistants, none for others. */
	static List<Object> permissions(Db db, JSONObject user, JSONObject shop) {
		return user != null && shop != null && shop.getIntValue("owner_id") == user.getIntValue("id")
				? db.table("ownerPermissions") : user != null && shop != null && member(db, user.getIntValue("id"), shop.getIntValue("id")) != null
				? db.table("memberPermissions") : new JSONArray();
	}

	/** Whether the request's user holds the permission in the shop. */
	static boolean allowed(Db db, Req r, int shopid, String permission) {
		return permissions(db, r.user(), db.byId("shops", shopid)).contains(permission);
	}

	static JSONObject message(String message) {
		JSONObject result = new JSONObject();
		result.put("message", message);
		return result;
	}

	/** The answer "1" with the rows as its list. */
	static JSONObject list(Object rows) {
		JSONObject result = message("1");
		result.put("list", rows);
		return result;
	}

	/** The user's shops, each with the permissions the user holds in it. */
	public Object shop_getMyShop(Req r) {
		JSONObject user = r.user();
		List<JSONObject> shops = new ArrayList<JSONObject>();
		for (JSONObject shop : db.rows("shops")) {
			List<Object> permission = permissions(db, user, shop);
			if (!permission.isEmpty()) {
				JSONObject row = UserApi.pick(shop, "id", "name", "branch_name", "photo_url", "city", "regions", "confirm");
				row.put("permission", permission);
				shops.add(row);
			}
		}
		return list(shops);
	}

	/** A shop with its owner's nickname and picture, its categories (with their first products) and signature dishes. */
	public Object shop_getShopInfo(Req r) {
		JSONObject shop = db.byId("shops", r.i("shopid", -1));
		if (shop == null) {
			return message("-1");
		}
		JSONObject result = (JSONObject) shop.clone();
		JSONObject owner = db.byId("users", shop.getIntValue("owner_id"));
		result.put("message", "1");
		result.put("shopid", shop.getIntValue("id"));
		result.put("userid", shop.getIntValue("owner_id"));
		result.put("nickname", owner == null ? "" : owner.getString("nickname"));
		result.put("userimage", owner == null ? "" : owner.getString("image"));
		JSONObject settings = db.first("taSettings", "shopid", shop.getIntValue("id"));
		result.put("startMoney", settings == null ? 0 : settings.getDoubleValue("startMoney"));
		PdApi pds = new PdApi(db);
		List<JSONObject> types = new ArrayList<JSONObject>();
		for (JSONObject type : pds.types(shop.getIntValue("id"))) {
			JSONObject row = (JSONObject) type.clone();
			List<JSONObject> products = new ArrayList<JSONObject>();
			for (JSONObject pd : Db.page(pds.products(shop.getIntValue("id"), type.getIntValue("id")), 1, 3)) {
				products.add(PdApi.item(pd));
			}
			row.put("products", products);
			types.add(row);
		}
		List<JSONObject> signs = new ArrayList<JSONObject>();
		for (JSONObject pd : pds.products(shop.getIntValue("id"), -1)) {
			if (pd.getIntValue("shopSign") == 1) {
				signs.add(PdApi.item(pd));
			}
		}
		result.put("types", types);
		result.put("signPds", signs);
		return result;
	}

	/** Changes the shop's banner (decorate) or logo (photo_url). */
	public Object shop_modifyShop(Req r) {
		JSONObject shop = db.byId("shops", r.i("shopid", -1));
		if (shop == null || !allowed(db, r, shop.getIntValue("id"), "updateShopPic")) {
			return message("-1");
		}
		for (String key : new String[] { "decorate", "photo_url" }) {
			if (r.has(key)) {
				shop.put(key, r.p(key));
			}
		}
		return message("1");
	}

	/** Stores an application to open a shop, to be checked by the staff. */
	public Object shopFind_addShop(Req r) {
		JSONObject info = r.info();
		if (info.getString("name") == null || info.getString("name").equals("")) {
			return message("-1");
		}
		info.put("state", 0);
		db.insert("shopApplications", info);
		return message("1");
	}

	/** Which of the given business ids are confirmed shops here, as [{business_id}], or noResult. */
	public Object shop_getConfirms(Req r) {
		List<JSONObject> confirmed = new ArrayList<JSONObject>();
		JSONArray ids = JSON.parseArray(r.p("info"));
		for (int i = 0; ids != null && i < ids.size(); i++) {
			JSONObject shop = db.byId("shops", ids.getIntValue(i));
			if (shop != null && shop.getIntValue("confirm") == 1) {
				JSONObject row = new JSONObject();
				row.put("business_id", shop.getIntValue("id"));
				confirmed.add(row);
			}
		}
		return confirmed.isEmpty() ? "noResult" : confirmed;
	}

	/**
	 * The outside business search, answered from the shops here: those of the city and region
	 * whose name or address holds the keyword, with the distance (metres, -1 without a position);
	 * sort 7 is nearest first.
	 */
	public Object v1_business_find_businesses(Req r) {
		boolean located = r.has("latitude") && r.has("longitude");
		List<JSONObject> businesses = new ArrayList<JSONObject>();
		for (JSONObject shop : db.rows("shops")) {
			if (!sameCity(r.p("city"), shop.getString("city"))
					|| (!anyRegion(r.p("region")) && !r.p("region").equals(shop.getString("regions")))
					|| !(shop.getString("name") + shop.getString("branch_name") + shop.getString("address")).contains(r.p("keyword"))) {
				continue;
			}
			JSONObject business = UserApi.pick(shop, "name", "address", "telephone", "city", "latitude", "longitude",
					"avg_rating", "photo_url");
			business.put("business_id", shop.getIntValue("id"));
			business.put("regions", Arrays.asList(shop.getString("regions")));
			business.put("distance", located ? Db.distance(r.d("latitude"), r.d("longitude"),
					shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude")) : -1);
			businesses.add(business);
		}
		if ("7".equals(r.p("sort"))) {
			Collections.sort(businesses, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return a.getIntValue("distance") - b.getIntValue("distance");
				}
			});
		}
		JSONObject result = new JSONObject();
		result.put("status", "OK");
		result.put("businesses", businesses);
		return result;
	}

	/** A shop a user reports or invites (DiscShop), stored; answers 1. */
	public Object shopFind_add(Req r) {
		LocalServer.log("shop reported: " + db.insert("shopFinds", r.info()).toJSONString());
		return "1";
	}

	/** The user's row among the shop's assistants (who also deliver its orders), or null. */
	static JSONObject member(Db db, int userId, int shopid) {
		for (JSONObject member : db.where("shopMembers", "shopid", shopid)) {
			if (member.getIntValue("userid") == userId) {
				return member;
			}
		}
		return null;
	}

	/** A shop's wallet: its balance and one page of its records, newest first. */
	public Object shop_balance(Req r) {
		List<JSONObject> records = db.where("shopBalances", "shopId", r.i("shopId", -1));
		double balance = 0;
		for (JSONObject record : records) {
			balance += record.getDoubleValue("income");
		}
		Collections.sort(records, OrderApi.NEWEST);
		JSONObject result = message("1");
		result.put("balance", balance);
		result.put("data", Db.page(records, r.i("page", 1), r.i("limit", 20)));
		return result;
	}

	/** The shop's owner and assistants. */
	public Object shop_getMember(Req r) {
		int shopid = r.i("shopid", -1);
		if (!allowed(db, r, shopid, "getMember")) {
			return message("-1");
		}
		List<JSONObject> members = new ArrayList<JSONObject>();
		members.add(UserApi.pick(db.byId("users", db.byId("shops", shopid).getIntValue("owner_id")), "id", "nickname", "num", "image", "city"));
		for (JSONObject member : db.where("shopMembers", "shopid", shopid)) {
			members.add(UserApi.pick(db.byId("users", member.getIntValue("userid")), "id", "nickname", "num", "image", "city"));
		}
		return list(members);
	}

	/** Makes the user an assistant of the shop: -2 when already its owner or assistant. */
	public Object shop_addMember(Req r) {
		int shopid = r.i("shopid", -1), userId = r.i("userId", -1);
		if (!allowed(db, r, shopid, "addMember") || db.byId("users", userId) == null) {
			return message("-1");
		}
		if (member(db, userId, shopid) != null || db.byId("shops", shopid).getIntValue("owner_id") == userId) {
			return message("-2");
		}
		JSONObject member = new JSONObject();
		member.put("shopid", shopid);
		member.put("userid", userId);
		db.insert("shopMembers", member);
		return message("1");
	}

	/** Removes an assistant from the shop: 2 when the user would remove themself. */
	public Object shop_delMember(Req r) {
		int shopid = r.i("shopid", -1), userId = r.i("userId", -1);
		if (!allowed(db, r, shopid, "delMember")) {
			return message("-1");
		}
		if (userId == r.userId()) {
			return message("2");
		}
		JSONObject member = member(db, userId, shopid);
		if (member == null) {
			return message("-1");
		}
		db.delete("shopMembers", member);
		return message("1");
	}

	/** The shop's delivery settings ({} when it has none). */
	public Object shop_getTAInfo(Req r) {
		JSONObject settings = db.first("taSettings", "shopid", r.i("shopid", -1));
		JSONObject result = message("1");
		result.put("data", settings == null ? new JSONObject() : UserApi.pick(settings, "distance", "startMoney", "money", "deliveryState"));
		return result;
	}

	/** Saves the shop's delivery settings: range (km), minimum order, fee, and who chooses delivery. */
	public Object shop_saveTAInfo(Req r) {
		int shopid = r.i("shopid", -1);
		if (!allowed(db, r, shopid, "saveTAInfo")) {
			return message("-1");
		}
		JSONObject settings = OrderApi.taSettings(db, shopid);
		JSONObject info = r.info();
		for (String key : new String[] { "distance", "startMoney", "money" }) {
			settings.put(key, info.getDoubleValue(key));
		}
		settings.put("deliveryState", info.getIntValue("deliveryState"));
		return message("1");
	}

	/** Binds the shop's Alipay account when the code is the last one sent to the user. */
	public Object shop_bindAlipay(Req r) {
		JSONObject shop = db.byId("shops", r.i("shopid", -1));
		if (shop == null || !allowed(db, r, shop.getIntValue("id"), "bindAlipay") || !UserApi.useCode(db, r.user(), r.p("code"))) {
			return message("-1");
		}
		shop.put("alipay", r.p("alipay"));
		shop.put("alipay_name", r.p("alipay_name"));
		return message("1");
	}
}
