/*
 * Groups a list of Product2 items under one type record made of an id, a shopid, a typeSort int
 * and a typeName.
 */
package la.shaomai.android.bean;

import java.util.ArrayList;

public class SortMode {
	/**
	 * The list is stored and returned by reference and is null until setProducts runs, so callers
	 * iterating it must handle null.
	 */
	private ArrayList<Product2> products;
	private int shopid;
	private int id;
	private int typeSort;
	private String typeName;
	public ArrayList<Product2> getProducts() {
		return products;
	}
	public int getId() {
		return id;
	}
	public int getShopid() {
		return shopid;
	}
	public String getTypeName() {
		return typeName;
	}
	public int getTypeSort() {
		return typeSort;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setProducts(ArrayList<Product2> products) {
		this.products = products;
	}
	public void setShopid(int shopid) {
		this.shopid = shopid;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public void setTypeSort(int typeSort) {
		this.typeSort = typeSort;
	}
	
}
