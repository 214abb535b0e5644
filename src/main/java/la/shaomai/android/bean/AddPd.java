/*
 * A product to be added: the fields of PdEntityAdd plus the id of its shop and a category string.
 */
package la.shaomai.android.bean;

public class AddPd extends PdEntityAdd {

	private static final long serialVersionUID = 1L;
	private int shopid;
	private String category;

	public String getCategory() {
		return category;
	}
	public int getShopid() {
		return shopid;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

}
