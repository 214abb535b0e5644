// Local replacement server: the wallets ([W*]).
package la.shaomai.server;

import com.alibaba.fastjson.JSONObject;

public class WalletApi {
	private final Db db;

	WalletApi(Db db) {
		this.db = db;
	}

	/** [W2] What the user's wallet holds, usable at the shop. */
	public Object pocket_getShopUsableMoeny(Req r) {
		JSONObject result = new JSONObject();
		result.put("message", "1");
		result.put("balance", r.user().getDoubleValue("mypocket"));
		return result;
	}
}
