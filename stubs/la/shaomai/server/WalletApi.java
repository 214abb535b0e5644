// Local replacement server: the wallets ([W*]).
package la.shaomai.server;

public class WalletApi {
	private final Db db;

	WalletApi(Db db) {
		this.db = db;
	}
}
