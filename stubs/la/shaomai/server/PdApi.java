// Local replacement server: products, their pictures and tags.
package la.shaomai.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PdApi {
	private final Db db;

	PdApi(Db db) {
		this.db = db;
	}

	/** The shop's product, or null when it is not one of the shop's. */
	JSONObject product(int shopid, int pdid) {
		JSONObject pd = db.byId("products", pdid);
		return pd != null && pd.getIntValue("shopid") == shopid ? pd : null;
	}

	/** The shop's categories in their order. */
	List<JSONObject> types(int shopid) {
		List<JSONObject> types = db.where("pdTypes", "shopid", shopid);
		Collections.sort(types, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int order = a.getIntValue("typesort") - b.getIntValue("typesort");
				return order != 0 ? order : a.getIntValue("id") - b.getIntValue("id");
			}
		});
		return types;
	}

	/** A new picture of a product, under the next free picture id. */
	JSONObject picture(String url) {
		int id = 0;
		for (JSONObject pd : db.rows("products")) {
			JSONArray pics = pd.getJSONArray("pics");
			for (int i = 0; pics != null && i < pics.size(); i++) {
				id = Math.max(id, pics.getJSONObject(i).getIntValue("id"));
			}
		}
		JSONObject pic = new JSONObject();
		pic.put("id", id + 1);
		pic.put("pickey", url.substring(url.lastIndexOf('/') + 1));
		pic.put("url", url);
		return pic;
	}

	JSONArray pics(JSONObject pd) {
		if (pd.getJSONArray("pics") == null) {
			pd.put("pics", new JSONArray());
		}
		return pd.getJSONArray("pics");
	}

	/** The shop's tag groups, each with its tags; only the given ones, or all but the given ones. */
	List<JSONObject> tagGroups(int shopid, JSONArray ids, boolean only) {
		List<JSONObject> groups = new ArrayList<JSONObject>();
		for (JSONObject tag : db.where("pdTags", "shopid", shopid)) {
			if (tag.getIntValue("type") == 0 && ids.contains(tag.getIntValue("id")) == only) {
				JSONObject group = (JSONObject) tag.clone();
				group.put("tags", db.where("pdTags", "parentid", tag.getIntValue("id")));
				groups.add(group);
			}
		}
		return groups;
	}

	static JSONArray ids(String text) {
		JSONArray ids = text.trim().equals("") ? null : JSON.parseArray(text);
		return ids == null ? new JSONArray() : ids;
	}

	/** A shop's products on sale (state 1), of a category: -1 all, -2 none. */
	List<JSONObject> products(int shopid, int typeId) {
		List<JSONObject> products = new ArrayList<JSONObject>();
		for (JSONObject pd : db.where("products", "shopid", shopid)) {
			int type = pd.getIntValue("typeId");
			boolean typed = db.byId("pdTypes", type) != null;
			if (pd.getIntValue("state") == 1 && (typeId == -1 || typeId == -2 && !typed || typeId == type)) {
				products.add(pd);
			}
		}
		return products;
	}

	/** A product as the menu lists it. */
	static JSONObject item(JSONObject pd) {
		JSONObject item = UserApi.pick(pd, "id", "shopid", "price", "name", "pic", "des", "isDrinks", "shopSign", "pdTagIds");
		item.put("typeid", pd.getIntValue("typeId"));
		return item;
	}

	/** One page of a shop's products of a category. */
	public Object pd_getPdByType(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject pd : Db.page(products(r.i("shopid", -1), r.i("typeId", -1)), r.i("page", 1), r.i("row", 20))) {
			list.add(item(pd));
		}
		return ShopApi.list(list);
	}

	/** A product's name, description, price and picture addresses. */
	public Object pd_getPdInfo(Req r) {
		JSONObject pd = db.byId("products", r.i("pdid", -1));
		if (pd == null) {
			return ShopApi.message("-1");
		}
		JSONArray urls = new JSONArray();
		for (int i = 0; i < pics(pd).size(); i++) {
			urls.add(pics(pd).getJSONObject(i).getString("url"));
		}
		JSONObject result = ShopApi.message("1");
		result.put("pics", urls);
		result.putAll(UserApi.pick(pd, "name", "des", "price"));
		return result;
	}

	/** A product's pictures, or noResult. */
	public Object pd_morePic(Req r) {
		JSONObject pd = db.byId("products", r.i("pdid", -1));
		List<JSONObject> pics = new ArrayList<JSONObject>();
		for (int i = 0; pd != null && i < pics(pd).size(); i++) {
			pics.add(UserApi.pick(pics(pd).getJSONObject(i), "id", "url"));
		}
		return pics.isEmpty() ? "noResult" : pics;
	}

	/** A shop's tag groups, each with its tags. */
	public Object pdTag_getPdTag(Req r) {
		return ShopApi.list(tagGroups(r.i("shopid", -1), new JSONArray(), false));
	}

	/** The shop's categories and its products on sale, for its manager. */
	public Object pd_getShopPds(Req r) {
		int shopid = r.i("shopid", -1);
		if (!ShopApi.allowed(db, r, shopid, "getEditPdData")) {
			return ShopApi.message("-1");
		}
		List<JSONObject> pds = new ArrayList<JSONObject>();
		for (JSONObject pd : db.where("products", "shopid", shopid)) {
			if (pd.getIntValue("state") != 0) {
				JSONObject row = UserApi.pick(pd, "id", "shopid", "name", "price", "pic", "isDrinks");
				row.put("typeid", pd.getIntValue("typeId"));
				row.put("shopSign", pd.getIntValue("state"));
				pds.add(row);
			}
		}
		JSONObject result = ShopApi.list(pds);
		result.put("types", types(shopid));
		return result;
	}

	/** A product with its pictures. */
	public Object pd_getModifyPd(Req r) {
		JSONObject pd = db.byId("products", r.i("pdid", -1));
		if (pd == null) {
			return "-1";
		}
		JSONObject result = UserApi.pick(pd, "id", "name", "price", "pic", "des");
		result.put("pics", pics(pd));
		return result;
	}

	/** A product to edit: its fields, pictures, tag groups and the shop's categories, its own one marked. */
	public Object pd_getEditPdData(Req r) {
		int shopid = r.i("shopId", -1);
		JSONObject pd = product(shopid, r.i("pdid", -1));
		if (pd == null || !ShopApi.allowed(db, r, shopid, "getEditPdData")) {
			return ShopApi.message("-1");
		}
		JSONObject data = UserApi.pick(pd, "id", "name", "price", "pic", "des", "isDrinks");
		data.put("pdTagIds", JSON.toJSONString(pd.getJSONArray("pdTagIds")));
		data.put("urls", pics(pd));
		List<JSONObject> types = new ArrayList<JSONObject>();
		for (JSONObject type : types(shopid)) {
			JSONObject row = UserApi.pick(type, "id", "typeName");
			row.put("state", type.getIntValue("id") == pd.getIntValue("typeId") ? 1 : 0);
			types.add(row);
		}
		data.put("types", types);
		JSONObject result = ShopApi.message("1");
		result.put("data", data);
		return result;
	}

	/** Adds a product on sale, with its pictures and tag groups. */
	public Object pd_creatPd(Req r) {
		int shopid = r.i("shopid", -1);
		JSONObject info = r.info();
		JSONObject type = db.byId("pdTypes", info.getIntValue("typeId"));
		if (!ShopApi.allowed(db, r, shopid, "creatPd") || type == null || type.getIntValue("shopid") != shopid) {
			return ShopApi.message("-1");
		}
		JSONObject pd = UserApi.pick(info, "typeId", "name", "price", "pic", "des", "isDrinks");
		pd.put("shopid", shopid);
		pd.put("state", 1);
		pd.put("pdTagIds", ids(info.getString("pdTagIds") == null ? "" : info.getString("pdTagIds")));
		db.insert("products", pd);
		JSONArray urls = info.getJSONArray("url");
		for (int i = 0; urls != null && i < urls.size(); i++) {
			pics(pd).add(picture(urls.getString(i)));
		}
		return ShopApi.message("1");
	}

	/** Changes a product's fields; its tag groups change only when sent. */
	public Object pd_editPd(Req r) {
		int shopid = r.i("shopid", -1);
		JSONObject info = r.info();
		JSONObject pd = product(shopid, info.getIntValue("id"));
		if (pd == null || !ShopApi.allowed(db, r, shopid, "editPd")) {
			return ShopApi.message("-1");
		}
		pd.putAll(UserApi.pick(info, "typeId", "name", "price", "pic", "des", "isDrinks"));
		if (info.getString("pdTagIds") != null) {
			pd.put("pdTagIds", ids(info.getString("pdTagIds")));
		}
		return ShopApi.message("1");
	}

	/** Sets a product's state; 0 takes it off the menu. -2 without the permission. */
	public Object pd_pdState(Req r) {
		int shopid = r.i("shopid", -1);
		JSONObject pd = product(shopid, r.i("pdid", -1));
		if (!ShopApi.allowed(db, r, shopid, "pdState")) {
			return ShopApi.message("-2");
		}
		if (pd == null) {
			return ShopApi.message("-1");
		}
		pd.put("state", r.i("state", 0));
		return ShopApi.message("1");
	}

	/** The shop's tag groups of the given ids. */
	public Object pd_pdTagInfoByGroupIds(Req r) {
		return ShopApi.list(tagGroups(r.i("shopid", -1), ids(r.p("groupIds")), true));
	}

	/** The shop's tag groups a product can take: all but the ones it has. */
	public Object pd_pdAddGroupIds(Req r) {
		return ShopApi.list(tagGroups(r.i("shopid", -1), ids(r.p("groupIds")), false));
	}

	/** Adds a tag group (type 0) or a tag of a group (type 1); answers the new id. */
	public Object pdTag_addPdTag(Req r) {
		int shopid = r.i("shopid", -1);
		JSONObject info = r.info();
		int type = info.getIntValue("type"), parentid = type == 1 ? info.getIntValue("parentid") : 0;
		JSONObject parent = db.byId("pdTags", parentid);
		if (!ShopApi.allowed(db, r, shopid, "editPd") || info.getString("tagName") == null
				|| (type == 1 && (parent == null || parent.getIntValue("shopid") != shopid))) {
			return ShopApi.message("-1");
		}
		JSONObject tag = new JSONObject();
		tag.put("parentid", parentid);
		tag.put("shopid", shopid);
		tag.put("tagName", info.getString("tagName"));
		tag.put("type", type);
		JSONObject result = ShopApi.message("1");
		result.put("id", db.insert("pdTags", tag).getIntValue("id"));
		return result;
	}

	/** The shop's tag or tag group of that id, when the user may change it. */
	JSONObject tag(Req r, int tagId) {
		JSONObject tag = db.byId("pdTags", tagId);
		int shopid = r.i("shopid", -1);
		return tag != null && tag.getIntValue("shopid") == shopid && ShopApi.allowed(db, r, shopid, "editPd") ? tag : null;
	}

	/** Renames a tag or tag group. */
	public Object pdTag_updatePdTag(Req r) {
		JSONObject tag = tag(r, r.info().getIntValue("tagId"));
		if (tag == null || r.info().getString("tagName") == null) {
			return ShopApi.message("-1");
		}
		tag.put("tagName", r.info().getString("tagName"));
		return ShopApi.message("1");
	}

	/** Deletes a tag, or a tag group with its tags and its links to products. */
	public Object pdTag_delPdTag(Req r) {
		JSONObject tag = tag(r, r.i("tagId", -1));
		if (tag == null) {
			return ShopApi.message("-1");
		}
		for (JSONObject child : db.where("pdTags", "parentid", tag.getIntValue("id"))) {
			db.delete("pdTags", child);
		}
		for (JSONObject pd : db.where("products", "shopid", tag.getIntValue("shopid"))) {
			JSONArray linked = pd.getJSONArray("pdTagIds");
			if (linked != null) {
				linked.remove((Object) tag.getIntValue("id"));
			}
		}
		db.delete("pdTags", tag);
		return ShopApi.message("1");
	}

	/** Links the shop's tag groups to a product. */
	public Object pdTag_addPdTagRele(Req r) {
		int shopid = r.i("shopid", -1);
		JSONObject pd = product(shopid, r.i("pdid", -1));
		if (pd == null || !ShopApi.allowed(db, r, shopid, "editPd")) {
			return ShopApi.message("-1");
		}
		if (pd.getJSONArray("pdTagIds") == null) {
			pd.put("pdTagIds", new JSONArray());
		}
		for (JSONObject group : tagGroups(shopid, ids(r.p("shopTagids")), true)) {
			if (!pd.getJSONArray("pdTagIds").contains(group.getIntValue("id"))) {
				pd.getJSONArray("pdTagIds").add(group.getIntValue("id"));
			}
		}
		return ShopApi.message("1");
	}

	/** Unlinks a tag group from a product. */
	public Object pdTag_delPdTagRele(Req r) {
		int shopid = r.i("shopid", -1);
		JSONObject pd = product(shopid, r.i("pdid", -1));
		if (pd == null || !ShopApi.allowed(db, r, shopid, "editPd") || pd.getJSONArray("pdTagIds") == null
				|| !pd.getJSONArray("pdTagIds").remove((Object) r.i("shopTagid", -1))) {
			return ShopApi.message("-1");
		}
		return ShopApi.message("1");
	}

	/** Adds a picture to a product; answers its id and key, or -1. */
	public Object pic_addPic(Req r) {
		JSONObject pd = db.byId("products", r.i("detailid", -1));
		if (!r.p("type").equals("pd") || pd == null || !ShopApi.allowed(db, r, pd.getIntValue("shopid"), "editPd")) {
			return "-1";
		}
		JSONObject pic = picture(r.p("url"));
		pics(pd).add(pic);
		return UserApi.pick(pic, "id", "pickey");
	}

	/** Removes a picture of one of the shop's products. */
	public Object pic_abandonPic(Req r) {
		int shopid = r.i("shopid", -1);
		for (JSONObject pd : db.where("products", "shopid", shopid)) {
			for (int i = 0; i < pics(pd).size(); i++) {
				if (pics(pd).getJSONObject(i).getIntValue("id") == r.i("picid", -1) && ShopApi.allowed(db, r, shopid, "editPd")) {
					pics(pd).remove(i);
					return ShopApi.message("1");
				}
			}
		}
		return ShopApi.message("-1");
	}
}
