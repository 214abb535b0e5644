/*
 * Holds an order-like record with much the same fields as Order, but with boxed Long fields for
 * the id and times, two price fields and an extra deliveryState int. Each field has a plain getter
 * and setter that stores or returns it unchanged.
 */
package la.shaomai.android.bean;

public class ShopIndent {
    /**
     * id, mtime, deliveryTime, TAstate and TAid are Long wrappers, so they stay null until set;
     * unboxing one into a long, as in long t = getMtime(), throws NullPointerException while it is
     * null.
     */
    private Long id;
    private Long mtime;
    private String nickname;
    private String mobile;
    /**
     * balance, price, price2, toshop and TAmoney are primitive doubles and read 0.0 when never
     * set.
     */
    private double balance;
    private Long deliveryTime;
    private double price;
    private double price2;
    private double toshop;
    private double TAmoney;

    private Long TAstate;
    private String TAname;
    private String TAaddress;
    private String TADescription;
    private String TAphone;
    private Long TAid;

    /**
     * state, payMarking, deliveryState and shortcutpay are ints that accept any value, because no
     * setter range-checks them.
     */
    private int state;

    private int payMarking;

    private int deliveryState;
    private int shortcutpay;
	public double getBalance() {
		return balance;
	}
	public int getDeliveryState() {
		return deliveryState;
	}
	public Long getDeliveryTime() {
		return deliveryTime;
	}
	public Long getId() {
		return id;
	}
	public String getMobile() {
		return mobile;
	}
	public Long getMtime() {
		return mtime;
	}
	public String getNickname() {
		return nickname;
	}
	public int getPayMarking() {
		return payMarking;
	}
	public double getPrice() {
		return price;
	}
	public double getPrice2() {
		return price2;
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
	public Long getTAid() {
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
	public Long getTAstate() {
		return TAstate;
	}
	public double getToshop() {
		return toshop;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	public void setDeliveryState(int deliveryState) {
		this.deliveryState = deliveryState;
	}
	public void setDeliveryTime(Long deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMtime(Long mtime) {
		this.mtime = mtime;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPayMarking(int payMarking) {
		this.payMarking = payMarking;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setPrice2(double price2) {
		this.price2 = price2;
	}
	public void setShortcutpay(int shortcutpay) {
		this.shortcutpay = shortcutpay;
	}
	public void setState(int state) {
		this.state = state;
	}
	/**
	 * Each TA setter names its parameter with a lowercase t, which is a different identifier from
	 * the field, so the bare assignment writes the field.
	 */
	public void setTADescription(String tADescription) {
		TADescription = tADescription;
	}
	public void setTAaddress(String tAaddress) {
		TAaddress = tAaddress;
	}
	public void setTAid(Long tAid) {
		TAid = tAid;
	}
	public void setTAmoney(double tAmoney) {
		TAmoney = tAmoney;
	}
	public void setTAname(String tAname) {
		TAname = tAname;
	}
	public void setTAphone(String tAphone) {
		TAphone = tAphone;
	}
	public void setTAstate(Long tAstate) {
		TAstate = tAstate;
	}
	public void setToshop(double toshop) {
		this.toshop = toshop;
	}

}
