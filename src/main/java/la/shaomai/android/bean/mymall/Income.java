/*
 * Serializable income record: an id, a floor number and an income amount.
 */
package la.shaomai.android.bean.mymall;

import java.io.Serializable;

public class Income implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * The floor number is a whole int, while the income amount is a double.
	 */
	private int floorNum;
	private double income;

	public int getFloorNum() {
		return floorNum;
	}
	public int getId() {
		return id;
	}
	public double getIncome() {
		return income;
	}
	public void setFloorNum(int floorNum) {
		this.floorNum = floorNum;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIncome(double income) {
		this.income = income;
	}

}
