/*
 * Waits 500 ms, then sends an empty message to the order activity's handler: 1 by default, or the
 * code a subclass passes. It sleeps, so running it on the main thread would block the UI for half
 * a second.
 */
package la.shaomai.android.activity.my.indent;

/**
 * Shows the order page's first guide (message 1) once the page is drawn.
 */
class NoMoneyTipTask implements Runnable {
    final MyOrderDetailActivity activity;
    private final int message;

    NoMoneyTipTask(MyOrderDetailActivity activity) {
        this(activity, 1);
    }

    NoMoneyTipTask(MyOrderDetailActivity activity, int message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // An interrupted wait sends no message at all.
            return;
        }
        activity.handler.sendEmptyMessage(message);
    }
}
