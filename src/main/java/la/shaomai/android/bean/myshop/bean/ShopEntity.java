/*
 * Holds a shop's profile as a serializable bean: ids for the shop and its user, name, photo,
 * decoration text, city, regions, address, phone, coordinates, Alipay account fields, user image,
 * nickname and type. Accessors come in getter and setter pairs with no checks, so values are
 * stored exactly as passed.
 */
package la.shaomai.android.bean.myshop.bean;

import java.io.Serializable;

public class ShopEntity implements Serializable {
	/**
	 * Fixed at 1L so Java serialization accepts streams written with this layout; changing it
	 * breaks reading of objects serialized before.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * shopid, like userid, is a long, unlike the int ids in ShopList and the tag beans, so values
	 * beyond the int range fit here.
	 */
	private long shopid;
	private String name;
	/**
	 * Underscored names carry into the bean property names photo_url and alipay_name, since those
	 * come from the accessor names.
	 */
	private String photo_url;
	private String decorate;
	private String city;
	private String regions;
	private String address;
	private String telephone;
	/**
	 * Doubles default to 0.0 when never set.
	 */
	private double latitude;
	private double longitude;
	private String alipay;
	private String alipay_name;
	private String userimage;
	private String nickname;
	private String type;
	private long userid;

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public long getShopid() {
		return shopid;
	}

	public void setShopid(long shopid) {
		this.shopid = shopid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public String getDecorate() {
		return decorate;
	}

	public void setDecorate(String decorate) {
		this.decorate = decorate;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegions() {
		return regions;
	}

	public void setRegions(String regions) {
		this.regions = regions;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}

	public String getAlipay_name() {
		return alipay_name;
	}

	public void setAlipay_name(String alipay_name) {
		this.alipay_name = alipay_name;
	}

	public String getUserimage() {
		return userimage;
	}

	public void setUserimage(String userimage) {
		this.userimage = userimage;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
