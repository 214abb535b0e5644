/*
 * Holds an id, a name and an integer state as a serializable bean.
 */
package la.shaomai.android.bean;

import java.io.Serializable;

public class Type implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private int id;
	private String typeName;
	/**
	 * An int field, so it reads 0 until it is set.
	 */
	private int state;
	public int getId() {
		return id;
	}
	public int getState() {
		return state;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setTypename(String typeName) {
		this.typeName = typeName;
	}
	
	
}
