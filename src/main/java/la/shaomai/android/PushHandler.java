/*
 * Applies JPush alias and tag requests posted by App, on the thread whose looper this handler was
 * created on. Each message first rebuilds a notification builder with auto-cancel, sound,
 * vibration and lights, using the lollipop icon when the SDK level is above 20. The builder is
 * registered as builder 2 before the switch, so even unhandled messages re-register it.
 */
package la.shaomai.android;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import java.util.Set;

import la.shaomai.android.Utils.Utils;

class PushHandler extends Handler {
    final App app;

    PushHandler(App app) {
        super();
        this.app = app;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(app.getApplicationContext());
        if (Utils.getAndroidSDKVersion() > 20) {
            builder.statusBarDrawable = R.drawable.notification_icon_lollipop;
        } else {
            builder.statusBarDrawable = R.drawable.notification_icon;
        }
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;    //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
        JPushInterface.setPushNotificationBuilder(2, builder);
        switch (msg.what) {
            case App.MSG_SET_ALIAS: {
                Log.d("JPush", "Set alias in handler.");
                // msg.obj must be a String here and a Set<String> in the tags case. The other
                // argument is passed as null, and the result goes to App's matching callback.
                JPushInterface.setAliasAndTags(app.getApplicationContext(), (String) msg.obj, null, app.mAliasCallback);
            }
            break;
            case App.MSG_SET_TAGS: {
                Log.d("JPush", "Set tags in handler.");
                JPushInterface.setAliasAndTags(app.getApplicationContext(), null, (Set<String>) msg.obj, app.mTagsCallback);
            }
            break;
            default:
                Log.i("JPush", "Unhandled msg - " + msg.what);
        }
    }
}
