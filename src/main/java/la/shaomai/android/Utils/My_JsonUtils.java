/*
 * Converts server JSON text into the app's bean objects and builds JSON request bodies from beans.
 * Parsers read fixed keys with org.json getters, so a missing key or a wrong type throws. List
 * parsers that catch Exception then return null. Jsonmyshopddetailed, getUsers, getmodifypd and
 * selectorderdetail catch only JSONException and return whatever they had built by then. Builders
 * return the JSON string, or an empty string if building failed.
 */
package la.shaomai.android.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.shaomai.android.adapter.ItemDetail;
import la.shaomai.android.bean.AddPd;
import la.shaomai.android.bean.FriendEntity;
import la.shaomai.android.bean.ModifyPd;
import la.shaomai.android.bean.MyShaopiaoEntity;
import la.shaomai.android.bean.MyShopList;
import la.shaomai.android.bean.OrderDetail;
import la.shaomai.android.bean.PdEntity;
import la.shaomai.android.bean.Pics;
import la.shaomai.android.bean.ShopEntity;
import la.shaomai.android.bean.UsersEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_JsonUtils {
	/**
	 * Expects a top-level array of objects with id, city, num, nickname and image. One bad element
	 * discards the whole result, returning null instead of the items parsed before it.
	 */
	public static List<FriendEntity> JsonFriendEntity(String response) {
		List<FriendEntity> list = null;
		try {
			list = new ArrayList<FriendEntity>();
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				// A non-object element makes this cast throw ClassCastException, which the
				// Exception handler turns into a null result.
				JSONObject object = (JSONObject) array.get(i);
				FriendEntity entity = new FriendEntity();
				entity.setId(object.getInt("id"));
				entity.setCity(object.getString("city"));
				entity.setNum(object.getInt("num"));
				entity.setNickname(object.getString("nickname"));
				entity.setImage(object.getString("image"));
				list.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Same all-or-nothing rule as JsonFriendEntity. Each element must also carry shopid, which
	 * SelectShaoPiao does not read.
	 */
	public static List<MyShaopiaoEntity> JsonToList2(String response) {
		List<MyShaopiaoEntity> list = null;
		try {
			list = new ArrayList<MyShaopiaoEntity>();
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = (JSONObject) array.get(i);
				MyShaopiaoEntity entity = new MyShaopiaoEntity();
				entity.setId(object.getInt("id"));
				entity.setShopid(object.getInt("shopid"));
				entity.setShop_name(object.getString("shop_name"));
				entity.setUser_image(object.getString("user_image"));
				entity.setValue(object.getDouble("value"));
				entity.setMin_consume(object.getInt("min_consume"));
				entity.setShop_image(object.getString("shop_image"));
				entity.setUser_name(object.getString("user_name"));
				list.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Maps each row onto ItemDetail: title to text, income to price, mtime to serial and privState
	 * to quantity.
	 */
	public static List<ItemDetail> JsonTransaction(String response) {
		List<ItemDetail> list = null;
		try {
			list = new ArrayList<ItemDetail>();
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = (JSONObject) array.get(i);
				ItemDetail itemDetail = new ItemDetail();
				itemDetail.setText(object.getString("title"));
				itemDetail.setPrice(object.getDouble("income"));
				itemDetail.setSerial(Long.valueOf(object.getLong("mtime")));
				itemDetail.setQuantity(object.getInt("privState"));
				list.add(itemDetail);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Returns a map with keys "shopentity" and "pdlist". Both are put only after the shop and
	 * every pd entry parse, so a failure midway yields an empty map, while text that is not a JSON
	 * object yields null.
	 */
	public static Map<String, Object> Jsonmyshopddetailed(String response) {
		Map<String, Object> map = null;
		JSONObject object;
		try {
			object = new JSONObject(response);
			map = new HashMap<String, Object>();
			JSONObject shop = object.getJSONObject("shop");
			ShopEntity shopEntity = new ShopEntity();
			shopEntity.setOwner_id(shop.getInt("owner_id"));
			shopEntity.setOwner_name(shop.getString("owner_name"));
			shopEntity.setOwner_image(shop.getString("owner_image"));
			shopEntity.setConfirm(shop.getInt("confirm"));
			shopEntity.setId(shop.getInt("id"));
			shopEntity.setAddress(shop.getString("address"));
			shopEntity.setPhoto_url(shop.getString("photo_url"));
			shopEntity.setType(shop.getString("type"));
			shopEntity.setCity(shop.getString("city"));
			shopEntity.setTelephone(shop.getString("telephone"));// 电话
			shopEntity.setAlipay(shop.getString("alipay"));// 账号
			shopEntity.setDecorate(shop.getString("decorate"));// 详情
			shopEntity.setAlipay_name(shop.getString("alipay_name"));// 支付宝用户名
			shopEntity.setAlipay(shop.getString("alipay"));// 支付宝账号
			shopEntity.setRegions(shop.getString("regions"));// 商圈
			shopEntity.setTelephone(shop.getString("telephone"));// 电话
			shopEntity.setName(shop.getString("name"));
			List<PdEntity> plist = new ArrayList<PdEntity>();
			JSONArray array = object.getJSONArray("pd");
			for (int i = 0; i < array.length(); i++) {
				PdEntity pdEntity = new PdEntity();
				JSONObject obj = array.getJSONObject(i);
				pdEntity.setName(obj.getString("name"));// 商品名字
				pdEntity.setPic(obj.getString("pic"));// 商品主图
				// The JSON key is "des" while the bean setter is setDesc; updatepd writes it back
				// under "des".
				pdEntity.setDesc(obj.getString("des"));// 商品描述
				pdEntity.setPrice(obj.getDouble("price"));// 商品价格
				pdEntity.setCategory(obj.getString("category"));
				pdEntity.setId(obj.getInt("id"));
				plist.add(pdEntity);
			}
			map.put("shopentity", shopEntity);
			map.put("pdlist", plist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Parses like JsonToList2 without shopid, then filters the entries. Example with price 50: an
	 * entry with min_consume 30 and value 10 is kept; min_consume 80 is dropped, as is value 0.
	 * Any exception returns null.
	 */
	public static List<MyShaopiaoEntity> SelectShaoPiao(String response, double price) {
		List<MyShaopiaoEntity> selectList = null;
		try {
			selectList = new ArrayList<MyShaopiaoEntity>();
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				MyShaopiaoEntity entity = new MyShaopiaoEntity();
				entity.setId(obj.getInt("id"));
				entity.setShop_name(obj.getString("shop_name"));
				entity.setUser_image(obj.getString("user_image"));
				entity.setValue(obj.getDouble("value"));
				entity.setUser_name(obj.getString("user_name"));
				entity.setMin_consume(obj.getInt("min_consume"));
				entity.setShop_image(obj.getString("shop_image"));
				// 只保留可用于该金额且有余额的券
				if (price >= entity.getMin_consume()) {
					if (entity.getValue() > 0) {
						selectList.add(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			selectList = null;
		}
		return selectList;
	}

	/**
	 * Serialises an AddPd into a body with shopid, name, price, pic, des, category and url. A
	 * JSONException leaves the empty string as the result.
	 */
	public static String addpd(AddPd addpd) {
		String params = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("shopid", addpd.getShopid());
			jsonObject.put("name", addpd.getName());
			jsonObject.put("price", addpd.getPrice());
			jsonObject.put("pic", addpd.getPic());
			jsonObject.put("des", addpd.getDes());
			jsonObject.put("category", addpd.getCategory());
			jsonObject.put("url", addpd.getUrl());
			params = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static String addsp(String pd, PdEntity pdentity, int shopid) {
		JSONObject jsonObject = new JSONObject();
		if (shopid != -1) {
			try {
				jsonObject.put("name", pdentity.getName());
				jsonObject.put("price", pdentity.getPrice());
				jsonObject.put("pic", pdentity.getPic());
				jsonObject.put("des", pdentity.getDesc());
				jsonObject.put("category", pdentity.getCategory());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Unlike the other list parsers, the array sits under a "list" key of a top-level object. A
	 * missing "list" key returns null.
	 */
	public static List<MyShopList> getShopList(String response) {
		List<MyShopList> list = null;
		try {
			list = new ArrayList<MyShopList>();
			JSONArray array = new JSONObject(response).getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = (JSONObject) array.get(i);
				MyShopList entity = new MyShopList();
				entity.setId(object.getInt("id"));
				entity.setBranchName(object.getString("branch_name"));
				entity.setName(object.getString("name"));
				entity.setCity(object.getString("city"));
				entity.setPhotoUrl(object.getString("photo_url"));
				entity.setRegions(object.getString("regions"));
				list.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * A missing or mistyped key stops parsing there, returning an entity whose remaining fields
	 * are unset. Only text that is not a JSON object returns null.
	 */
	public static UsersEntity getUsers(String response) {
		JSONObject object;
		UsersEntity usersEntity = null;
		try {
			object = new JSONObject(response);
			usersEntity = new UsersEntity();
			usersEntity.setMobile(object.getString("mobile"));
			usersEntity.setNickname(object.getString("nickname"));
			usersEntity.setName(object.getString("name"));
			usersEntity.setCity(object.getString("city"));
			usersEntity.setRegions(object.getString("regions"));
			usersEntity.setAddress(object.getString("address"));
			usersEntity.setImage(object.getString("image"));
			usersEntity.setSign(object.getString("sign"));
			usersEntity.setPost(object.getString("post"));
			usersEntity.setAge(object.getInt("age"));
			usersEntity.setTag(object.getString("tag"));
			usersEntity.setSex(object.getInt("sex"));
			usersEntity.setNum(object.getInt("num"));
			usersEntity.setMypocket(object.getDouble("mypocket"));
			usersEntity.setAlipay(object.getString("alipay"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return usersEntity;
	}

	/**
	 * Fills the product fields, then builds the pics list. setUrls runs only if every pics entry
	 * parses; otherwise the returned bean has no urls set.
	 */
	public static ModifyPd getmodifypd(String response) {
		JSONObject object;
		ModifyPd modifyPd = null;
		try {
			object = new JSONObject(response);
			modifyPd = new ModifyPd();
			modifyPd.setName(object.getString("name"));
			modifyPd.setPrice(object.getDouble("price"));
			modifyPd.setPic(object.getString("pic"));
			modifyPd.setDes(object.getString("des"));
			modifyPd.setId(object.getInt("id"));
			List<Pics> list = new ArrayList<Pics>();
			JSONArray array = object.getJSONArray("pics");
			for (int i = 0; i < array.length(); i++) {
				Pics pics = new Pics();
				JSONObject obj = array.getJSONObject(i);
				pics.setId(obj.getInt("id"));
				pics.setPickey(obj.getString("pickey"));
				pics.setUrl(obj.getString("url"));
				list.add(pics);
			}
			modifyPd.setUrls(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return modifyPd;
	}

	/**
	 * Unlike the parsers that catch Exception, a failing element keeps the entries already added,
	 * so callers may get a shorter list. Only text that is not a JSON array returns null.
	 */
	public static List<OrderDetail> selectorderdetail(String response) {
		JSONArray array;
		JSONObject object;
		List<OrderDetail> list = null;
		try {
			array = new JSONArray(response);
			list = new ArrayList<OrderDetail>();
			for (int i = 0; i < array.length(); i++) {
				object = array.getJSONObject(i);
				OrderDetail orderDetail = new OrderDetail();
				orderDetail.setCount(object.getInt("count"));
				orderDetail.setName(object.getString("name"));
				orderDetail.setPic(object.getString("pic"));
				orderDetail.setPrice(object.getDouble("price"));
				orderDetail.setShopid(object.getInt("shopid"));
				list.add(orderDetail);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds a one-key body, e.g. updatemySex("sex", 1) gives {"sex":1}. Any exception is
	 * swallowed without logging, and the empty string is returned.
	 */
	public static String updatemySex(String key, int value) {
		JSONObject object;
		String params = "";
		try {
			object = new JSONObject();
			object.put(key, value);
			params = object.toString();
		} catch (Exception e) {
		}
		return params;
	}

	/**
	 * String counterpart of updatemySex, with the same one-key shape and the same silent
	 * empty-string result on failure.
	 */
	public static String updatemymessage(String key, String value) {
		JSONObject object;
		String params = "";
		try {
			object = new JSONObject();
			object.put(key, value);
			params = object.toString();
		} catch (Exception e) {
		}
		return params;
	}

	/**
	 * Like addpd but for an update: adds the entity id as "pdid" and sends no shopid or url.
	 */
	public static String updatepd(PdEntity pdEntity) {
		JSONObject jsonObject;
		String params = "";
		try {
			jsonObject = new JSONObject();
			jsonObject.put("name", pdEntity.getName());
			jsonObject.put("price", pdEntity.getPrice());
			jsonObject.put("pic", pdEntity.getPic());
			jsonObject.put("des", pdEntity.getDesc());
			jsonObject.put("category", pdEntity.getCategory());
			jsonObject.put("pdid", pdEntity.getId());
			params = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
}
