/*
 * Serializable shaopiao record that links a shop, by id, name and image, with a user, by name and
 * image, and carries a value and a min_consume amount. Every field has a plain getter and setter
 * with no checks.
 */
package la.shaomai.android.bean;

import java.io.Serializable;

public class MyShaopiaoEntity implements Serializable {

	/**
	 * A fixed serial id keeps earlier serialized forms readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private int shopid;
	private String shop_name;
	private String shop_image;
	private String user_name;
	private String user_image;
	/**
	 * value is a double, while min_consume below is an int, so only value can hold a fraction.
	 */
	private double value;
	private int min_consume;

	public int getId() {
		return id;
	}
	public int getMin_consume() {
		return min_consume;
	}
	public String getShop_image() {
		return shop_image;
	}
	public String getShop_name() {
		return shop_name;
	}
	public int getShopid() {
		return shopid;
	}
	public String getUser_image() {
		return user_image;
	}
	public String getUser_name() {
		return user_name;
	}
	public double getValue() {
		return value;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMin_consume(int min_consume) {
		this.min_consume = min_consume;
	}
	public void setShop_image(String shop_image) {
		this.shop_image = shop_image;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public void setShopid(int shopid) {
		this.shopid = shopid;
	}
	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setValue(double value) {
		this.value = value;
	}

}
