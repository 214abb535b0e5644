/*
 * Holds a store's address, rating, coordinates, contact, picture, hours and a userNum int, each
 * read and written through a plain accessor. It can be written with Java serialization under a
 * fixed serialVersionUID of 1.
 */
package la.shaomai.android.bean;

import java.io.Serializable;

public class StoreEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String address;
	private int id;
	/**
	 * avg_rating, latitude and longitude are floats, which keep about seven significant digits.
	 */
	private float avg_rating;
	private String city;
	/**
	 * For a coordinate between 64 and 128, float steps are 2^-17, about 0.0000076, so converting a
	 * double such as 121.4737 to a float to set it can shift it by up to about 0.0000038.
	 */
	private float latitude;
	private float longitude;
	private String parkInfo;
	private String phone;
	private String pic;
	private String region;
	private String shopHours;
	private String storeName;
	/**
	 * userNum is a primitive int, so it reads 0 when never set.
	 */
	private int userNum;

	public String getAddress() {
		return address;
	}

	public float getAvg_rating() {
		return avg_rating;
	}

	public String getCity() {
		return city;
	}

	public int getId() {
		return id;
	}

	public float getLatitude() {
		return latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public String getParkInfo() {
		return parkInfo;
	}

	public String getPhone() {
		return phone;
	}

	public String getPic() {
		return pic;
	}

	public String getRegion() {
		return region;
	}

	public String getShopHours() {
		return shopHours;
	}

	public String getStoreName() {
		return storeName;
	}

	public int getUserNum() {
		return userNum;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAvg_rating(float avg_rating) {
		this.avg_rating = avg_rating;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setParkInfo(String parkInfo) {
		this.parkInfo = parkInfo;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setShopHours(String shopHours) {
		this.shopHours = shopHours;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setUserNum(int userNum) {
		this.userNum = userNum;
	}

}
