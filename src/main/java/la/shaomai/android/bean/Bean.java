/*
 * Pairs a shopid and an spid with a checked flag that callers toggle through setIscheck. A new
 * instance starts at 0, 0 and false.
 */
package la.shaomai.android.bean;

public class Bean {
	private int shopid;
	private int spid;
	private boolean ischeck;
	public int getShopid() {
		return shopid;
	}
	public int getSpid() {
		return spid;
	}
	public boolean isIscheck() {
		return ischeck;
	}
	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
	public void setShopid(int shopid) {
		this.shopid = shopid;
	}
	public void setSpid(int spid) {
		this.spid = spid;
	}
	
}
