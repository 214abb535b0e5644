/*
 * Plain mutable data holder for one item row: a no-argument constructor and one getter and setter
 * per field, with no validation or behaviour. Flag-like fields such as isDrinks and shopSign are
 * plain ints, so their allowed values depend on whoever fills the object.
 */
package la.shaomai.android.activity.my.myshop.commodity.bean;

public class Pd
{
	private int id;// 商品ID
	private int isDrinks;//是否酒水
	private String name;// 商品名字
	private String pic;// 商品图片
	private double price;// 商品价格
	private int shopid;//商店id
	private int shopSign;//是否上架
	private int typeid;//所属分类id

	/**
	 * Leaves every field at its Java default (0, 0.0 or null), so the object can be built empty
	 * and filled through the setters.
	 */
	public Pd()
	{
	}


	public int getId()
	{
		return id;
	}


	public int getIsDrinks()
	{
		return isDrinks;
	}


	public String getName()
	{
		return name;
	}


	public String getPic()
	{
		return pic;
	}


	public double getPrice()
	{
		return price;
	}


	public int getShopSign()
	{
		return shopSign;
	}


	public int getShopid()
	{
		return shopid;
	}


	public int getTypeid()
	{
		return typeid;
	}


	public void setId(int id)
	{
		this.id = id;
	}


	public void setIsDrinks(int isDrinks)
	{
		this.isDrinks = isDrinks;
	}


	public void setName(String name)
	{
		this.name = name;
	}


	public void setPic(String pic)
	{
		this.pic = pic;
	}


	public void setPrice(double price)
	{
		this.price = price;
	}


	public void setShopSign(int shopSign)
	{
		this.shopSign = shopSign;
	}


	public void setShopid(int shopid)
	{
		this.shopid = shopid;
	}


	public void setTypeid(int typeid)
	{
		this.typeid = typeid;
	}



}
