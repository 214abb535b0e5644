/*
 * Carries the same product values as the id-bearing product bean but has no id field, and adds a
 * list of url strings next to the single pic string.
 */
package la.shaomai.android.bean;

import java.io.Serializable;
import java.util.List;

public class PdEntityAdd implements Serializable{

	private static final long serialVersionUID = 1L;
	private String name;
	private String pic;
	/**
	 * The list is stored and returned by reference, so changes a caller makes to it after setUrl
	 * or getUrl show up in this object; it is null until set.
	 */
	private List<String> url;
	private String des;
	private double price;
	private int typeId;
	private String pdTagIds;
	private int isDrinks;
	
	public String getDes() {
		return des;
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
	public List<String> getUrl() {
		return url;
	}
	public void setDes(String des) {
		this.des = des;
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
	public void setUrl(List<String> url) {
		this.url = url;
	}
	
}
