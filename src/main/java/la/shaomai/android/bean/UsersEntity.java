/*
 * Serializable user profile with mobile, nickname, name, city, regions, address, image, signature,
 * post, age, tag, sex, a count, a pocket balance and an alipay account. Every field has a setter,
 * but mobile, name, city, regions, age, mypocket and alipay have no getter, so this class can't
 * read them back.
 */
package la.shaomai.android.bean;

import java.io.Serializable;

public class UsersEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mobile;
	private String nickname;
	private String name;
	private String city;
	private String regions;
	private String address;
	private String image;
	private String sign;
	private String post;
	private int age;
	private String tag;
	/**
	 * sex is an int here, whereas My_UpdateSexBean keeps sex as a string, so moving a value
	 * between them needs a conversion.
	 */
	private int sex;
	private int num;
	/**
	 * The pocket balance is a double.
	 */
	private double mypocket;
	private String alipay;

	public String getAddress() {
		return address;
	}
	public String getImage() {
		return image;
	}
	public String getPost() {
		return post;
	}
	public int getSex() {
		return sex;
	}
	public String getNickname() {
		return nickname;
	}
	public int getNum() {
		return num;
	}
	public String getSign() {
		return sign;
	}
	public String getTag() {
		return tag;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMypocket(double mypocket) {
		this.mypocket = mypocket;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setPost(String post) {
		this.post = post;
	}
	public void setRegions(String regions) {
		this.regions = regions;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}

}
