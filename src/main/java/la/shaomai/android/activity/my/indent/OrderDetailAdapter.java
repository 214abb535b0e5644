/*
 * Binds ShopOrderDetail items into rows of the order detail goods list through the AdapterHelper
 * that ListHelperAdapter supplies. convert casts each item and delegates to fillItem. fillItem
 * sets the name, count and price texts, toggles the divider and the quantity group, builds a tag
 * line and loads the item picture. The activity reference is used only to turn a dp padding into
 * pixels.
 */
package la.shaomai.android.activity.my.indent;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.bean.indent.PdTags;
import la.shaomai.android.bean.indent.ShopOrderDetail;

class OrderDetailAdapter extends ListHelperAdapter {
    final MyOrderDetailActivity activity;

    OrderDetailAdapter(final MyOrderDetailActivity activity, final Context context, final int resourceId) {
        super(context, resourceId);
        this.activity = activity;
    }

    protected void fillItem(final AdapterHelper helper, final ShopOrderDetail shopOrderDetail) {
        helper.setText2(R.id.goodsName, shopOrderDetail.getName());
        helper.setText2(R.id.amount, "数量: " + shopOrderDetail.getCount());
        helper.setText2(R.id.price, "单价: ￥" + shopOrderDetail.getPrice());
        // The divider is hidden on the last row only, so no line trails the list.
        if (helper.getPosition() != getCount() - 1) {
            helper.setVisible(R.id.line, true);
        } else {
            helper.setVisible(R.id.line, false);
        }
        // Items with isDrink above 0 hide the quantity group; zero or a negative value shows it.
        if (shopOrderDetail.getIsDrink() > 0) {
            helper.setVisible(R.id.group_amount, false);
        } else {
            helper.setVisible(R.id.group_amount, true);
        }
        final TextView goodsTags = (TextView) helper.getView(R.id.tv_goodsTags);
        final LinearLayout goodsInfo = (LinearLayout) helper.getView(R.id.ll_goodsInfo);
        final List<PdTags> tags = shopOrderDetail.getPdTags();
        if (tags != null && tags.size() > 0) {
            String str = "";
            for (int i = 0; i < tags.size(); i++) {
                str += tags.get(i).getTagName() + "　";
            }
            goodsTags.setText(str);
            goodsTags.setVisibility(View.VISIBLE);
            // With tags shown, the info block's top padding is zero; without tags it gets 10dp
            // instead.
            goodsInfo.setPadding(0, 0, 0, 0);

        } else {
            goodsTags.setVisibility(View.GONE);
            goodsInfo.setPadding(0, DpToPxUtils.dipTopx(activity, 10.0F), 0, 0);
        }
        // The image URL is the pic value with "/shopList.jpg" appended, and org_default is passed
        // as the fallback drawable.
        helper.setImageUrl(R.id.shopPhoto, shopOrderDetail
                .getPic() + "/shopList.jpg", R.drawable.org_default);
    }

    @Override
    protected void convert(AdapterHelper helper, Object item) {
        fillItem(helper, (ShopOrderDetail) item);
    }
}
