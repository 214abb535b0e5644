/*
 * Supplies a user's name and portrait to the IM library by id. It looks first in the static
 * friends list on ContactsFragment, then, for the fragment's own user, in the nickname and
 * usersimage preferences. Any other id yields null. Each portrait URL is the stored image path
 * plus "/preview.jpg".
 */
package la.shaomai.android;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class UserInfoProvider implements RongIM.GetUserInfoProvider {

	final ContactsFragment fragment;

	UserInfoProvider(ContactsFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public RongIMClient.UserInfo getUserInfo(String userId) {
        RongIMClient.UserInfo userInfo = null;
        if(ContactsFragment.friends!=null){
            for (int i=0;i<ContactsFragment.friends.size();i++){
                // Ids are compared as strings, so each friend id is turned into text with + ""
                // before matching.
                if(userId.equals(ContactsFragment.friends.get(i).getId() + "")){
                    userInfo = new RongIMClient.UserInfo(userId, ContactsFragment.friends.get(i).getNickname(), ContactsFragment.friends.get(i).getImage() + "/preview.jpg");
                    break;
                }
            }
        }
        if(userInfo == null) {
            // The own-user entry is used only when no friend matched, and stored values default to
            // empty strings, so a missing image gives just "/preview.jpg".
            if (userId.equals(fragment.userId+"")) {
                String image = fragment.prefs.getString("usersimage","");
                userInfo = new RongIMClient.UserInfo(userId, fragment.prefs.getString("nickname",""),image + "/preview.jpg");
            }
        }
        return userInfo;
	}
}
