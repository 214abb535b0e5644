package la.shaomai.android.bean;

/**
 * A display item with a name, an int image value and a Double money amount. Only the
 * three-argument constructor exists, so there is no no-arg way to create an instance.
 */
public class My_show_shop {
	private String name;
	private int image;
	private Double money;
	public My_show_shop(String name, int image, Double money) {
		super();
		this.name = name;
		this.image = image;
		this.money = money;
	}
	public int getImage() {
		return image;
	}
	public Double getMoney() {
		return money;
	}
	public String getName() {
		return name;
	}
	public void setImage(int image) {
		this.image = image;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public void setName(String name) {
		this.name = name;
	}
}
