/*
 * Binds each cart row, which is either a shop header (typeid 0) or a product under it, into one
 * shared layout by showing one of two sub-layouts. Row state comes from the owning activity: its
 * isEdit flag swaps the selection checkboxes for delete controls, and its checkBeans map, keyed by
 * product spid, holds each product's checked flag. Every bind attaches fresh listeners that change
 * the Shopping item or checkBeans and then call back into the activity to recompute totals or
 * refresh the list, which runs this binding again. Divider lines depend on the following row, so
 * the order of the adapter's list matters.
 */
package la.shaomai.android.activity.my;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.bean.shoppingcart.Shopping;

/**
 * 购物车适配器
 */
class CartAdapter extends ListHelperAdapter<Shopping> {
    /**
     * Owning screen, read for isEdit, checkBeans, the adapter instance and updateTotal.
     */
    final ShopingCartActivity activity;
    CartAdapter(ShopingCartActivity activity, Context context, int layoutId) {
        super(context, layoutId);
        this.activity = activity;
    }

    /**
     * Both checkboxes get listeners on every row, even though only one of them sits in the visible
     * sub-layout for a given row type.
     */
    protected void bindItem(AdapterHelper helper, Shopping item) {

        CheckBox chb_shopcart_shop = (CheckBox) helper.getView(R.id.chb_shopcart_shop);
        chb_shopcart_shop.setOnClickListener(new ItemCheckListener(this, chb_shopcart_shop, item));

        final CheckBox chb_shopcart_gouwulist = (CheckBox) helper.getView(R.id.chb_shopcart_gouwulist);
        chb_shopcart_gouwulist.setOnClickListener(new ShopCheckListener(this, chb_shopcart_gouwulist, item));

        // Both branches set all four views, because a reused row view keeps whatever visibility
        // the previous bind left on it.
        if (activity.isEdit) {
            chb_shopcart_shop.setVisibility(View.GONE);
            chb_shopcart_gouwulist.setVisibility(View.GONE);
            helper.setVisible(R.id.ib_distribue_del, true);
            helper.setVisible(R.id.iv_delete, true);
        } else {
            chb_shopcart_shop.setVisibility(View.VISIBLE);
            chb_shopcart_gouwulist.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.ib_distribue_del, false);
            helper.setVisible(R.id.iv_delete, false);
        }

        helper.setOnClickListener2(R.id.ib_distribue_del, new DeleteShopClickListener(this, item));
        helper.setOnClickListener2(R.id.iv_delete, new DeleteItemClickListener(this, item));

        // A header is shown checked only when every checkBeans entry for this shop is checked. A
        // shop with no entries also shows checked, since the flag starts true. Example: shop 5 has
        // one checked and one unchecked product, so the loop stops at the unchecked one and the
        // box is cleared.
        if (item.getTypeid() == 0) {//店铺
            //如果这家店所有商品都已选中, 则把店铺前面的CheckBox状态改为check
            boolean isShopChecked = true;
            for (Integer key : activity.checkBeans.keySet()) {
                if (activity.checkBeans.get(key).getShopid() == item.getShopid()) {
                    if (!activity.checkBeans.get(key).isIscheck()) {
                        isShopChecked = false;
                        break;
                    }
                }
            }
            chb_shopcart_shop.setChecked(isShopChecked);

            helper.setVisible(R.id.rl_distribue_none, true);
            helper.setVisible(R.id.rl_distribue_good, false);
            helper.setText2(R.id.tv_distribue_name, item.getShopname());

        } else {//商品
            if (item.getIsDrinks() > 0) {
                helper.setVisible(R.id.iv_arrow, false);
            } else {
                helper.setVisible(R.id.iv_arrow, true);
            }
            helper.setImageUrl(R.id.img_shopcar_image, item.getImageurl() + "/shopList.jpg", R.drawable.default_image);
            // Assumes every product row has an entry in checkBeans keyed by its spid.
            chb_shopcart_gouwulist.setChecked(activity.checkBeans.get(item.getSpid()).isIscheck());
            helper.setText2(R.id.tv_shopcart_yuan, item.getPrice() + "");
            helper.setVisible(R.id.rl_distribue_none, false);
            helper.setVisible(R.id.rl_distribue_good, true);
            helper.setText2(R.id.tv_good_name, item.getSpname());
            final TextView tv_shopcart_style = (TextView) helper.getView(R.id.tv_shopcart_style);
            TextView tv_good_name = (TextView) helper.getView(R.id.tv_good_name);
            LinearLayout ll_shopcart = (LinearLayout) helper.getView(R.id.ll_shopcart);
            if (!(item.getTagid() == null || item.getTagid().length <= 0)) {
                tv_shopcart_style.setVisibility(View.VISIBLE);
                String[] tagnames = item.getTagname();
                String tagnamestr = "";
                for (int i = 0; i < tagnames.length; i++) {
                    tagnamestr = tagnamestr + tagnames[i] + "　";
                }
                ll_shopcart.setPadding(0, 0, 0, 0);
                tv_shopcart_style.setText(tagnamestr);
            } else {
                ll_shopcart.setPadding(0, DpToPxUtils.dipTopx(activity, 10.0F), 0, 0);
                tv_shopcart_style.setVisibility(View.GONE);
            }

            helper.setText2(R.id.tv_shopcart_num, item.getCount() + "");

            // The plus and minus listeners keep this helper so they can rewrite the count text in
            // place without refreshing the whole list.
            helper.setOnClickListener2(R.id.tv_shopcart_jia, new IncreaseCountListener(this, item, helper));
            helper.setOnClickListener2(R.id.tv_shopcart_jian, new DecreaseCountListener(this, item, helper));

            // A product that is last in the list, or that is followed by a shop header, closes its
            // shop group and gets the long divider. A product followed by another product gets the
            // short one.
            if (helper.getPosition() + 1 == activity.adapter.getCount()) {
                helper.setVisible(R.id.view_line_short, false);
                helper.setVisible(R.id.view_line_long, true);
            } else {
                Shopping nextShopping = activity.adapter.getItem(helper.getPosition() + 1);
                if (nextShopping.getTypeid() == 0) {
                    helper.setVisible(R.id.view_line_short, false);
                    helper.setVisible(R.id.view_line_long, true);
                } else {
                    helper.setVisible(R.id.view_line_short, true);
                    helper.setVisible(R.id.view_line_long, false);
                }
            }
        }

    }

    /**
     * Delegates every row to bindItem.
     */
    @Override
    protected void convert(AdapterHelper helper, Shopping item) {
        bindItem(helper, item);
    }
}
