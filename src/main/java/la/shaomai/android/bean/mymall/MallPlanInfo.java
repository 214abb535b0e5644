/*
 * Holds one floor-plan record of a mall: id, floor number, a delState value, picture and store id,
 * as a mutable bean that is not serializable.
 */
package la.shaomai.android.bean.mymall;

/**
 * 类描述： 商场楼层平面图生成信息
 */
public class MallPlanInfo {

	/**
	 * Package-private fields, so code in this package can bypass the accessors.
	 */
	int id;
	int floorNum;
	int delState;
	String pic;
	int storeId;
	public int getDelState() {
		return delState;
	}
	public int getFloorNum() {
		return floorNum;
	}
	public int getId() {
		return id;
	}
	public String getPic() {
		return pic;
	}
	public int getStoreId() {
		return storeId;
	}
	public void setDelState(int delState) {
		this.delState = delState;
	}
	public void setFloorNum(int floorNum) {
		this.floorNum = floorNum;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	
	
}
