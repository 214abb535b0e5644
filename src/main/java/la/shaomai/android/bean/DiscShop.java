/*
 * A ShopEntity with a mobile number and a photos string added.
 */
package la.shaomai.android.bean;

public class DiscShop extends ShopEntity {

	private String mobile;
	private String photos;

	public String getMobile() {
		return mobile;
	}
	public String getPhotos() {
		return photos;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setPhotos(String photos) {
		this.photos = photos;
	}

}
