/*
 * Collects pages of Pd items for one type id: page starts at 1, and addDataPdlist appends each
 * fetched batch to the same list.
 */
package la.shaomai.android.activity.my.myshop.commodity.bean;

import java.util.ArrayList;
import java.util.List;

public class PdList
{
	private int typeid;// 查询的类型ID
	private List<Pd> pdlist = new ArrayList<Pd>();
	private int page = 1;

	public PdList()
	{
	}

	/**
	 * Appends to the list rather than replacing it; addAll throws NullPointerException on a null
	 * argument.
	 */
	public void addDataPdlist(List<Pd> pdlist)
	{
		this.pdlist.addAll(pdlist);
	}

	public int getPage()
	{
		return page;
	}

	/**
	 * Returns the live list, so changes a caller makes show up here.
	 */
	public List<Pd> getPdlist()
	{
		return pdlist;
	}

	public int getTypeid()
	{
		return typeid;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public void setPdlist(List<Pd> pdlist)
	{
		this.pdlist = pdlist;
	}

	public void setTypeid(int typeid)
	{
		this.typeid = typeid;
	}
}
