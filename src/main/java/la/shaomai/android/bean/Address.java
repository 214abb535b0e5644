/*
 * Serializable address record holding a contact name and phone, the address text, regions, city,
 * numeric state and isOK values, and coordinates. Latitude and longitude have setters but no
 * getters, so this class can't read them back.
 */
package la.shaomai.android.bean;

import java.io.Serializable;

public class Address implements Serializable {

	/**
	 * A fixed serial id lets instances serialized before a compatible field change still be read
	 * back.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String phone;
	private String address;
	private String regions;
	private String city;
	private int state;
	private double latitude;
	private double longitude;
	private int isOK;

	public String getAddress() {
		return address;
	}
	public String getCity() {
		return city;
	}
	public int getId() {
		return id;
	}
	public int getIsOK() {
		return isOK;
	}
	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public String getRegions() {
		return regions;
	}
	public int getState() {
		return state;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsOK(int isOK) {
		this.isOK = isOK;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setRegions(String regions) {
		this.regions = regions;
	}
	public void setState(int state) {
		this.state = state;
	}

}
