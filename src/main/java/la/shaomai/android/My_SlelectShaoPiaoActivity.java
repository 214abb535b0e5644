/*
 * Lets the user pick one item from a paged, pull-to-refresh list for a shop and submit it as an
 * order. onCreate builds the HTTP helper and action bar, then initView reads the shopid and num
 * extras. After prefs is opened, requestShopList fetches a page, and SelectShopResponseHandler
 * passes the response to handleListResponse. The confirm button finds the checked row, stores its
 * id under shaopiaoid and calls submitOrder, which sends the JSON from buildOrderJson. Row
 * selection lives in the map from ShaopiaoAdapter2.getCheckedStates, keyed by list position.
 */
package la.shaomai.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.MyActionBar;
import la.shaomai.android.Utils.My_JsonUtils;
import la.shaomai.android.adapter.ShaopiaoAdapter2;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.MyShaopiaoEntity;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.image.ShakeAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_SlelectShaoPiaoActivity extends MyBaseActivity implements
		View.OnClickListener {
	private TextView leftText;
	private SharedPreferences prefs;
	private MyActionBar actionBar;
	ImageView imageView;
	TextView rightText;
	private TextView emptyText;
	private Intent intent;
	long shopId;

	private HttpUtils_2 httpUtils;
	private int pageSize = 20;
	private double balance;
	PullToRefreshListView pullListView;
	ShaopiaoAdapter2 adapter;
	/** 当前数据的加载模式 */
	int loadMode = 0;
	/** 当前分页数 */
	int page = 1;
	Dialog loadingDialog;
	private List<MyShaopiaoEntity> entities=null;
	private Map<Integer, Boolean> checkedMap = ShaopiaoAdapter2.getCheckedStates();

	void initView() {
		intent = getIntent();
		imageView = (ImageView) findViewById(R.id.my_select_shaopiao_iv);
		ShakeAnimator.shake(imageView);
		shopId = intent.getLongExtra("shopid", -1);
		// A missing num extra gives -1. The value is sent as balance in the list query and as
		// price in the order.
		balance = intent.getDoubleExtra("num", -1);
		emptyText = (TextView) findViewById(R.id.select_shaopiao_empty);
		pullListView = (PullToRefreshListView) findViewById(R.id.lv_my_select_shaopiao);
		leftText = actionBar.getTv_publictop_left();
		rightText = actionBar.getTv_publictop_right();
		leftText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
		leftText.setOnClickListener(this);
		pullListView.setMode(Mode.BOTH);
		entities=new ArrayList<MyShaopiaoEntity>();
		adapter=new ShaopiaoAdapter2(entities, this);
		pullListView.setAdapter(adapter);
	}
	
	/**
	 * Parses the response's data field and appends the result to entities; loadMode 2 clears the
	 * list first. After a non-empty page, modes 0 and 2 reset every position to unchecked. Mode 3
	 * keeps the first checked key found in the map and unchecks all others: {0:false, 1:true} with
	 * five rows leaves only 1 checked. A response without data throws JSONException, which is
	 * printed and leaves the list as it was.
	 */
	public void handleListResponse(String response) {
		
		try {
			
			JSONObject json=new JSONObject(response);
			Object obj=json.get("data");
			List<MyShaopiaoEntity> data=My_JsonUtils.SelectShaoPiao(obj.toString(),balance);
			
			if(loadMode==2) entities.clear();
			if(data!=null&&data.size()>0){
				entities.addAll(data);
				emptyText.setVisibility(View.GONE);
				switch (loadMode) {
				case 0:
				case 2:
					for (int i = 0; i < entities.size(); i++) {
						checkedMap.put(i, false);
					}
					break;
				case 3:
					int tempPosition = -1;
					for (int position : checkedMap.keySet()) {
						if (checkedMap.get(position)) {
							tempPosition = position;
							break;
						}
					}
					for (int i = 0; i < entities.size(); i++) {
						if (i != tempPosition) {
							checkedMap.put(i, false);
						}
					}
					break;
				}
			}else{
				// Only modes 0 and 2 show the empty text on an empty result. Other modes keep the
				// rows already loaded.
				if(loadMode==0||loadMode==2) emptyText.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void submitOrder(int[] shaopiaoIds) {
		loadingDialog = DialogUtil.createLoadingDialog(this);
		RequestParams params=new RequestParams();
		params.add("info", buildOrderJson(shaopiaoIds));
		loadingDialog.show();
		httpUtils.get(this, ApiConfig.baseUrl + "/shaopiao/getMoneyInOrder", HttpParamsUtils.getHeaderNoIn(this), params,
				new ShaoPiaoResponseHandler(this,shaopiaoIds));
	}
	
	/**
	 * Builds {shopid, price, shaopiaos:[first id]}. Only items[0] is written, so callers must pass
	 * a non-empty array. Returns null if building the JSON fails.
	 */
	String buildOrderJson(int [] items){
		String json=null;
		try {
			JSONObject object=new JSONObject();
			object.put("shopid", shopId);
			object.put("price", balance);
			JSONArray array=new JSONArray();
			array.put(items[0]);
			object.put("shaopiaos", array);
			json=object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	void requestShopList() {
		// The user id falls back to 0 when none is stored. prefs must already be opened, which is
		// why onCreate assigns it before calling this.
		String url = ApiConfig.baseUrl + "/shaopiao/getByShop" + "?userid=" + prefs.getInt("id", 0) + "&shopid=" + shopId + "&limit=" + pageSize
				+ "&page=" + page + "&balance=" + balance;
		httpUtils.executeGetRequest(url, HttpParamsUtils.getHeaderNoIn(this), new SelectShopResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_publictop_left:
			finish();
			break;

		case R.id.tv_publictop_right:
			List<Integer> items=new ArrayList<Integer>();
			if(entities!=null&&entities.size()>0){
				Map<Integer, Boolean> map=ShaopiaoAdapter2.getCheckedStates();
				// The scan stops at the first checked position, so at most one id is stored and
				// collected. With nothing checked, no order is sent.
				for (int position : map.keySet()) {
					if (map.get(position)) {
						prefs.edit().putInt("shaopiaoid", entities.get(position).getId()).commit();
						items.add(entities.get(position).getId());
						break;
					}
				}
			}
			if(items.size()>0){
				int [] shaopiaoIds=new int[items.size()];
				for (int i = 0; i < shaopiaoIds.length; i++) {
					shaopiaoIds[0]=items.get(i);
				}
				submitOrder(shaopiaoIds);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_select_shaopiao);
		httpUtils=new HttpUtils_2(this);
		// The action bar is created before initView, which reads its left and right text views.
		actionBar = new MyActionBar(this, "选择烧票", "取消", "确定");
		initView();
		prefs = getSharedPreferences("Users", Context.MODE_PRIVATE);
		// Sets shaopiaoid to -1 so that no earlier selection remains stored until the confirm
		// button stores a new one.
		prefs.edit().putInt("shaopiaoid", -1).commit();
		requestShopList();

		pullListView.setOnRefreshListener(new PullRefreshListener(this));
		pullListView.setOnItemClickListener(new ItemToggleClickListener(this));
	}
}
