/*
 * Records one tag's id, its father id and whether it is checked, in a non-serializable bean.
 */
package la.shaomai.android.bean.myshop.bean;

public class SelectTag {
	int father;
	int id;
	boolean ischeck;
	

	public int getFather() {
		return father;
	}

	public int getId() {
		return id;
	}

	/**
	 * Bean tools read this as the property ischeck; it is false until set.
	 */
	public boolean isIscheck() {
		return ischeck;
	}

	public void setFather(int father) {
		this.father = father;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
	
	
	
}
