/*
 * Lists a shop's tag groups and, when launched with `isSelect`, lets the user confirm a chosen
 * set. With a product id (`pdid`), the choice is linked on the server before the set is returned;
 * otherwise it goes straight back to the caller. onCreate takes `pdid` and `shopid` from saved
 * state or from the intent. onResume reloads the list through getPdTag on every return, so groups
 * created in AddPdTagActivity appear afterwards. `selectedPdTagList` is public; this class only
 * creates it and reads it when confirming.
 */
package la.shaomai.android.activity.my.myshop.pdtag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.adapter.TagAdapter;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.bean.TagGroup;
import la.shaomai.android.view.HorizontalSlideDeleteListView5;

import org.apache.http.Header;

public class PdTagListActivity extends MyBaseFragmentActivity implements
		OnClickListener {

	private NewAcitonBar actionbar;

	private Button addPdTag;

	private HorizontalSlideDeleteListView5 pdTagListView;
	List<TagGroup> pdTagList;
	TagAdapter pdTagAdapter;
	/**
	 * Public and created empty in initView; it is never added to in this class.
	 */
	public List<TagGroup> selectedPdTagList;// 用于存储选择的标签

	private Intent intent;
	/**
	 * -1 when the launching intent has no `shopid` extra.
	 */
	private int shopid;// 请求的数据需要
	private int pdid;
	private HttpUtils_2 http = new HttpUtils_2(this);
	private static View layoutTop;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tag_second);
		actionbar = new NewAcitonBar(this, "商品标签");
		actionbar.setLeftDefaultOnClickListener();
		intent = getIntent();
		// After recreation the saved values take priority over the intent extras.
		if (savedInstanceState != null) {
			pdid = savedInstanceState.getInt("pdid");
			shopid = savedInstanceState.getInt("shopid");
		} else {
			pdid = intent.getIntExtra("pdid", -1);
			shopid = intent.getIntExtra("shopid", -1);
		}

		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("pdid", pdid);
		outState.putInt("shopid", shopid);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Only `shopid` is re-read here, because onCreate has already restored both values
			// from the same bundle.
			shopid = savedInstanceState.getInt("shopid");
		}
	}

	/**
	 * Runs on first display and on every return, which refreshes the list after tags are added
	 * elsewhere.
	 */
	@Override
	protected void onResume() {
		// 获取分组标签
		getPdTag();
		super.onResume();
	}

	private void initView() {
		addPdTag = (Button) findViewById(R.id.add_pd_tag);
		addPdTag.setOnClickListener(this);
		pdTagListView = (HorizontalSlideDeleteListView5) findViewById(R.id.pd_tag_listview);
		pdTagList = new ArrayList<TagGroup>();

		selectedPdTagList = new ArrayList<TagGroup>();
		// Selection mode builds the adapter with its extra flag and turns the action bar's right
		// text into the confirm button that onClick handles.
		if (intent.getBooleanExtra("isSelect", false)) {
			pdTagAdapter = new TagAdapter(this, pdTagList, true);
			actionbar.setRightText("确认");
			actionbar.setRightTextOnClickListener(this);
		} else {
			pdTagAdapter = new TagAdapter(this, pdTagList);
		}
		pdTagListView.setAdapter(pdTagAdapter);
		layoutTop=findViewById(R.id.updown);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_pd_tag:
			Intent intent = new Intent(this, AddPdTagActivity.class);
			// Only `shopid` is passed, so AddPdTagActivity falls back to a `tagid` of -1 and opens
			// in create mode.
			intent.putExtra("shopid", shopid);
			startActivity(intent);
			break;
		case R.id.tv_publictop_right:
			if (selectedPdTagList.size() > 0) {
				// With a product id, the result is set only after the server link succeeds.
				// Without one, result code 0 with the selection is returned at once.
				if (pdid != -1) {
					addPdTagRele();
				} else {
					Intent intent1 = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("selectedPdTagList",
							(Serializable) selectedPdTagList);
					intent1.putExtras(bundle);
					setResult(0, intent1);
					this.finish();
				}
			} else {
				Toast.makeText(this, "您未选择任何标签", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取商铺的商品标签
	 */
	private void getPdTag() {
		RequestParams params = new RequestParams();
		// `groupIds` is forwarded to the server only when the launching intent supplied it.
		if (intent.getStringExtra("groupIds") != null) {
			params.put("groupIds", intent.getStringExtra("groupIds"));
		}
		params.put("shopid", shopid);
		http.get(PdTagListActivity.this,
				"http://203.0.113.10:8020/app/pd/pdAddGroupIds",
				HttpParamsUtils.getHeaderNoIn(this),
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						Toast.makeText(PdTagListActivity.this, "网络故障！",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						try {
							// Decodes as UTF-8, unlike the other requests, which use the platform
							// default charset.
							String content = new String(arg2, "UTF-8");
							com.alibaba.fastjson.JSONObject jsonObject = JSONObject
									.parseObject(content);
							String message = jsonObject.getString("message");
							if ("-1".equals(message)) {
								Toast.makeText(PdTagListActivity.this, "请求失败！",
										Toast.LENGTH_SHORT).show();
							} else if ("1".equals(message)) {
								List<TagGroup> list = JSON.parseArray(
										jsonObject.getJSONArray("list")
												.toString(), TagGroup.class);
								// The list is refilled in place so the adapter keeps the same list
								// reference.
								pdTagList.clear();
								pdTagList.addAll(list);
								// Both branches refresh the adapter, so an empty result also
								// clears old rows; only the empty case adds a toast.
								if (pdTagList.size() > 0) {
									pdTagAdapter.notifyDataSetChanged();
								} else {
									pdTagAdapter.notifyDataSetChanged();
									Toast.makeText(PdTagListActivity.this, "没有数据",
											Toast.LENGTH_SHORT).show();
								}
							}
						} catch (UnsupportedEncodingException e) {
							Toast.makeText(PdTagListActivity.this, "编码异常！",
									Toast.LENGTH_SHORT).show();
						} catch (com.alibaba.fastjson.JSONException e) {
							Toast.makeText(PdTagListActivity.this, "数据异常！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 添加关联
	 */
	private void addPdTagRele() {
		RequestParams params = HttpParamsUtils.getRequest(this);
		// Sent as a JSON array of ids in selection order, e.g. groups 3 and 7 become "[3,7]".
		params.put("shopTagids", getIds());
		params.put("pdid", pdid);
		params.put("shopid", shopid);
		http.get(PdTagListActivity.this,
				"http://203.0.113.10:8020/app/pdTag/addPdTagRele.su",
				HttpParamsUtils.getHeader(this),
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						Toast.makeText(PdTagListActivity.this, "网络故障！",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						try {
							HeaderTokenUitl.analysisheader(arg1,
									PdTagListActivity.this);
							String content = new String(arg2);
							com.alibaba.fastjson.JSONObject jsonObject = JSONObject
									.parseObject(content);
							String message = jsonObject.getString("message");
							Intent intent;
							if ((intent = EqalsLogin.boollogin(message,
									PdTagListActivity.this)) != null) {
								startActivity(intent);
							} else if ("-1".equals(message)) {
								Toast.makeText(PdTagListActivity.this, "操作失败！",
										Toast.LENGTH_SHORT).show();
							} else if ("1".equals(message)) {
								Toast.makeText(PdTagListActivity.this, "操作成功！",
										Toast.LENGTH_SHORT).show();
								// The success result matches the branch in onClick without a
								// product id: code 0 plus the selected list.
								Intent intent1 = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("selectedPdTagList",
										(Serializable) selectedPdTagList);
								intent1.putExtras(bundle);
								setResult(0, intent1);
								finish();
							}
						} catch (com.alibaba.fastjson.JSONException e) {
							Toast.makeText(PdTagListActivity.this, "数据异常！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	/**
	 * Converts each selected group's id to Long and serializes the resulting array with fastjson.
	 */
	private String getIds() {
		List<Long> list = new ArrayList<Long>();
		for (TagGroup tagGroup : selectedPdTagList) {
			list.add(Long.valueOf(tagGroup.getId()));
		}
		return JSON.toJSONString(list.toArray(new Long[list.size()]));
	}

	public static View getLayoutTop() {
		return layoutTop;
	}

	@Override
	protected void onDestroy() {
		// Cleared only when the view belongs to this activity, so a newer instance's view
		// survives.
		if (layoutTop != null && layoutTop.getContext() == this) {
			layoutTop = null;
		}
		super.onDestroy();
	}
	
	
	

}
