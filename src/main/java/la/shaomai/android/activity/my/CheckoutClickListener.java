/*
 * Handles the checkout button. It first checks the login flag saved in the "Users" shared
 * preferences, then gathers the checked products and sends a create-order request whose reply goes
 * to CreateOrderResponseHandler. Checked rows are found by matching checked spid keys in the
 * activity's checkBeans against the adapter's data. The order names a single shop, taken from the
 * first selected item, which relies on the selection listeners keeping checked products within one
 * shop. The loading dialog shown here is handed on to the response handler, which dismisses it.
 */
package la.shaomai.android.activity.my;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.bean.shoppingcart.Shopping;

/**
 * 结账按钮点击监听器
 */
class CheckoutClickListener implements View.OnClickListener {
    final ShopingCartActivity activity;
    CheckoutClickListener(ShopingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        SharedPreferences sp = activity.getSharedPreferences("Users", Context.MODE_PRIVATE);
        boolean isLogin = sp.getBoolean("islogin", false);
        // Without a login, a prompt is shown whose confirm button opens the login screen, and
        // nothing is sent.
        if(!isLogin) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("请先登陆");
            builder.setPositiveButton("确定", new LoginPromptListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }

        // totalCount is kept by the activity's updateTotal. When it is zero, a toast asks the user
        // to pick an item.
        if(activity.totalCount > 0) {
            final Dialog loadingDialog = DialogUtil.createLoadingDialog(activity);
            loadingDialog.show();
            List<Shopping> selectItems = new ArrayList<Shopping>();
            Set<Integer> keys = activity.checkBeans.keySet();
            // For each checked key, every adapter row with that spid is collected, so selectItems
            // follows the iteration order of checkBeans.
            for (Integer key : keys) {
                if (activity.checkBeans.get(key).isIscheck()) {
                    List<Shopping> shoppings = activity.adapter.getData();
                    for (int i = 0; i < shoppings.size(); i++) {
                        if (shoppings.get(i).getSpid() == key) {
                            selectItems.add(shoppings.get(i));
                        }
                    }
                }
            }
            // Shop id and name come from the first selected item. When the selection stays within
            // one shop, this is the shop of every item.
            final int shopId = selectItems.get(0).getShopid();
            final String shopName = selectItems.get(0).getShopname();
            // The payload has the form {shopid, shop_name, pd:[{pdid, count, pdTagid?}], rname,
            // rmobile}, and pdTagid is added only for products that have tags. The receiver name
            // and phone come from the saved nickname and usersphone, with empty strings as
            // defaults.
            JSONObject params = new JSONObject();
            params.put("shopid", shopId);
            params.put("shop_name", shopName);
            JSONArray pdArray = new JSONArray();
            for (int i = 0; i < selectItems.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("pdid", selectItems.get(i).getSpid());
                item.put("count", selectItems.get(i).getCount());
                if (selectItems.get(i).getTagid() != null &&  selectItems.get(i).getTagid().length >0) {
                    item.put("pdTagid", selectItems.get(i).getTagid());
                }
                pdArray.add(item);
            }
            params.put("pd", pdArray);
            params.put("rname", sp.getString("nickname", ""));
            params.put("rmobile", sp.getString("usersphone", ""));
            HttpUtils_2 clients = new HttpUtils_2(activity);
            RequestParams param = HttpParamsUtils.getRequest(activity);
            // The JSON is sent as a single "info" parameter added to the common request params,
            // through a GET with the common headers.
            param.add("info", params.toJSONString());
            clients.get(activity, "http://203.0.113.10:8020/app/order/createOrder.in", HttpParamsUtils.getHeader(activity), param, new CreateOrderResponseHandler(this, loadingDialog, selectItems, shopId, shopName));
        } else {
            Toast.makeText(activity, "请选择一件商品再下单", Toast.LENGTH_SHORT).show();
        }

    }
}
