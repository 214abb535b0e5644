/*
 * Groups one floor of a store with the shops on it: id, floor number, store id, picture and a list
 * of MallShop.
 */
package la.shaomai.android.bean.mymall;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述： 楼层店铺信息
 */
public class ShopsAndFloor implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private int id;
	private int floorNum;
	private int storeId;
	private String pic;
	/**
	 * Typed as the List interface, which is not itself Serializable, so serializing this object
	 * works only when the assigned list's class is serializable, as ArrayList is.
	 */
	private List<MallShop> list;
	public int getFloorNum() {
		return floorNum;
	}
	public int getId() {
		return id;
	}
	public List<MallShop> getList() {
		return list;
	}
	public String getPic() {
		return pic;
	}
	public int getStoreId() {
		return storeId;
	}
	public void setFloorNum(int floorNum) {
		this.floorNum = floorNum;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setList(List<MallShop> list) {
		this.list = list;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	
	
	
	

}
