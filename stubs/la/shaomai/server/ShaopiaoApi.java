// Local replacement server: vouchers ([V*]).
package la.shaomai.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ShaopiaoApi {
	private final Db db;

	ShaopiaoApi(Db db) {
		this.db = db;
	}

	/** [V1] One page of a user's vouchers and how many they hold in all; "noResult" for an empty page. */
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
}
