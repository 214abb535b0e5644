/*
 * Handles the create-order reply. On success it removes the ordered products from three places:
 * the adapter's data list, the activity's checkBeans map and the cart JSON file
 * shaomaishopping.txt. It then opens the order detail screen for the new order. It is built by
 * CheckoutClickListener with the selected items and the shop id and name, and it reaches the
 * activity through that listener. Both outcomes dismiss the loading dialog first.
 */
package la.shaomai.android.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.activity.my.indent.MyOrderDetailActivity;
import la.shaomai.android.bean.shoppingcart.Shopping;

import org.apache.http.Header;

class CreateOrderResponseHandler extends AsyncHttpResponseHandler {
    final CheckoutClickListener parent;
    private final Dialog loadingDialog;
    /**
     * Products sent in the order, used to decide what to take out of the list and the cart file.
     */
    private final List<Shopping> selectItems;
    private final int shopId;
    private final String shopName;

    CreateOrderResponseHandler(final CheckoutClickListener parent, final Dialog loadingDialog, List<Shopping> selectItems, final int shopId, final String shopName) {
        this.parent = parent;
        this.loadingDialog = loadingDialog;
        this.selectItems = selectItems;
        this.shopId = shopId;
        this.shopName = shopName;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        loadingDialog.dismiss();
        Toast.makeText(parent.activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        loadingDialog.dismiss();
        HeaderTokenUitl.analysisheader(headers, parent.activity);
        String result = new String(responseBody);
        HeaderTokenUitl.analysisheader(headers, parent.activity);
        // A non-null intent means the reply calls for a login redirect. That intent is started and
        // the cart is left as it was.
        Intent	intent =EqalsLogin.boollogin(result, parent.activity);
        if(intent!=null) {
            parent.activity.startActivity(intent);
        }else {
            JSONObject jresult = JSONObject.parseObject(new String(responseBody));
            // A message of "1" marks success; any other value shows a toast asking to order again.
            if (jresult.getString("message").equals("1")) {

                System.out.println("下单："+result);

                // Removals act directly on the list returned by getData, which is why
                // notifyDataSetChanged is called later instead of clear and addAll.
                List<Shopping> goods = parent.activity.adapter.getData();
                for (int i = 0; i < selectItems.size(); i++) {
                    Iterator<Shopping> iterator = goods.iterator();
                    while (iterator.hasNext()) {
                        Shopping good = iterator.next();
                        if (good.getSpid() == selectItems.get(i).getSpid()) {
                            iterator.remove();
                        }
                    }
                }

                // The count covers the ordered shop's remaining rows, its header included. Below
                // 2, only the header or nothing is left, so the header goes too. Example: header
                // plus 3 products with all 3 ordered gives 1, and the header is removed. With 2 of
                // them ordered the count is 2, and the header stays.
                int count = 0;
                for (int i = 0; i < goods.size(); i++) {
                    if (shopId == goods.get(i).getShopid()) {
                        count++;
                    }
                }

                List<Shopping> dummys = new ArrayList<Shopping>();
                if (count < 2) {
                    for (int i = 0; i < goods.size(); i++) {
                        if (shopId == goods.get(i).getShopid()) {
                            dummys.add(goods.get(i));
                        }
                    }
                }

                for (int i = dummys.size() - 1; i >= 0; i--) {
                    goods.remove(dummys.get(i));
                }

                // Every checked entry is removed, since the checked entries are exactly the ones
                // just ordered.
                Set<Integer> keys = parent.activity.checkBeans.keySet();
                for (Integer key : keys) {
                    if (parent.activity.checkBeans.get(key).isIscheck()) {
                        parent.activity.checkBeans.remove(key);
                    }
                }

                // The cart file is a JSON array of shops, each with a shopid and a pdlist of
                // products keyed by spid. Only the first matching shop entry is changed. Matches
                // are collected before any removal so the index loop over pdlist is not disturbed.
                // A shop whose pdlist ends up empty is dropped.
                JSONArray carts = JSONArray.parseArray(Utils.readFile("shaomaishopping.txt", parent.activity));
                for (int i = 0; i < carts.size(); i++) {
                    JSONObject cartItem = carts.getJSONObject(i);
                    if (cartItem.getInteger("shopid") == shopId) {
                        JSONArray list = cartItem.getJSONArray("pdlist");
                        ArrayList<JSONObject> rel = new ArrayList<JSONObject>();
                        for (int j = 0; j < selectItems.size(); j++) {
                            long spid = selectItems.get(j).getSpid();
                            for (int k = 0; k < list.size(); k++) {
                                if (spid == list.getJSONObject(k).getLong("spid")) {
                                    rel.add(list.getJSONObject(k));
                                    break;
                                }
                            }
                        }
                        if (rel.size() > 0) {
                            for (int j = rel.size() - 1; j >= 0; j--) {
                                list.remove(rel.get(j));
                            }
                        }
                        if (list.size() == 0) {
                            carts.remove(i);
                        }
                        break;
                    }
                }

                parent.activity.adapter.notifyDataSetChanged();
                Utils.writeFile("shaomaishopping.txt", carts.toJSONString(), parent.activity);

                // The reply's id and shaoPiaos go to the detail screen. oldPrice is the activity's
                // totalPrice read before updateTotal runs below, so it still includes the ordered
                // items. balance is always passed as 0.
                JSONObject reply = JSONObject.parseObject(result);
                Intent detailIntent = new Intent(parent.activity, MyOrderDetailActivity.class);
                detailIntent.putExtra("orderid", reply.getLongValue("id"));
                detailIntent.putExtra("oldPrice", parent.activity.totalPrice);
                detailIntent.putExtra("shop_name", shopName);
                detailIntent.putExtra("shaopiao", reply.getDoubleValue("shaoPiaos"));
                detailIntent.putExtra("shopid", (long) shopId);
                detailIntent.putExtra("balance", 0);
                parent.activity.startActivity(detailIntent);
                // Totals and the empty-cart view are recomputed only after the list has shrunk.
                parent.activity.updateTotal();
                parent.activity.updateEmptyState();
            } else {
                Toast.makeText(parent.activity, "下单失败,请重新下单", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
