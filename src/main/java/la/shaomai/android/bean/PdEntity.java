/*
 * PdEntity2 with a category string added.
 */
package la.shaomai.android.bean;

public class PdEntity extends PdEntity2 {

	private static final long serialVersionUID = 1L;
	private String category;

	public String getCategory() {
		return category;
	}
	/**
	 * desc is another name for des: both accessors go through PdEntity2's getDes and setDes, so
	 * only one value is stored.
	 */
	public String getDesc() {
		return getDes();
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setDesc(String desc) {
		setDes(desc);
	}

}
