/*
 * Holds one line of an order as a mutable bean: ids, picture, name, unit price, count and a list
 * of PdTags. It does not implement Serializable, so Java serialization rejects it as it stands.
 */
package la.shaomai.android.bean.indent;

import java.util.List;

/**
 * 类描述： 商家订单详情 实体对象
 */
public class ShopOrderDetail {

	private long shopid;
	private long orderid;
	private String pic;
	private String name;
	/**
	 * Kept as a double, so sums of prices carry binary floating-point rounding.
	 */
	private double price;
	private int count;
	private int id;
	private int pdid;
	private int isDrink;
	/**
	 * The getter hands back this same list reference, so changes made through it show up in the
	 * object; it is null until set.
	 */
	private List<PdTags> pdTags;

	public int getCount() {
		return count;
	}

	public int getId() {
		return id;
	}

	public int getIsDrink() {
		return isDrink;
	}

	public String getName() {
		return name;
	}

	public long getOrderid() {
		return orderid;
	}

	public List<PdTags> getPdTags() {
		return pdTags;
	}

	public int getPdid() {
		return pdid;
	}

	public String getPic() {
		return pic;
	}

	public double getPrice() {
		return price;
	}

	public long getShopid() {
		return shopid;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsDrink(int isDrink) {
		this.isDrink = isDrink;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public void setPdTags(List<PdTags> pdTags) {
		this.pdTags = pdTags;
	}

	public void setPdid(int pdid) {
		this.pdid = pdid;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setShopid(long shopid) {
		this.shopid = shopid;
	}

}
