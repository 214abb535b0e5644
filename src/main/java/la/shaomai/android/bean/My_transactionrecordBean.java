/*
 * One transaction record: shop name, user name, an amount as a nullable Double, and a Date.
 */
package la.shaomai.android.bean;

import java.util.Date;

public class My_transactionrecordBean {
	private String shopname;
	private String usersname;
	private Double money;
	/**
	 * Date is mutable and is stored and returned by reference, so editing it outside this class
	 * changes the record.
	 */
	private Date date;
	public Date getDate() {
		return date;
	}

	public Double getMoney() {
		return money;
	}

	public String getShopname() {
		return shopname;
	}

	public String getUsersname() {
		return usersname;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setUsersname(String usersname) {
		this.usersname = usersname;
	}

}
