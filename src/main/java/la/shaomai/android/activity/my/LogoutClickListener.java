/*
 * Handles confirmation of the logout dialog by overwriting the stored login data in the "Users"
 * preferences and returning to the login screen. Each key is reset to false, -1 or an empty string
 * rather than removed. commit() writes them synchronously before the login activity starts and
 * this activity finishes.
 */
package la.shaomai.android.activity.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import la.shaomai.android.activity.login.My_LoginActivity;

class LogoutClickListener implements android.content.DialogInterface.OnClickListener {
	final My_MyparticularsActivity activity;
	LogoutClickListener(My_MyparticularsActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		android.content.SharedPreferences.Editor editor = activity.getSharedPreferences("Users", Context.MODE_PRIVATE).edit();
		editor.putBoolean("islogin", false);
		// -1 differs from the 0 default that UserInfoRunnable reads when no id is stored.
		editor.putInt("id", -1);
		editor.putString("sessionid", "");
		editor.putString("nickname", "");
		editor.putString("num", "");
		editor.putString("rong", "");
		editor.putString("token", "");
		editor.putString("usersimage", "");
		editor.putString("usersphone", "");
		editor.putString("userspwd", "");
		editor.commit();
		Intent intent = new Intent(activity,My_LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
