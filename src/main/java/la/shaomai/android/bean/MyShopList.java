/*
 * Serializable shop summary with id, name, branch name, city, regions and photo url. Only id, name
 * and photoUrl can be read back; branchName, city and regions have setters only.
 */
package la.shaomai.android.bean;

import java.io.Serializable;

public class MyShopList implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String branchName;
	private String city;
	private String regions;
	private String photoUrl;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public void setRegions(String regions) {
		this.regions = regions;
	}

}
