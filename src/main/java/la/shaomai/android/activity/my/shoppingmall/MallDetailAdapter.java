/*
 * List adapter for MallDetail rows: convert passes every item to bindMallDetail, which sets the
 * store name and loads an image derived from the item's picture path.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Context;

import la.shaomai.android.R;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.bean.mymall.MallDetail;

class MallDetailAdapter extends
		ListHelperAdapter<MallDetail> {

	final MyMallListActivity activity;

	MallDetailAdapter(MyMallListActivity activity, Context context,
			int resLayoutId) {
		super(context, resLayoutId);
		this.activity = activity;
	}

	protected void bindMallDetail(AdapterHelper helper, MallDetail mall) {
		helper.setText2(R.id.tv_mallname, mall.getStoreName());
		// The suffix is appended to the raw pic value, so a pic of "a/b" requests "a/b/list.jpg";
		// mall_list is the drawable passed alongside the URL.
		helper.setImageUrl(R.id.iv_mall, mall.getPic() + "/list.jpg",
				R.drawable.mall_list);

	}

	@Override
	protected void convert(AdapterHelper helper, MallDetail item) {
		bindMallDetail(helper, item);
	}
}
