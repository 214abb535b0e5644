/*
 * Holds one shop's record: identity, contact text, category and region strings, image references,
 * owner details and int flags, each behind a plain getter and setter. Every String field is null
 * and every int zero until set, and no setter checks or converts its input.
 */
package la.shaomai.android.bean;

public class ShopEntity {

     private String name;
     /**
      * id is an int here, whereas ShopMode2 keeps its id as a String.
      */
     private int id;
     private String telephone;
     private String address;
     private String categories;
     private String regions;
	 private String photo_url;
	 /**
	  * confirm and focus are ints here, while ShopMode2 and ShopMode3 keep confirm as a String, so
	  * code copying between these beans must convert.
	  */
	 private int confirm;
	 private String city;
	 private String alipay;
	 private String type;
	 private String decorate;
	 private int focus;
	 private int owner_id;
	 private String owner_image;
	 private String owner_name;
	 private String pd_cate;
	 /**
	  * Only this field starts with a capital letter, yet its accessors are still named
	  * getAlipay_name and setAlipay_name.
	  */
	 private String Alipay_name;
	 private String decorate_small;
	 
	 
	public String getAddress() {
		return address;
	}
	public String getAlipay() {
		return alipay;
	}
	public String getAlipay_name() {
		return Alipay_name;
	}
	public String getCategories() {
		return categories;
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
	public String getDecorate_small() {
		return decorate_small;
	}
	public int getFocus() {
		return focus;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getOwner_id() {
		return owner_id;
	}
	public String getOwner_image() {
		return owner_image;
	}
	public String getOwner_name() {
		return owner_name;
	}
	public String getPd_cate() {
		return pd_cate;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public String getRegions() {
		return regions;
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
	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare
	 * assignment writes the field without a this prefix.
	 */
	public void setAlipay_name(String alipay_name) {
		Alipay_name = alipay_name;
	}
	public void setCategories(String categories) {
		this.categories = categories;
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
	public void setDecorate_small(String decorate_small) {
		this.decorate_small = decorate_small;
	}
	public void setFocus(int focus) {
		this.focus = focus;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOwner_id(int owner_id) {
		this.owner_id = owner_id;
	}
	public void setOwner_image(String owner_image) {
		this.owner_image = owner_image;
	}
	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}
	public void setPd_cate(String pd_cate) {
		this.pd_cate = pd_cate;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
	public void setRegions(String regions) {
		this.regions = regions;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
