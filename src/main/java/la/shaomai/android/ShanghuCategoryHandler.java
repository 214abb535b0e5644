/*
 * Handler that runs on the thread that created it and shows ShanghuActivity's extra shop results.
 * Code 0 displays moreShops in moreShopList and hides the count label, code 2 shows a network
 * error toast, and any other code is ignored.
 */
package la.shaomai.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import la.shaomai.android.adapter.MoreShopAdapter;

class ShanghuCategoryHandler extends Handler {
    final ShanghuActivity activity;
    ShanghuCategoryHandler(ShanghuActivity activity){
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The adapter is built once over the moreShops list itself, and later messages
                // only notify it, which relies on moreShops being refilled in place rather than
                // replaced.
                if (this.activity.moreAdapter == null) {
                    this.activity.moreAdapter = new MoreShopAdapter(this.activity,this.activity.moreShops);
                    this.activity.moreShopList.setAdapter(this.activity.moreAdapter);
                }else{
                    this.activity.moreAdapter.notifyDataSetChanged();
                }
                this.activity.countView.setVisibility(View.GONE);
                break;
            case 2:
                Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
