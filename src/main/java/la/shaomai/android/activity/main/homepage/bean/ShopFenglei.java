/*
 * Serializable key/value pair of strings for a shop category. Being Serializable, it can be put
 * into an intent or a bundle.
 */
package la.shaomai.android.activity.main.homepage.bean;

import java.io.Serializable;

/** Shop category of the menu's shopType. */
public class ShopFenglei implements Serializable {
	private static final long serialVersionUID = 1L;
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
