/*
 * Describes one product with a numeric id, text, price, type and tag fields, and can be written
 * with Java serialization. Each field has a plain getter and setter, and nothing is validated.
 */
package la.shaomai.android.bean;

import java.io.Serializable;

public class PdEntity2 implements Serializable{

	/**
	 * Fixed at 1, so adding or removing fields keeps older serialized data readable: fields
	 * missing from the stream load as defaults and unknown ones are dropped.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String des;
	private String name;
	private String pic;
	private double price;
	private int typeId;
	private String pdTagIds;
	private int isDrinks;
	
	public String getDes() {
		return des;
	}
	public int getId() {
		return id;
	}
	public int getIsDrinks() {
		return isDrinks;
	}
	public String getName() {
		return name;
	}
	public String getPdTagIds() {
		return pdTagIds;
	}
	public String getPic() {
		return pic;
	}
	public double getPrice() {
		return price;
	}
	public int getTypeId() {
		return typeId;
	}
	public void setDes(String des) {
		this.des = des;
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
	public void setPdTagIds(String pdTagIds) {
		this.pdTagIds = pdTagIds;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	
}
