/*
 * Handles each connectivity change broadcast by reloading data through DataManager and requesting
 * the menu from the server. It passes the stored home categories to MenuResponseHandler so the
 * reply can be checked for changes. The request carries headers from HttpParamsUtils.getHeaderNoIn
 * and no parameters.
 */
package la.shaomai.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import la.shaomai.android.Utils.DataManager;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.config.ApiConfig;

class ConnectivityReceiver extends BroadcastReceiver {

	final App app;
	ConnectivityReceiver(App app){
		this.app = app;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i("aa", "PfDataTransReceiver receive action " + action);

		// Broadcasts with any other action are ignored.
		if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
			DataManager.getData(context);

			final SharedPreferences prefs = app.getSharedPreferences("Users",
					Context.MODE_PRIVATE);

			prefs.getString("home_viewpage", "");

			// Any category JSON the server returns differs from the empty default, so when nothing
			// is stored yet, the first successful reply is always saved.
			String homeCategories = prefs.getString("home_fenglei", "");

			HttpUtils_2 httpUtil2 = new HttpUtils_2(app.getApplicationContext());
			String url = ApiConfig.baseUrl+"/system/getMenu";
			httpUtil2.get(app.getApplicationContext(), url,
					HttpParamsUtils.getHeaderNoIn(app.getApplicationContext()), null,
					new MenuResponseHandler(ConnectivityReceiver.this,prefs,homeCategories));
		}
	}


	

}
