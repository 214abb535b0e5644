// Local replacement server: the menu and the server time.
package la.shaomai.server;

import com.alibaba.fastjson.JSONObject;

public class SystemApi {
	private final Db db;

	SystemApi(Db db) {
		this.db = db;
	}

	public Object system_getMenu(Req r) {
		JSONObject menu = (JSONObject) db.object("menu").clone();
		menu.put("message", "1");
		return menu;
	}

	public Object system_getSystemTime(Req r) {
		JSONObject result = ShopApi.message("1");
		result.put("time", System.currentTimeMillis());
		return result;
	}
}
