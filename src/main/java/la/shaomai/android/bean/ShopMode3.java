/*
 * Holds a shop entry with an int id, name and location strings, coordinates, rating, storeSign,
 * juli and nickname, each with a plain getter and setter. Unlike ShopMode2, it is not
 * Serializable.
 */
package la.shaomai.android.bean;

public class ShopMode3 {

	private int id;
	private String name;
	private String regions;
	/**
	 * storeSign is an int, and its setter does no range check.
	 */
	private int storeSign;
	/**
	 * confirm is a String, matching ShopMode2 rather than the int in ShopEntity.
	 */
	private String confirm;
	private String city;
	/**
	 * These are Double wrappers: they are null until set, and unboxing a null one throws
	 * NullPointerException.
	 */
	private Double latitude;
	private Double longitude;
	private String photo_url;
	/**
	 * shopAddress and address are separate fields, so setting one leaves the other unchanged.
	 */
	private String shopAddress;
	private String address;
	/**
	 * Both are primitives, so an unset rating reads 0.0 and an unset juli reads 0.
	 */
	private double avg_rating;
	private int juli;
	private String nickname;

	public String getAddress() {
		return address;
	}

	public double getAvg_rating() {
		return avg_rating;
	}

	public String getCity() {
		return city;
	}

	public String getConfirm() {
		return confirm;
	}

	public int getId() {
		return id;
	}

	public int getJuli() {
		return juli;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public String getRegions() {
		return regions;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public int getStoreSign() {
		return storeSign;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAvg_rating(double avg_rating) {
		this.avg_rating = avg_rating;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setConfirm(String confirm) {
		this.confirm = confirm;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setJuli(int juli) {
		this.juli = juli;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public void setRegions(String regions) {
		this.regions = regions;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public void setStoreSign(int storeSign) {
		this.storeSign = storeSign;
	}

}
