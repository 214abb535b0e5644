/*
 * Runs tasks on one shared pool of four threads; further tasks wait in a queue until a thread is
 * free.
 */
package la.shaomai.android.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {
	private static ExecutorService pool = Executors.newFixedThreadPool(4);

	public static void execute(Runnable runnable) {
		pool.execute(runnable);
	}
}
