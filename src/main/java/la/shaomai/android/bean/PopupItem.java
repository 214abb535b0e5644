/*
 * Forms a tree of key, value and pic strings: each item can hold a list of child items of its own
 * type, and a leaf simply leaves children null or empty, so code walking the tree must check for
 * both.
 */
package la.shaomai.android.bean;

import java.io.Serializable;
import java.util.List;

public class PopupItem implements Serializable{

	private static final long serialVersionUID = 1L;
	private String key;
	private String value;
	private String pic;
	private List<PopupItem> children;
	public List<PopupItem> getChildren() {
		return children;
	}
	public String getKey() {
		return key;
	}
	public String getPic() {
		return pic;
	}
	public String getValue() {
		return value;
	}
	public void setChildren(List<PopupItem> children) {
		this.children = children;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
