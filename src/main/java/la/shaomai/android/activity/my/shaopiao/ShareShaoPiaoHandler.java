/*
 * Fills the share screen's ticket views from a MyShaopiaoEntity sent as msg.obj with what set to
 * 1; other message codes are ignored. Because it overrides dispatchMessage rather than
 * handleMessage, any Runnable callback attached to a message or Handler.Callback is bypassed.
 */
package la.shaomai.android.activity.my.shaopiao;

import android.os.Handler;
import android.os.Message;

import java.text.DecimalFormat;

import la.shaomai.android.bean.MyShaopiaoEntity;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ILoader.ROUNDANGLE;
import la.shaomai.android.scene.ImageLoader;

class ShareShaoPiaoHandler extends Handler {
    final ShareShaoPiaoActivity activity;

    ShareShaoPiaoHandler(ShareShaoPiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        DecimalFormat df;
        switch (msg.what) {

            case 1:
                MyShaopiaoEntity data = (MyShaopiaoEntity) msg.obj;
                // The 0.00 pattern always prints two decimals; for example, a value of 5 shows as
                // 5.00 and 0.5 as 0.50.
                df = new DecimalFormat("0.00");
                activity.titleText.setText(df.format(data.getValue()) + "");
                activity.nameText.setText("使用条件:最低消费:" + df.format(data.getMin_consume()) + "元可使用"
                        + "烧票抵用");

                ImageLoader imageLoader = new ImageLoader();
                // Each image loads only when its path is non-null and non-empty, and /preview.jpg
                // is appended to the stored path.
                if (data.getShop_image() != null && !data.getShop_image().equals("")) {
                    imageLoader.load(activity, activity.shopImageView, data.getShop_image() + "/preview.jpg", LOADER_TYPE.ROUND, DRWABLE.SMALL_LOADING_ROUND, ROUNDANGLE.ALL_ROUND);
                }
                if (data.getUser_image() != null && !data.getUser_image().equals("")) {
                    imageLoader.load(activity, activity.userImageView,
                            data.getUser_image() + "/preview.jpg", LOADER_TYPE.ROUND, DRWABLE.SMALL_LOADING_ROUND, ROUNDANGLE.ALL_ROUND);
                }
                activity.hintText.setText(data.getShop_name());
                break;


            default:
                break;
        }
    }
}
