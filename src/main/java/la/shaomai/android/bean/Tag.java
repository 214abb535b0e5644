/*
 * Holds one tag record as a mutable, serializable bean with plain getters and setters and no
 * checks on the values.
 */
package la.shaomai.android.bean;

import java.io.Serializable;

public class Tag implements Serializable {


	private static final long serialVersionUID = 1L;

	/**
	 * These fields are package-private, so classes in this package can read and write them without
	 * going through the accessors.
	 */
	int id;
	int parentid;
	int shopid;
	String tagName;
	int type;
	
	
	public int getId() {
		return id;
	}
	public int getParentid() {
		return parentid;
	}
	public int getShopid() {
		return shopid;
	}
	public String getTagName() {
		return tagName;
	}
	public int getType() {
		return type;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setParentid(int parentid) {
		this.parentid = parentid;
	}
	public void setShopid(int shopid) {
		this.shopid = shopid;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
	
}
