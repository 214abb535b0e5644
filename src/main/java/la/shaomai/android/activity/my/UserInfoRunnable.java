/*
 * Fetches the stored user's info with HttpRequestSend.sendGet and hands the reply to
 * activity.loadTask as a Message. MyParticularsHandler applies it, so this code never touches
 * views. The user id comes from the "Users" preferences and defaults to 0 when none is stored.
 */
package la.shaomai.android.activity.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import la.shaomai.android.Utils.HttpRequestSend;
import la.shaomai.android.config.ApiConfig;

class UserInfoRunnable implements Runnable {
	final My_MyparticularsActivity activity;
	UserInfoRunnable(My_MyparticularsActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		SharedPreferences softinfo = activity.getSharedPreferences("Users",Context.MODE_PRIVATE);
    	String params = "userid=" + softinfo.getInt("id", 0);
    	String later = "/user/getUserInfo";
    	String headUrl = ApiConfig.baseUrl + later;
    	String response = HttpRequestSend.sendGet(headUrl, params);
		// A reply containing "address" is taken as user JSON and sent as what 2; any other text
		// goes as what 4.
		if(response.contains("address")){
			Message msg = Message.obtain(activity.loadTask);
		    msg.what = 2;
		    msg.obj=response;
		    activity.loadTask.sendMessage(msg);    
		}else{
			Message msg = Message.obtain(activity.loadTask);									
		    msg.obj=response;
		    msg.what = 4;
		    activity.loadTask.sendMessage(msg);	
		}
	}
}
