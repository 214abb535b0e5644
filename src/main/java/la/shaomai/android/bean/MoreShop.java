/*
 * Holds one shop's listing: identity, branch, address, phone, type, average price, bulletin,
 * decorate values, city, photo, coordinates, owner, grades, review count, categories and regions.
 * Every field is a String, including the numeric ones, so callers parse them themselves. The
 * accessors copy values in and out without checks or conversion.
 */
package la.shaomai.android.bean;

public class MoreShop {
	private String id;
	private String name;
	private String branch_name;// 分店名称：
	private String address;// 地址：
	private String telephone;// 电话：
	private String type;// 类型信息：
	/**
	 * Kept as text, so an empty or non-numeric value makes Double.parseDouble throw
	 * NumberFormatException.
	 */
	private String avgPrice;// 平均消费金额：
	/**
	 * A String rather than a boolean, so a check has to compare its text.
	 */
	private String confirm;
	private String bulletin;// 公告：
	private String decorate;
	private String decorate_small;
	private String city;// 城市信息：
	private String photo_url;
	/**
	 * Longitude and latitude are separate strings. Both must be parsed before a position can be
	 * built, and an empty one fails to parse.
	 */
	private String longitude;// 经度/：
	private String latitude;// 纬度：
	private String owner_id;
	/**
	 * The three grades and avg_rating are strings too. Compare them as numbers only after parsing,
	 * because string order puts "10" before "9".
	 */
	private String decoration_grade;
	private String product_grade;
	private String service_grade;
	private String avg_rating;
	/**
	 * Also text, so arithmetic needs Integer.parseInt first; otherwise "12" + 1 gives "121".
	 */
	private String reviewCount;
	/**
	 * categories and regions are single strings, not lists, and any splitting is left to callers.
	 */
	private String categories;
	private String regions;
	public String getAddress() {
		return address;
	}
	public String getAvgPrice() {
		return avgPrice;
	}
	public String getAvg_rating() {
		return avg_rating;
	}
	public String getBranch_name() {
		return branch_name;
	}
	public String getBulletin() {
		return bulletin;
	}
	public String getCategories() {
		return categories;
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
	public String getDecorate_small() {
		return decorate_small;
	}
	public String getDecoration_grade() {
		return decoration_grade;
	}
	public String getId() {
		return id;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getName() {
		return name;
	}
	public String getOwner_id() {
		return owner_id;
	}
	public String getPhoto_url() {
		return photo_url;
	}

	public String getProduct_grade() {
		return product_grade;
	}
	public String getRegions() {
		return regions;
	}

	public String getReviewCount() {
		return reviewCount;
	}
	public String getService_grade() {
		return service_grade;
	}

	public String getTelephone() {
		return telephone;
	}
	public String getType() {
		return type;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAvgPrice(String avgPrice) {
		this.avgPrice = avgPrice;
	}
	public void setAvg_rating(String avg_rating) {
		this.avg_rating = avg_rating;
	}
	public void setBranch_name(String branch_name) {
		this.branch_name = branch_name;
	}
	public void setBulletin(String bulletin) {
		this.bulletin = bulletin;
	}
	public void setCategories(String categories) {
		this.categories = categories;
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
	public void setDecorate_small(String decorate_small) {
		this.decorate_small = decorate_small;
	}
	public void setDecoration_grade(String decoration_grade) {
		this.decoration_grade = decoration_grade;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOwner_id(String owner_id) {
		this.owner_id = owner_id;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
	public void setProduct_grade(String product_grade) {
		this.product_grade = product_grade;
	}
	public void setRegions(String regions) {
		this.regions = regions;
	}
	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}
	public void setService_grade(String service_grade) {
		this.service_grade = service_grade;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setType(String type) {
		this.type = type;
	}

}
