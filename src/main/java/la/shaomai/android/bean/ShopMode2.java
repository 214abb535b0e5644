/*
 * Describes a shop with a name, coordinates, contact and location strings, a rating, a juli int, a
 * String id and an int TAid, each with a plain accessor. It can be written with Java serialization
 * under a fixed serialVersionUID of 1.
 */
package la.shaomai.android.bean;

import java.io.Serializable;

public class ShopMode2 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	/**
	 * The coordinates are Double wrappers and may be null when unset; passing one to code that
	 * needs a double unboxes it and throws NullPointerException in that case.
	 */
	private Double latitude;
	private Double longitude;
	private String telephone;
	private String address;
	/**
	 * avg_rating is a primitive double, so it reads 0.0 when unset, not null.
	 */
	private double avg_rating;
	private String city;
	private String regions;
	/**
	 * confirm is a String here, not an int as in ShopEntity.
	 */
	private String confirm;
	private String decorate;
	private String branch_name;
	private String photo_url;
	private int juli;

	/**
	 * id is a String while TAid is an int, so comparing this id with an int id from another bean
	 * needs a parse or conversion first.
	 */
	private String id;
	private int TAid;

	public String getAddress() {
		return address;
	}

	public double getAvg_rating() {
		return avg_rating;
	}

	public String getBranch_name() {
		return branch_name;
	}

	public String getCity() {
		return city;
	}

	public String getConfirm() {
		return confirm;
	}

	public String getDecorate() {
		return decorate;
	}

	public String getId() {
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

	public void setAvg_rating(double avg_rating) {
		this.avg_rating = avg_rating;
	}

	public void setBranch_name(String branch_name) {
		this.branch_name = branch_name;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setConfirm(String confirm) {
		this.confirm = confirm;
	}

	public void setDecorate(String decorate) {
		this.decorate = decorate;
	}

	public void setId(String id) {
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

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public void setRegions(String regions) {
		this.regions = regions;
	}

	public void setTAid(int tAid) {
		TAid = tAid;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
}
