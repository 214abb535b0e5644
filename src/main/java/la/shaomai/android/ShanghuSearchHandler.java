/*
 * Handler that takes search text from msg.obj and runs searchShops on ShanghuActivity, then shows
 * the count label. Text that ValidationUtils.isEmpty rejects is ignored.
 */
package la.shaomai.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import la.shaomai.android.config.ValidationUtils;

class ShanghuSearchHandler  extends  Handler{
    final ShanghuActivity activity;

    ShanghuSearchHandler(ShanghuActivity activity){
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        // Every message is treated as a search: what is not checked, and obj must be a String or
        // the cast throws.
        String searchString=(String)msg.obj;
        if(!ValidationUtils.isEmpty(searchString)) {
            this.activity.searchShops(searchString);
            this.activity.countView.setVisibility(View.VISIBLE);
        }
    }
}
