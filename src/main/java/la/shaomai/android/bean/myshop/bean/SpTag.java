/*
 * Models a tag tree in one serializable type: each SpTag carries its own id, parent id, shop, name
 * and type, and may hold child SpTag objects in tags.
 */
package la.shaomai.android.bean.myshop.bean;

import java.io.Serializable;
import java.util.List;

public class SpTag implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private int parentid;
	private long shopid;
	private String tagName;
	private int type;
	/**
	 * Nested lists are serialized with their parent, so every child list must be a serializable
	 * implementation; null means no children were set.
	 */
	private List<SpTag> tags;

	public int getId() {
		return id;
	}

	public int getParentid() {
		return parentid;
	}

	public long getShopid() {
		return shopid;
	}

	public String getTagName() {
		return tagName;
	}

	public List<SpTag> getTags() {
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

	public void setShopid(long shopid) {
		this.shopid = shopid;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void setTags(List<SpTag> tags) {
		this.tags = tags;
	}

	public void setType(int type) {
		this.type = type;
	}

}
