package la.shaomai.android.activity.my.indent;

/**
 * Shows the order page's voucher guide (message 2) once the page is drawn.
 */
class ShaoPiaoTipTask extends NoMoneyTipTask {
    ShaoPiaoTipTask(MyOrderDetailActivity activity) {
        super(activity, 2);
    }
}
