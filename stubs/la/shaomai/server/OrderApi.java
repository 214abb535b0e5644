// Local replacement server: orders and their payment ([O*]).
package la.shaomai.server;

public class OrderApi {
	private final Db db;

	OrderApi(Db db) {
		this.db = db;
	}
}
