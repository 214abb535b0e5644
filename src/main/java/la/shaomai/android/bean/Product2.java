/*
 * Holds a product's id, name, owning shopid, price, isDrinks, pic and typeId with plain accessors.
 * It does not implement Serializable, so Java serialization of any object graph that reaches it,
 * such as the list inside SortMode, fails.
 */
package la.shaomai.android.bean;

public class Product2 {
	private int id;
    private String name;
    private int shopid; 
    private double price;
	private int isDrinks;
	private String pic;
	private int typeId;
	public int getId() {
		return id;
	}
	public int getIsDrinks() {
		return isDrinks;
	}
	public String getName() {
		return name;
	}
	public String getPic() {
		return pic;
	}
	public double getPrice() {
		return price;
	}
	public int getShopid() {
		return shopid;
	}
	public int getTypeId() {
		return typeId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsDrinks(int isDrinks) {
		this.isDrinks = isDrinks;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setShopid(int shopid) {
		this.shopid = shopid;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

}
