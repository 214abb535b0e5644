/*
 * Holds the products of one category, typeid, together with a page counter for paged loading.
 * addDataPdlist appends each new page to the list, so earlier pages stay in it.
 */
package la.shaomai.android.activity.my.myshop.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 按分类分页的商品列表
 */
public class PdList {
	private List<Commodity> pdlist=new ArrayList<>();
	private int typeid;
	/**
	 * Starts at 1. Nothing here advances it, so the caller must set the next page after each load.
	 */
	private int page=1;
	public void addDataPdlist(List<Commodity> pd){
		this.pdlist.addAll(pd);
	}
	public int getPage() {
		return page;
	}
	public List<Commodity> getPdlist() {
		return pdlist;
	}
	public int getTypeid() {
		return typeid;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setPdlist(List<Commodity> pdlist) {
		this.pdlist = pdlist;
	}
	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}
	
	

}
