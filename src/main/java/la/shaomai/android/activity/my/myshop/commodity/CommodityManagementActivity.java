/*
 * Manages a shop's products from one list request. loadPds fetches categories and products,
 * CommodityListHandler stores them in types and pds, and showType filters pds into the right-hand
 * list for one category. The left list switches category and the right list opens a product's edit
 * screen. The action-bar add button opens the same screen with no product, but only when the
 * permission list from the intent contains MyShopActivity.creatPd. Result codes from that screen
 * decide whether everything is fetched again.
 */
package la.shaomai.android.activity.my.myshop.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.activity.my.myshop.MyShopActivity;
import la.shaomai.android.activity.my.myshop.commodity.bean.Pd;
import la.shaomai.android.activity.my.myshop.commodity.bean.PdFenlei;
import la.shaomai.android.activity.my.myshop.pd.My_shop_addspActivity;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.config.ApiConfig;

/**
 * Product management: the shop's categories on the left, the products of the chosen one on the right. The
 * action bar's add button adds a product, a product opens to edit, its picture opens its preview.
 */
public class CommodityManagementActivity extends MyBaseActivity implements OnClickListener, OnItemClickListener {
	/**
	 * -1 when the caller passed no shop id; it is sent to the server as given.
	 */
	int shopid;
	private ArrayList<String> permission;
	ArrayList<PdFenlei> types = new ArrayList<PdFenlei>();
	List<Pd> pds = new ArrayList<Pd>();
	/** 当前分类 */
	int typeId = -1;
	CommodityTypeAdapter typeAdapter;
	CommodityAdapter pdAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_commodity_management);
		shopid = getIntent().getIntExtra("shopid", -1);
		permission = getIntent().getStringArrayListExtra("permission");
		new NewAcitonBar(this, "商品管理", "添加").setRightTextOnClickListener(this);
		ListView typeList = (ListView) findViewById(R.id.li_fenglei);
		typeAdapter = new CommodityTypeAdapter(this, R.layout.item_commodity_fenlei);
		typeList.setAdapter(typeAdapter);
		typeList.setOnItemClickListener(this);
		ListView pdList = (ListView) findViewById(R.id.list_right_commdiy);
		pdAdapter = new CommodityAdapter(this, R.layout.item_commodity);
		pdList.setAdapter(pdAdapter);
		pdList.setOnItemClickListener(this);
		loadPds();
	}

	/** 获取店铺的分类和商品 */
	void loadPds() {
		RequestParams params = HttpParamsUtils.getRequest(this);
		params.put("shopid", shopid);
		new HttpUtils_2(this).get(this, ApiConfig.baseUrl + "/pd/getShopPds.su", HttpParamsUtils.getHeader(this), params,
				new CommodityListHandler(this));
	}

	/** 显示该分类的商品 */
	void showType(int typeId) {
		this.typeId = typeId;
		// A linear pass over all products, keeping those whose typeid equals the chosen id
		// exactly; an id with no products gives an empty list.
		List<Pd> shown = new ArrayList<Pd>();
		for (Pd pd : pds) {
			if (pd.getTypeid() == typeId) {
				shown.add(pd);
			}
		}
		pdAdapter.clear();
		pdAdapter.addAll(shown);
		typeAdapter.notifyDataSetChanged();
	}

	/** The add (pdid -1) or edit screen of a product. */
	private Intent editIntent(int pdid) {
		Intent intent = new Intent(this, My_shop_addspActivity.class);
		intent.putExtra("shopid", shopid);
		// For an add no pdid extra is put at all, so the edit screen sees the key as absent.
		if (pdid != -1) {
			intent.putExtra("pdid", pdid);
		}
		// types is an ArrayList, so it goes in as a Serializable extra, which needs every PdFenlei
		// in it to be Serializable.
		intent.putExtra("pdTypeList", types);
		return intent;
	}

	@Override
	public void onClick(View v) {
		// Only adding is checked against the permission list here; opening an existing product is
		// not.
		if (Utils.isCheckString(permission, MyShopActivity.creatPd)) {
			startActivityForResult(editIntent(-1), 0);
		} else {
			Toast.makeText(this, "您没有权限进行该操作", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both lists share this listener, and the parent's id tells them apart.
		if (parent.getId() == R.id.li_fenglei) {
			showType(typeAdapter.getItem(position).getId());
		} else {
			startActivityForResult(editIntent(pdAdapter.getItem(position).getId()), 0);
		}
	}

	/** 114 added (to the category typeId), 112 saved, 113 deleted: the list is loaded again. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 114) {
			// Example: a product added to category 7 returns 114 with typeId 7, so after the
			// reload the handler shows category 7 if it still exists. Without the extra, the
			// current category is kept.
			typeId = data.getIntExtra("typeId", typeId);
		}
		// Any other result code, such as backing out of the edit screen, leaves the lists as they
		// are with no new request.
		if (resultCode == 112 || resultCode == 113 || resultCode == 114) {
			loadPds();
		}
	}
}
