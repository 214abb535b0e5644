package la.shaomai.android.Utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import la.shaomai.android.bean.MoreShop;
import la.shaomai.android.bean.ShopInfo.ShopMode;

/**
 * 商家搜索结果的解析
 */
public class MyJson {

	/** A bare array of shops (shop/search). */
	public static List<MoreShop> getMoreShopList(String json) {
		return JSON.parseArray(json, MoreShop.class);
	}

	/** The businesses of a business search reply {"status":"OK","businesses":[...]}. */
	public static List<ShopMode> getShopList(String json) {
		return JSON.parseArray(JSON.parseObject(json).getString("businesses"), ShopMode.class);
	}
}
