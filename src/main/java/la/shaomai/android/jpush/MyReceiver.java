/*
 * Handles JPush broadcasts: each intent first re-registers notification builder 2 (icon by SDK
 * version, auto-cancel, sound, vibration and lights) and logs every extra, then branches on the
 * action. Only a tapped notification leads anywhere: the JSON in EXTRA_EXTRA picks an activity by
 * its type, passes orderid or shopid along, and starts that activity in a new task. The other
 * actions are only logged.
 */
package la.shaomai.android.jpush;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import la.shaomai.android.MainActivity;
import la.shaomai.android.R;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.activity.my.deliverorder.My_deliver_order_details_Activity_New;
import la.shaomai.android.activity.my.myshop.indent.My_Shop_Indent_details_Activity_New;
import la.shaomai.android.activity.my.shopwaller.MyShopWallerDetailsActivity;
import la.shaomai.android.activity.my.wallet.My_WalletActivity;

/**
 * JPush 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Reads the notification id as an int and the connection flag as a boolean to match how they
     * are stored; every other key is read as a string, which yields null for a value of another
     * type.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        //自定义通知的推送样式
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        if(Utils.getAndroidSDKVersion() > 20){
            builder.statusBarDrawable = R.drawable.k;
        }else {
            builder.statusBarDrawable = R.drawable.k_low_ndk;
        }
        // FLAG_AUTO_CANCEL removes the notification once it is tapped.
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
        // Runs on every broadcast, so builder id 2 is rebuilt and replaced each time rather than
        // set once.
        JPushInterface.setPushNotificationBuilder(2, builder);
        bundleToString(bundle);
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
            // getIntValue gives 0 when type is absent, so such a payload falls to default and
            // opens MainActivity; e.g. {"type":4,"orderid":123} opens
            // My_Shop_Indent_details_Activity_New with orderid 123.
            JSONObject obj = JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            Intent i = null;
            switch (obj.getIntValue("type")){
                case 1:
                    i = new Intent(context, MainActivity.class);
                    break;
                case 2:
                    i = new Intent(context,My_WalletActivity.class);
                    break;
                case 3:
                    i = new Intent(context, MainActivity.class);
                    break;
                case 4:
                    i = new Intent(context, My_Shop_Indent_details_Activity_New.class);
                    // orderid is put as a long here and in case 6, while shopid in case 5 is an
                    // int, so the target activities must read the matching extra type.
                    i.putExtra("orderid", obj.getLongValue("orderid"));
                    break;
                case 5:
                    i = new Intent(context, MyShopWallerDetailsActivity.class);
                    i.putExtra("shopid", obj.getIntValue("shopid"));
                    break;
                case 6:
                    i = new Intent(context, My_deliver_order_details_Activity_New.class);
                    i.putExtra("orderid", obj.getLongValue("orderid"));
                    break;
                default:
                    i = new Intent(context, MainActivity.class);

            }
            // The receiver's Context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            i .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Read straight from the Intent, defaulting to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
