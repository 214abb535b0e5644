// Local replacement server: products, their pictures and tags ([D*], [T*], [I*]).
package la.shaomai.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PdApi {
	private final Db db;

	PdApi(Db db) {
		this.db = db;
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

	/** [D1] One page of a shop's products of a category. */
	public Object pd_getPdByType(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject pd : Db.page(products(r.i("shopid", -1), r.i("typeId", -1)), r.i("page", 1), r.i("row", 20))) {
			list.add(item(pd));
		}
		JSONObject result = new JSONObject();
		result.put("message", "1");
		result.put("list", list);
		return result;
	}

	/** [D2] A product's name, description, price and picture addresses. */
	public Object pd_getPdInfo(Req r) {
		JSONObject pd = db.byId("products", r.i("pdid", -1));
		JSONObject result = new JSONObject();
		result.put("message", pd == null ? "-1" : "1");
		if (pd != null) {
			JSONArray pics = new JSONArray();
			for (int i = 0; i < pd.getJSONArray("pics").size(); i++) {
				pics.add(pd.getJSONArray("pics").getJSONObject(i).getString("url"));
			}
			result.put("pics", pics);
			result.putAll(UserApi.pick(pd, "name", "des", "price"));
		}
		return result;
	}

	/** [D3] A product's pictures, or noResult. */
	public Object pd_morePic(Req r) {
		JSONObject pd = db.byId("products", r.i("pdid", -1));
		List<JSONObject> pics = new ArrayList<JSONObject>();
		for (int i = 0; pd != null && i < pd.getJSONArray("pics").size(); i++) {
			pics.add(UserApi.pick(pd.getJSONArray("pics").getJSONObject(i), "id", "url"));
		}
		return pics.isEmpty() ? "noResult" : pics;
	}

	/** [T1] A shop's tag groups, each with its tags. */
	public Object pdTag_getPdTag(Req r) {
		List<JSONObject> groups = new ArrayList<JSONObject>();
		for (JSONObject tag : db.where("pdTags", "shopid", r.i("shopid", -1))) {
			if (tag.getIntValue("type") == 0) {
				JSONObject group = (JSONObject) tag.clone();
				group.put("tags", db.where("pdTags", "parentid", tag.getIntValue("id")));
				groups.add(group);
			}
		}
		JSONObject result = new JSONObject();
		result.put("message", "1");
		result.put("list", groups);
		return result;
	}
}
