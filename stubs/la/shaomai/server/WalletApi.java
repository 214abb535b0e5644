// Local replacement server: the wallets.
package la.shaomai.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WalletApi {
	private final Db db;

	WalletApi(Db db) {
		this.db = db;
	}

	/** The user's wallet row (balance usable anywhere), made empty on first use. */
	JSONObject wallet(int userId) {
		JSONObject wallet = db.first("wallets", "userid", userId);
		if (wallet == null) {
			wallet = new JSONObject();
			wallet.put("userid", userId);
			wallet.put("balance", 0);
			db.insert("wallets", wallet);
		}
		return wallet;
	}

	/** The user's exclusive funds in all (-1 when none) and the shops they are kept for. */
	public Object pocket_get(Req r) {
		double money = 0;
		List<JSONObject> shops = new ArrayList<JSONObject>();
		for (JSONObject fund : db.where("privFunds", "userid", r.i("userid", -1))) {
			money += fund.getDoubleValue("money");
			shops.add(db.byId("shops", fund.getIntValue("shopid")));
		}
		JSONObject result = ShopApi.message("1");
		result.put("money", shops.isEmpty() ? -1 : money);
		result.put("list", shops);
		return result;
	}

	/** What the user can spend at the shop: the balance plus the shop's exclusive funds. */
	double usable(int userId, int shopid) {
		double balance = wallet(userId).getDoubleValue("balance");
		for (JSONObject fund : db.where("privFunds", "userid", userId)) {
			if (fund.getIntValue("shopid") == shopid) {
				balance += fund.getDoubleValue("money");
			}
		}
		return balance;
	}

	/** Pays the amount at the shop from the user's exclusive funds there first, then from the balance, with an expense record. */
	void spend(int userId, int shopid, double amount, String title) {
		if (amount <= 0) {
			return;
		}
		double left = amount;
		for (JSONObject fund : db.where("privFunds", "userid", userId)) {
			if (fund.getIntValue("shopid") == shopid) {
				double taken = Math.min(left, fund.getDoubleValue("money"));
				fund.put("money", fund.getDoubleValue("money") - taken);
				left -= taken;
			}
		}
		JSONObject wallet = wallet(userId);
		wallet.put("balance", Math.round((wallet.getDoubleValue("balance") - left) * 100) / 100.0);
		expense(userId, title, amount);
	}

	/** The user's record of an expense of that amount. */
	private void expense(int userId, String title, double amount) {
		JSONObject record = new JSONObject();
		record.put("userid", userId);
		record.put("title", title);
		record.put("income", -amount);
		record.put("mtime", System.currentTimeMillis());
		record.put("privState", 0);
		db.insert("walletRecords", record);
	}

	/** What the user can spend at the shop. */
	public Object pocket_getShopUsableMoeny(Req r) {
		JSONObject result = ShopApi.message("1");
		result.put("balance", usable(r.userId(), r.i("shopid", -1)));
		return result;
	}

	/** The user's balance. */
	public Object privPocket_getPrivMoney(Req r) {
		JSONObject result = new JSONObject();
		result.put("balance", wallet(r.userId()).getDoubleValue("balance"));
		return result;
	}

	/** One page of the user's records, newest first: state 2 all, 0 income, 1 expense. */
	public Object pocket_balanceInfo(Req r) {
		int state = r.i("state", 2);
		List<JSONObject> records = new ArrayList<JSONObject>();
		for (JSONObject record : db.where("walletRecords", "userid", r.userId())) {
			double income = record.getDoubleValue("income");
			if (state == 2 || (state == 0 && income > 0) || (state == 1 && income < 0)) {
				records.add(record);
			}
		}
		Collections.sort(records, OrderApi.NEWEST);
		records = Db.page(records, r.i("page", 1), r.i("limit", 20));
		if (records.isEmpty()) {
			return "noResult";
		}
		JSONObject result = new JSONObject();
		result.put("message", 1);
		result.put("list", records);
		return result;
	}

	/** Takes the amount from the balance to the user's Alipay (1 yuan of it is the fee under 200); 0 when short. */
	public Object pocket_withdraw(Req r) {
		JSONObject wallet = wallet(r.userId());
		double amount = r.d("amount"), balance = wallet.getDoubleValue("balance");
		if (amount <= 0 || amount > balance) {
			return "0";
		}
		wallet.put("balance", balance - amount);
		expense(r.userId(), amount < 200 ? "提现到支付宝(含1元手续费)" : "提现到支付宝", amount);
		return "1";
	}
}
