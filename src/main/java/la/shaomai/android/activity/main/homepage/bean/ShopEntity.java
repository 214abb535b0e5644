/*
 * Serializable shop record with plain getters and setters and no validation. latitude, longitude
 * and avg_rating have no access modifier, so same-package code can read them without the getters.
 */
package la.shaomai.android.activity.main.homepage.bean;

import java.io.Serializable;

public class ShopEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String photo_url;
	private int confirm;
	private String telephone;

	/**
	 * Coordinates are stored as float, which has a 24-bit mantissa. For a longitude such as 116.4
	 * the spacing between float values is 2^-17, about 7.6e-6 degrees, so finer precision from a
	 * double source is lost.
	 */
	float latitude;
	float longitude;
	float avg_rating;
	private String address;
	private String city;
	private String regions;
	private String decorate;
	private int juli;
	private String branch_name;
	private int TAid;
	
	public String getAddress() {
		return address;
	}
	public float getAvg_rating() {
		return avg_rating;
	}
	public String getBranch_name() {
		return branch_name;
	}
	public String getCity() {
		return city;
	}
	public int getConfirm() {
		return confirm;
	}
	public String getDecorate() {
		return decorate;
	}
	public int getId() {
		return id;
	}
	public int getJuli() {
		return juli;
	}
	public float getLatitude() {
		return latitude;
	}
	public float getLongitude() {
		return longitude;
	}
	public String getName() {
		return name;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public String getRegions() {
		return regions;
	}
	public int getTAid() {
		return TAid;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAvg_rating(float avg_rating) {
		this.avg_rating = avg_rating;
	}
	public void setBranch_name(String branch_name) {
		this.branch_name = branch_name;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setConfirm(int confirm) {
		this.confirm = confirm;
	}
	public void setDecorate(String decorate) {
		this.decorate = decorate;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setJuli(int juli) {
		this.juli = juli;
	}
	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
	public void setRegions(String regions) {
		this.regions = regions;
	}
	/**
	 * The parameter differs from the field only in case, so plain assignment reaches the field
	 * without this.
	 */
	public void setTAid(int tAid) {
		TAid = tAid;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	
	
	
}
