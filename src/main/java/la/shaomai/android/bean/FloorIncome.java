/*
 * Plain record of one shop's income entry: shop name, address, amount as a double, an id and an
 * mtime value.
 */
package la.shaomai.android.bean;

public class FloorIncome {
	String shop_name;
	double income;
	/**
	 * A boxed Long, so it may be null, and unboxing it into a long then throws
	 * NullPointerException.
	 */
	Long mtime;
	long id;
	String shopAddress;

	public long getId() {
		return id;
	}

	public double getIncome() {
		return income;
	}

	public Long getMtime() {
		return mtime;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIncome(double income) {
		this.income = income;
	}

	public void setMtime(Long mtime) {
		this.mtime = mtime;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

}
