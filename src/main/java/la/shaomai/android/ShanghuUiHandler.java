/*
 * Handler that switches ShanghuActivity between its shop list and title view by message code. Code
 * 0 refreshes the adapter and shows the list, code 1 shows the title view instead, and code 2
 * shows a network error toast. These are the codes ShanghuListHandler sends.
 */
package la.shaomai.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ShanghuUiHandler extends Handler {
    final ShanghuActivity activity;
    ShanghuUiHandler(ShanghuActivity activity){
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Code 0 only notifies, so the adapter must already exist and hold the shops list
                // that was refilled in place.
                this.activity.adapter.notifyDataSetChanged();
                this.activity.titleView.setVisibility(View.GONE);
                this.activity.shopList.setVisibility(View.VISIBLE);
                break;
            case 1:
                this.activity.titleView.setVisibility(View.VISIBLE);
                this.activity.shopList.setVisibility(View.GONE);
                break;
            case 2:
                Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
