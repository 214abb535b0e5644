/*
 * Holds one friend's nickname, image, city, pinyin and several int fields, and can be cloned and
 * sorted. Ordering compares pinyin, so a list sorted with Collections.sort comes out in pinyin
 * order.
 */
package la.shaomai.android.bean;

public class FriendEntity implements Cloneable, Comparable<FriendEntity> {

	private String nickname;
	private String image;
	private String city;
	private int num;
	private int id;
	private int state;
	private int friendtmpid;
	private String pinyin;

	public FriendEntity() {

	}

	/**
	 * Sets every field at once. Four parameters are ints and four are Strings, so a swapped pair
	 * of either type still compiles; the argument order must match.
	 */
	public FriendEntity(String nickname, String image, String city, int num,
			int id, int state, int friendtmpid, String pinyin) {
		super();
		this.nickname = nickname;
		this.image = image;
		this.city = city;
		this.num = num;
		this.id = id;
		this.state = state;
		this.friendtmpid = friendtmpid;
		this.pinyin = pinyin;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies all fields. They are all primitives or Strings, so the copy shares
		// no mutable state with the original.
		return super.clone();
	}

	public int compareTo(FriendEntity another) {
		// Throws NullPointerException if either pinyin is null. Otherwise "li" sorts before
		// "wang".
		return pinyin.compareTo(another.pinyin);
	}

	public String getCity() {
		return city;
	}

	public int getFriendtmpid() {
		return friendtmpid;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getNickname() {
		return nickname;
	}

	public int getNum() {
		return num;
	}

	public String getPinyin() {
		return pinyin;
	}

	public int getState() {
		return state;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setFriendtmpid(int friendtmpid) {
		this.friendtmpid = friendtmpid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setState(int state) {
		this.state = state;
	}

}
