/*
 * Pairs an int id with a pickey string and a url string, each read and replaced through a plain
 * accessor, and can be written with Java serialization under a fixed serialVersionUID.
 */
package la.shaomai.android.bean;

import java.io.Serializable;

public class Pics implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String pickey;
	private String url;

	public int getId() {
		return id;
	}

	public String getPickey() {
		return pickey;
	}

	public String getUrl() {
		return url;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPickey(String pickey) {
		this.pickey = pickey;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
