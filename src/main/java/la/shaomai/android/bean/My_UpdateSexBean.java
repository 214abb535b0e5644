/*
 * Serializable holder of a single sex value, kept as a string.
 */
package la.shaomai.android.bean;

import java.io.Serializable;

public class My_UpdateSexBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String sex;

	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}

}
