/*
 * Groups a shopid with a total and an int array of ids in a plain holder.
 */
package la.shaomai.android.bean;

public class ShopCarShaopiao {
	/**使用邵票的总额*/
	private double shaopiaopay;
	/**使用的邵票id数组*/
	private int[] shaopiaos;
	/**商铺id*/
	private long shopid;
	public double getShaopiaopay() {
		return shaopiaopay;
	}
	/**
	 * Returns the stored array itself, and the setter keeps the caller's array, so edits on either
	 * side change this object.
	 */
	public int[] getShaopiaos() {
		return shaopiaos;
	}
	public long getShopid() {
		return shopid;
	}
	public void setShaopiaopay(double shaopiaopay) {
		this.shaopiaopay = shaopiaopay;
	}
	public void setShaopiaos(int[] shaopiaos) {
		this.shaopiaos = shaopiaos;
	}
	public void setShopid(long shopid) {
		this.shopid = shopid;
	}

}
