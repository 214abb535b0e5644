/*
 * Plain bean for one line item holding text, price, quantity and serial, with getters and setters;
 * serial is a boxed Long and may be null.
 */
package la.shaomai.android.adapter;

public class ItemDetail {
	
	String text;
	double price;
	Long serial;
	int quantity;
	
	public String getText() {
		return text;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public void setSerial(Long serial) {
		this.serial = serial;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	public double getPrice() {
		return price;
	}
	
	public Long getSerial() {
		return serial;
	}
	
	public int getQuantity() {
		return quantity;
	}

}
