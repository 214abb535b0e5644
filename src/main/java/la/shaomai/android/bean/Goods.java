/*
 * Plain record for one product: id, prize, count, tag string, name, description, picture URL and
 * an isDrink int. The fields are package-private, so classes in this package can read and write
 * them without the accessors.
 */
package la.shaomai.android.bean;

public class Goods {
	int goodsId;
	/**
	 * Stored as a double, so a sum such as 0.1 + 0.2 is not exact; round or format it before
	 * display.
	 */
	double prize;
	int count;;
	String pdTags;
	String name;
	String description;
	String picUrl;
	/**
	 * Kept as an int, and the accessors pass the value through without checking it.
	 */
	int isDrink;

	public int getCount() {
		return count;
	}

	public String getDescription() {
		return description;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public int getIsDrink() {
		return isDrink;
	}

	public String getName() {
		return name;
	}

	public String getPdTags() {
		return pdTags;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public double getPrize() {
		return prize;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public void setIsDrink(int isDrink) {
		this.isDrink = isDrink;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPdTags(String pdTags) {
		this.pdTags = pdTags;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPrize(double prize) {
		this.prize = prize;
	}
}
