/*
 * Serializable shop record for the mall section, holding id, name, nickname, photo url, address,
 * storeSign, key, type, telephone, owner id and shop floor id. Each field has a plain getter and
 * setter with no checks.
 */
package la.shaomai.android.bean.mymall;

import java.io.Serializable;

public class MyMallShopInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String nickname;
	private String photo_url;
	private String shopAddress;
	/**
	 * storeSign is kept as an int.
	 */
	private int storeSign;
	private String key;
	private String type;
	private String telephone;
	/**
	 * owner_id and shopFloorId are ints. The field names mix snake case and camel case, so
	 * anything that maps names to these properties must use them exactly as written.
	 */
	private int owner_id;
	private int shopFloorId;

	public int getId() {
		return id;
	}
	public String getKey() {
		return key;
	}
	public String getName() {
		return name;
	}
	public String getNickname() {
		return nickname;
	}
	public int getOwner_id() {
		return owner_id;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public String getShopAddress() {
		return shopAddress;
	}
	public int getShopFloorId() {
		return shopFloorId;
	}
	public int getStoreSign() {
		return storeSign;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getType() {
		return type;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setOwner_id(int owner_id) {
		this.owner_id = owner_id;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}
	public void setShopFloorId(int shopFloorId) {
		this.shopFloorId = shopFloorId;
	}
	public void setStoreSign(int storeSign) {
		this.storeSign = storeSign;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setType(String type) {
		this.type = type;
	}

}
