/*
 * Holds a mall's details as a serializable bean: identity, names, picture, location, opening
 * hours, parking text, contact numbers, Alipay account fields, a user count and a state. Each
 * field has a plain getter and setter with no checks, so any value, including a null string, is
 * stored as given.
 */
package la.shaomai.android.bean.mymall;

import java.io.Serializable;

/**
 * 类描述： 商场详情 实体对象
 */
public class MallDetail implements Serializable {
	
	/**
	 * Fixed at 1L; Java serialization compares this value when reading objects back, so changing
	 * it makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String nickname;
	private String storeName;
	private String pic;
	/**
	 * Coordinates are doubles that default to 0.0 when never set, which cannot be told apart from
	 * a real 0.0 value.
	 */
	private double longitude;
	private double latitude;
	private String address;
	private String region;
	private String city;
	private String shopHours;
	private String parkInfo;
	private String mobile;
	private String phone;
	/**
	 * Kept as raw strings with no format check.
	 */
	private String alipay;
	private String alipay_name;
	/**
	 * Plain ints, so both read 0 until set.
	 */
	private int userNum;
	private int storeState;
	
	/**
	 * Static accessor that returns the serialVersionUID constant; it touches no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAddress() {
		return address;
	}
	public String getAlipay() {
		return alipay;
	}
	public String getAlipay_name() {
		return alipay_name;
	}
	public String getCity() {
		return city;
	}
	public long getId() {
		return id;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNickname() {
		return nickname;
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
	public int getStoreState() {
		return storeState;
	}
	public int getUserNum() {
		return userNum;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}
	public void setAlipay_name(String alipay_name) {
		this.alipay_name = alipay_name;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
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
	public void setStoreState(int storeState) {
		this.storeState = storeState;
	}
	public void setUserNum(int userNum) {
		this.userNum = userNum;
	}
	
	
	
}
