/*
 * Holds one entry of a shop list: name, photo, city, regions, id, branch name, a confirm value and
 * a permission array, as a bean that is not serializable.
 */
package la.shaomai.android.bean.myshop.bean;

import com.alibaba.fastjson.JSONArray;

public class ShopList {

	private String name;
	private String photo_url;
	private String city;
	private String regions;
	private int id;
	private String branch_name;
	private int confirm;
	/**
	 * Kept as fastjson's untyped JSONArray, a List of Object, so callers must check or convert
	 * each element's type themselves; it is null until set.
	 */
	private JSONArray permission;
	public String getBranch_name() {
		return branch_name;
	}
	public String getCity() {
		return city;
	}
	public int getConfirm() {
		return confirm;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	/**
	 * Returns the same array object, so edits to it change this entry.
	 */
	public JSONArray getPermission() {
		return permission;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public String getRegions() {
		return regions;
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
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPermission(JSONArray permission) {
		this.permission = permission;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
	public void setRegions(String regions) {
		this.regions = regions;
	}
	
	
	
}
