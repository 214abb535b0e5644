/*
 * Carries the fields of one product being edited: name, price, picture, description, drink flag,
 * tag ids, lists of Pics and Type, and an id. Because it is Serializable it can be written with
 * Java serialization. That succeeds only if the list implementations and their Pics and Type
 * elements are serializable as well.
 */
package la.shaomai.android.bean;

import java.io.Serializable;
import java.util.List;

public class ModifyPd implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private double price;

	private String pic;

	private String des;

	private int isDrinks;

	private String pdTagIds;

	/**
	 * The setters store the list reference they are given, so later changes by the caller show up
	 * in this object.
	 */
	private List<Pics> urls;

	private List<Type> types;

	private int id;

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

	public List<Type> getTypes() {
		return types;
	}

	public List<Pics> getUrls() {
		return urls;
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

	public void setTypes(List<Type> types) {
		this.types = types;
	}

	public void setUrls(List<Pics> urls) {
		this.urls = urls;
	}
}
