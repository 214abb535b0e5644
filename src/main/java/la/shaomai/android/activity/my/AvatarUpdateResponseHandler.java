/*
 * Reports the result of the request that saves a newly uploaded avatar address to the user
 * profile. It acts on the activity reached through the AvatarUploadCompleteHandler that created
 * it. On failure it puts the previous avatar back and shows a network-error toast. On success it
 * either starts the activity returned by EqalsLogin.boollogin or stores the new image address
 * locally. pickStep is reset to 1 on failure and on the success path that saves the address, but
 * not when another activity is started.
 */
package la.shaomai.android.activity.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.scene.ILoader;

import org.apache.http.Header;

class AvatarUpdateResponseHandler extends AsyncHttpResponseHandler {
	final AvatarUploadCompleteHandler avatarHandler;
	/**
	 * Full image address built by the upload handler; it is saved under "usersimage" only after
	 * the server accepts the update.
	 */
	private final String imgUrl;
	
	AvatarUpdateResponseHandler(AvatarUploadCompleteHandler avatarHandler,
			String imgUrl) {
		this.avatarHandler=avatarHandler;
		this.imgUrl=imgUrl;
	}
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {
		avatarHandler.activity.loadingDialog.dismiss();
		// Restoring pickStep to 1 lets MyParticularsHandler load the profile avatar again when
		// user info arrives.
		avatarHandler.activity.pickStep=1;
		// Reloads the avatar from the image already held on activity.user, replacing whatever the
		// view showed during the upload.
		avatarHandler.activity.imageLoader.loadImage(avatarHandler.activity, avatarHandler.activity.avatarImage, avatarHandler.activity.user.getImage() + "/preview.jpg",ILoader.LOADER_TYPE.ROUND,
				ILoader.DRWABLE.SMALL_LOADING_ROUND,ILoader.ROUNDANGLE.ALL_ROUND);
		Toast.makeText(avatarHandler.activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		avatarHandler.activity.isResumed=false;
		avatarHandler.activity.loadingDialog.dismiss();
		String response = new String(arg2);
		Intent intent = EqalsLogin.boollogin(response, avatarHandler.activity);
		if (intent != null) {
			avatarHandler.activity.startActivity(intent);
		} else {
			// The "Users" preferences are written only when boollogin returned null, so a reply
			// that leads to another activity stores nothing.
			avatarHandler.activity.userPrefs = avatarHandler.activity.getSharedPreferences("Users", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = avatarHandler.activity.userPrefs.edit();
			editor.putString("usersimage", imgUrl);
			editor.commit();
			HeaderTokenUitl.analysisheader(arg1,avatarHandler.activity);
			avatarHandler.activity.pickStep=1;
		}
	}
}
