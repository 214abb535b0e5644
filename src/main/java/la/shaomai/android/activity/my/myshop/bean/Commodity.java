/*
 * Serializable product bean: the name, picture url, price, id and tag ids come with the product,
 * while count, shopSign, map, typeid, isDrinks and shopid are set locally. It only stores and
 * returns values through getters and setters, with no validation or derived state.
 */
package la.shaomai.android.activity.my.myshop.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 商品类
 */
public class Commodity implements Serializable
{
	/**
	 * Kept fixed so serialized instances stay readable; changing it makes earlier serialized forms
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/** 商品名 */
	private String name;
	/** 商品图片url */
	private String pic;
	/** 价格 */
	private double price;
	/** id */
	private int id;
	/** 本地添加的购物数量 默认0 */
	private int count = 0;
	/**本地 去标签的对勾 */
	private int shopSign;

	//商品标签
	private int[] pdTagIds;
	/**本地 用来判断重量 数量 大小杯 */
	private Map<Integer, Integer> map;
	/**本地 商品二级分类id */
	private int typeid;
	/**本地 商品是否是酒水*/
	private int isDrinks;
	/**本地 商品所属店铺的ID*/
	private int shopid;

	public int getCount() {
		return count;
	}

	public int getId() {
		return id;
	}

	public int getIsDrinks() {
		return isDrinks;
	}

	/**
	 * Returns the stored map itself, so a caller's edits change this commodity's state.
	 */
	public Map<Integer, Integer> getMap() {
		return map;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public int[] getPdTagIds() {
		return pdTagIds;
	}

	public String getPic() {
		return pic;
	}

	public double getPrice() {
		return price;
	}

	public int getShopSign() {
		return shopSign;
	}

	public int getShopid() {
		return shopid;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsDrinks(int isDrinks) {
		this.isDrinks = isDrinks;
	}

	public void setMap(Map<Integer, Integer> map) {
		this.map = map;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPdTagIds(int[] pdTagIds) {
		this.pdTagIds = pdTagIds;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setShopSign(int shopSign) {
		this.shopSign = shopSign;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}
}
