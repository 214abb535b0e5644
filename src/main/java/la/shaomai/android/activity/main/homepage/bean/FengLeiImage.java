/*
 * Serializable holder of a key, value and picture string, plus a check flag that is false until
 * setCheck changes it. The fixed serialVersionUID keeps the serialized form matching while the
 * fields stay the same.
 */
package la.shaomai.android.activity.main.homepage.bean;

import java.io.Serializable;

public class FengLeiImage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String key;
	private String value;
	private String pic;
	private boolean check;

	public String getKey() {
		return key;
	}

	public String getPic() {
		return pic;
	}

	public String getValue() {
		return value;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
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
