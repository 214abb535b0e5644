/*
 * Carries the same id, parent, shop, name and type fields as Tag, plus a list of Tag children, as
 * a serializable bean.
 */
package la.shaomai.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TagGroup implements Serializable{
	
	
	private static final long serialVersionUID = 1L;
	int id;
	int parentid;
	int shopid;
	String tagName;
	/**
	 * Declared as ArrayList, which is serializable, so a group can be serialized together with its
	 * Tag elements; it is null unless assigned.
	 */
	ArrayList<Tag> tags;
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
	public ArrayList<Tag> getTags() {
		return tags;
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
	public void setTags(ArrayList<Tag> tags) {
		this.tags = tags;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
	
}
