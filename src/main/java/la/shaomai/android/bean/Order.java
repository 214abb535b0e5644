/*
 * Holds one order's amounts, times, contact details and TA fields as plain mutable fields, each
 * read and written only through its own getter and setter, with no checks, conversion or derived
 * values. No field is linked to another: setting one price never updates a second one, so a caller
 * that needs them to agree must set each one itself. The class has only the implicit no-argument
 * constructor, so a new instance starts with every number at zero and every String null until its
 * setter runs.
 */
package la.shaomai.android.bean;

public class Order {
	/**
	 * mtime and deliveryTime are primitive longs, so an unset one reads as 0 rather than null and
	 * cannot be told apart from a real 0.
	 */
	private long mtime;
	private String nickname;
	private String rmobile;
	private String raddress;
	private long deliveryTime;
	/**
	 * Amounts are doubles, and each getter returns exactly what was last set, with no rounding
	 * applied.
	 */
	private double balance;
	private double toshop;
	private double TAmoney;
	/**
	 * TAstate and TAid are primitive longs, unlike the Long wrappers used for the same names in
	 * ShopIndent, so they hold 0 when never set.
	 */
	private long TAstate;
	private String TAname;
	private String TAaddress;
	private String TADescription;
	private String TAphone;
	private long TAid;
	private double lastPrice;
	/**
	 * state, payMarking and shortcutpay are bare ints, and their setters accept any int value
	 * without a check.
	 */
	private int state;
	private int payMarking;
	private double oldPrice;
	private String order_key;
	private long orderid;
	private String shopName ; 
	private long shopid;
	private String shopPhone;
	private int shortcutpay;
	
	public double getBalance() {
		return balance;
	}

	public long getDeliveryTime() {
		return deliveryTime;
	}

	public double getLastPrice() {
		return lastPrice;
	}

	public long getMtime() {
		return mtime;
	}

	public String getNickname() {
		return nickname;
	}

	public double getOldPrice() {
		return oldPrice;
	}

	public String getOrder_key() {
		return order_key;
	}

	public long getOrderid() {
		return orderid;
	}

	public int getPayMarking() {
		return payMarking;
	}

	public String getRaddress() {
		return raddress;
	}

	public String getRmobile() {
		return rmobile;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public long getShopid() {
		return shopid;
	}

	public int getShortcutpay() {
		return shortcutpay;
	}

	public int getState() {
		return state;
	}

	public String getTADescription() {
		return TADescription;
	}

	public String getTAaddress() {
		return TAaddress;
	}

	public long getTAid() {
		return TAid;
	}

	public double getTAmoney() {
		return TAmoney;
	}

	public String getTAname() {
		return TAname;
	}

	public String getTAphone() {
		return TAphone;
	}

	public long getTAstate() {
		return TAstate;
	}

	public double getToshop() {
		return toshop;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setDeliveryTime(long deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public void setLastPrice(double lastPrice) {
		this.lastPrice = lastPrice;
	}

	public void setMtime(long mtime) {
		this.mtime = mtime;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOldPrice(double oldPrice) {
		this.oldPrice = oldPrice;
	}

	public void setOrder_key(String order_key) {
		this.order_key = order_key;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public void setPayMarking(int payMarking) {
		this.payMarking = payMarking;
	}

	public void setRaddress(String raddress) {
		this.raddress = raddress;
	}

	public void setRmobile(String rmobile) {
		this.rmobile = rmobile;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	public void setShopid(long shopid) {
		this.shopid = shopid;
	}

	public void setShortcutpay(int shortcutpay) {
		this.shortcutpay = shortcutpay;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTADescription(String TADescription) {
		this.TADescription = TADescription;
	}

	public void setTAaddress(String TAaddress) {
		this.TAaddress = TAaddress;
	}

	public void setTAid(long TAid) {
		this.TAid = TAid;
	}

	public void setTAmoney(double TAmoney) {
		this.TAmoney = TAmoney;
	}

	public void setTAname(String TAname) {
		this.TAname = TAname;
	}

	public void setTAphone(String TAphone) {
		this.TAphone = TAphone;
	}

	public void setTAstate(long TAstate) {
		this.TAstate = TAstate;
	}

	public void setToshop(double toshop) {
		this.toshop = toshop;
	}

}
