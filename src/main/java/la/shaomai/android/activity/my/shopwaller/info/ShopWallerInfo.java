package la.shaomai.android.activity.my.shopwaller.info;

/**
 * Holds one wallet summary. Setters store values as given, with no range checks, and only total,
 * title and score can be read back.
 */
public class ShopWallerInfo {
	
	private String title;
	private long total;
	private long count;
	private long offset;
	private int level;
	private double score;
	private long lastUpdate;

	public long getTotal() {
		return total;
	}

	public void setScore(double mydouble) {
		this.score = mydouble;

	}

	public void setLevel(int mylevel) {
		this.level = mylevel;

	}

	public void setLastUpdate(long fl2) {
		this.lastUpdate = fl2;

	}

	public void setTitle(String mytitle) {
		this.title = mytitle;

	}

	public String getTitle() {
		return this.title;

	}

	public void setTotal(long mytotal) {
		this.total = mytotal;

	}

	public double getScore() {
		return this.score;

	}

	public void setCount(long mycount) {
		this.count = mycount;

	}

	public void setOffset(long myoffset) {
		this.offset = myoffset;

	}
}
