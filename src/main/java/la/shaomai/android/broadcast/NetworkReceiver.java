/*
 * Toasts network details on each broadcast. onReceive stores its Context in a field, asks
 * ConnectivityManager for the active and mobile NetworkInfo, then reads the connectivity extras
 * from the Intent and passes each one to showInfo. showInfo reads that field, so it has a Context
 * only after onReceive has run.
 */
package la.shaomai.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 显示网络连接信息
 */

public class NetworkReceiver extends BroadcastReceiver {

    protected Context context;

    /**
     * Shows "name : value" only for non-null values; the two boolean extras are boxed, so they
     * always toast, e.g. "noConnectivity : false".
     */
    public void showInfo(String name, Object object) {
        if (object != null) {
            Toast.makeText(context, name + " : " + object.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        //连接管理器
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //当前处于活动状态的网络
        NetworkInfo activeNet = cm.getActiveNetworkInfo();
        //获得当前网络的状态信息，如果填入TYPE_MOBILE，则获取移动网络的信息
        NetworkInfo mobNet = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Either lookup can be null, when there is no active network or the device has no mobile
        // network type, and showInfo then shows nothing for it.
        showInfo("Active Network Type", activeNet);
        showInfo("Mobile Network Type", mobNet);


        //网络信息
        NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        //网络其它信息
        String extraInfo = intent.getStringExtra(ConnectivityManager.EXTRA_EXTRA_INFO);
        //是否故障转移
        boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
        //是否有网络
        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        //其它网络
        NetworkInfo otherNetwork = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
        //失败原因
        String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
        showInfo("networkInfo", info);
        showInfo("extraInfo", extraInfo);
        showInfo("isFailOver", isFailover);
        showInfo("noConnectivity", noConnectivity);
        showInfo("otherNetworkInfo", otherNetwork);
        showInfo("reason", reason);
    }
}
