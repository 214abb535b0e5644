/*
 * Describes one shop on a mall floor as a serializable bean; ShopsAndFloor holds these in its
 * list, and serializing a ShopsAndFloor needs its elements to be serializable.
 */
package la.shaomai.android.bean.mymall;

import java.io.Serializable;

/**
 * 类描述： 楼层店铺信息
 */
public class MallShop implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * A String here, unlike the int type fields of the tag beans.
	 */
	String type;
	int storeSign;
	int shopId;
	String shopName;
	String shopPic;
	
	
	/**
	 * Static; returns the fixed serialVersionUID of 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getShopId() {
		return shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public String getShopPic() {
		return shopPic;
	}
	public int getStoreSign() {
		return storeSign;
	}
	public String getType() {
		return type;
	}
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setShopPic(String shopPic) {
		this.shopPic = shopPic;
	}
	public void setStoreSign(int storeSign) {
		this.storeSign = storeSign;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
	
}
