/*
 * Plain data holder with title, total, count, offset, level, score and last-update fields, filled
 * through setters; only total, title and score can be read back, and no field is checked or
 * defaulted beyond Java's zero and null.
 */
package la.shaomai.android.activity.my.shopwaller.info;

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

	public void setScore(double score) {
		this.score = score;

	}

	public void setLevel(int level) {
		this.level = level;

	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;

	}

	public void setTitle(String title) {
		this.title = title;

	}

	public String getTitle() {
		return this.title;

	}

	public void setTotal(long total) {
		this.total = total;

	}

	public double getScore() {
		return this.score;

	}

	public void setCount(long count) {
		this.count = count;

	}

	public void setOffset(long offset) {
		this.offset = offset;

	}
}
