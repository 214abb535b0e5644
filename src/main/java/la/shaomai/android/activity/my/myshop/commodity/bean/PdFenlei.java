/*
 * Serializable data holder for one category row: its id, owning shop id, display name and sort
 * key, each with a getter and setter and no checks.
 */
package la.shaomai.android.activity.my.myshop.commodity.bean;

import java.io.Serializable;

public class PdFenlei implements Serializable // 分类
{
	/**
	 * Fixed at 1, so serialized instances stay readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private int shopid;
	private String typeName;
	private int typesort;

	public PdFenlei()
	{

	}
	public int getId()
	{
		return id;
	}
	public int getShopid()
	{
		return shopid;
	}
	public String getTypeName()
	{
		return typeName;
	}
	public int getTypesort()
	{
		return typesort;
	}
	public void setId(int id)
	{
		this.id = id;
	}
	public void setShopid(int shopid)
	{
		this.shopid = shopid;
	}
	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}
	public void setTypesort(int typesort)
	{
		this.typesort = typesort;
	}
}
