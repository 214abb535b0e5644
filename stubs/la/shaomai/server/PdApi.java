// Local replacement server: products, their pictures and tags ([D*], [T*], [I*]).
package la.shaomai.server;

public class PdApi {
	private final Db db;

	PdApi(Db db) {
		this.db = db;
	}
}
