/*
 * Serializable pair of strings, a banner image and the url it leads to, with plain getters and
 * setters and no checks, so either may be null.
 */
package la.shaomai.android.activity.main.homepage.bean;

import java.io.Serializable;

/** Slide: a banner picture and the page it opens. */
public class ViewPageImage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String image;
	private String url;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
