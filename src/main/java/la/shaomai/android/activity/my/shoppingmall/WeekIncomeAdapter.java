/*
 * Binds one floor's income row for the week fragment. It shows the floor label, the amount with
 * two decimals after a ￥ sign, its percentage of the fragment's totalIncome, and a swatch whose
 * color is picked by row position from the fragment's colors list.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Context;

import la.shaomai.android.R;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.bean.mymall.Income;

class WeekIncomeAdapter extends ListHelperAdapter {
    final WeekFragment fragment;

    WeekIncomeAdapter(WeekFragment fragment,
                      Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
        this.fragment = fragment;
    }

    protected void bindIncome(AdapterHelper helper, Income dataItem) {
        int floorNum = dataItem.getFloorNum();
        if (floorNum < 0) {
            helper.setText(R.id.tv, "B" + (-floorNum));
        } else {
            helper.setText(R.id.tv, floorNum + "F");
        }

        helper.setText(R.id.money, "￥" + String.format("%.2f", dataItem.getIncome()));


        double income = dataItem.getIncome();
        // The share is income divided by totalIncome times 100, to one decimal, e.g. 120 of 480
        // gives 25.0%; a total of zero or less shows 0.0% and skips the division.
        if (fragment.totalIncome > 0) {
            helper.setText(R.id.bi, String.format("%.1f%%", income / fragment.totalIncome * 100));
        } else {
            helper.setText(R.id.bi, "0.0%");
        }


        helper.setBackgroundColor2(R.id.color, fragment.colors.get(helper.getPosition()));


    }

    @Override
    protected void convert(AdapterHelper helper, Object item) {
        bindIncome(helper, (Income) item);
    }
}
