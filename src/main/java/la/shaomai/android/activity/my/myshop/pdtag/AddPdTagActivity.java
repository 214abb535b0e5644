/*
 * Lets a shop owner create a tag group, add child tags under it, and rename the group or its
 * children, all through server calls. initData reads the launch extras: a `tagid` of -1 means
 * create mode, and any other value means edit mode, which brings along the existing children and
 * the group name. onClick sends taps to addTag, updateTag or showPopWin, and the popup's OK button
 * in turn calls addTag with type 1 or updateTag. A successful type-0 add stores the new group id
 * in `tagid`, which later child adds send as `parentid`, so the group must be saved before
 * children can be added. `tagList` and `pdTagAdapter` share one list, and the static `layoutTop`
 * is exposed through getLayoutTop.
 */
package la.shaomai.android.activity.my.myshop.pdtag;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.adapter.TagAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.Tag;
import la.shaomai.android.view.HorizontalSlideDeleteListView4;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddPdTagActivity extends MyBaseActivity implements
		OnClickListener {

	HorizontalSlideDeleteListView4 tagListView;
	ArrayList<Tag> tagList;
	TagAdapter pdTagAdapter;
	RelativeLayout rl_add_pd_tag;
	private TextView tv_cancel;
	TextView tv_save;
	TextView tv_update_tag;
	private EditText et_tag_name;
	TextView tag_group_desc;
	View line_below_listview;

	/**
	 * Holds -1 until a group exists. It is set by a successful type-0 addTag and is then used as
	 * the group id for renaming and as `parentid` for child tags.
	 */
	int tagid;
	int shopid;

	private String tagname;
	/**
	 * Built during field initialization with this activity as its context, so it is ready before
	 * onCreate runs.
	 */
	private HttpUtils_2 http = new HttpUtils_2(this);
	private ViewLoad load;
	/**
	 * Refers to the most recently shown popup, because each showPopWin call replaces it. Success
	 * callbacks and the popup's cancel button dismiss whatever it currently holds.
	 */
	PopupWindow mPopWin;

	/**
	 * Static so getLayoutTop can hand this screen's top bar to other classes. It also serves as
	 * the anchor for the popup.
	 */
	private static RelativeLayout layoutTop;
	/**
	 * Reassigned on every request, so a callback dismisses whichever loading dialog was created
	 * last.
	 */
	Dialog dialog;
	
	public boolean isupdate=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addpdtag);
		// The loader is created and immediately hidden, because requests show their own loading
		// dialog instead.
		load = new ViewLoad(this, -1, "");
		load.isShowLoad(false);
		initData();
		initView();
	}

	private void initData() {
		Bundle extras = getIntent().getExtras();
		// `shopid` is read without a default, while `tagid` falls back to -1 when the extra is
		// absent, which selects create mode.
		shopid = extras.getInt("shopid");
		tagid = extras.getInt("tagid", -1);
		if (tagid != -1) {
			// In edit mode the caller passes the existing child tags and the group name, which
			// initView shows.
			tagList = (ArrayList<Tag>) extras.getSerializable("tagList");
			tagname = extras.getString("tagname");
		} else {
			tagList = new ArrayList<Tag>();
		}
	}

	private void initView() {
		layoutTop=(RelativeLayout) findViewById(R.id.layout_top);
		rl_add_pd_tag = (RelativeLayout) findViewById(R.id.rl_add_pd_tag);
		rl_add_pd_tag.setOnClickListener(this);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
		tv_update_tag = (TextView) findViewById(R.id.tv_update_tag);
		tv_update_tag.setOnClickListener(this);
		tag_group_desc = (TextView) findViewById(R.id.tag_group_desc);
		et_tag_name = (EditText) findViewById(R.id.et_tag_name);
		if (tagname != null)
			et_tag_name.setText(tagname);
		tagListView = (HorizontalSlideDeleteListView4) findViewById(R.id.pd_tag_listview);
		line_below_listview = findViewById(R.id.line_below_listview);

		// Edit mode switches the screen to its post-save layout right away. In create mode the
		// layout's own visibility applies until addTag succeeds and makes the same switch.
		if (tagid != -1) {
			tv_save.setVisibility(View.GONE);
			tv_update_tag.setVisibility(View.VISIBLE);
			tagListView.setVisibility(View.VISIBLE);
			tag_group_desc.setVisibility(View.VISIBLE);
			line_below_listview.setVisibility(View.VISIBLE);
			rl_add_pd_tag.setVisibility(View.VISIBLE);
		}

		// The adapter wraps `tagList` itself, so appending to the list and calling
		// notifyDataSetChanged is enough to show a new row.
		pdTagAdapter = new TagAdapter(this, tagList);
		tagListView.setAdapter(pdTagAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			// Type 0 creates the group itself, so no `parentid` is sent.
			addTag(et_tag_name.getText().toString(),0);
			break;
		case R.id.rl_add_pd_tag:
			// A `tagId` of -1 makes the popup's OK button add a child tag (type 1) rather than
			// rename one.
			showPopWin("添加标签分类", -1, -1);
			break;
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.tv_update_tag:
			// A position of -1 means the group itself is renamed, so on success only a toast
			// appears and no list row changes.
			updateTag(et_tag_name.getText().toString(), tagid,-1);
			break;
		}
	}

	/**
	 * 添加标签和标签分组
	 */
	final void addTag(final String tagName,final int type) {
		// A null or zero-length name stops here with a toast, and no request or dialog is started.
		if (tagName == null || tagName.equals("")) {
			Toast.makeText(AddPdTagActivity.this, "不能是空白哦", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		RequestParams params = HttpParamsUtils.getRequest(this);
		Map<String, String> map = new HashMap<String, String>();
		// For example, type 1 with `tagid` 12 and the name "A" gives an info object holding type
		// "1", tagName "A" and parentid "12".
		map.put("type", String.valueOf(type));
		map.put("tagName", tagName);// 标签名字
		if (type != 0) {
			map.put("parentid", String.valueOf(tagid));
		}
		JSONObject jsonObject = new JSONObject(map);
		params.put("info", jsonObject.toString());
		params.put("shopid", shopid);
		// Shown before the request starts and dismissed first thing in both callbacks.
		dialog=DialogUtil.createLoadingDialog(this);
		dialog.show();
		http.get(AddPdTagActivity.this,
				"http://203.0.113.10:8020/app/pdTag/addPdTag.su",
				HttpParamsUtils.getHeader(this), params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						dialog.dismiss();
						Toast.makeText(AddPdTagActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						try {
							dialog.dismiss();
							// The response headers are passed to HeaderTokenUitl before the body
							// is parsed.
							HeaderTokenUitl
									.analysisheader(arg1, AddPdTagActivity.this);
							String content = new String(arg2);
							com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
									.parseObject(content);
							String message = jsonObject.getString("message");
							Intent intent;
							// When boollogin returns an intent, that intent is started and none of
							// the result branches run.
							if ((intent = EqalsLogin.boollogin(message,
									AddPdTagActivity.this)) != null) {
								startActivity(intent);
							} else if ("-1".equals(message)) {
								Toast.makeText(AddPdTagActivity.this, "添加失败！",
										Toast.LENGTH_SHORT).show();
							} else if ("1".equals(message)) {
								Toast.makeText(AddPdTagActivity.this, "添加成功！",
										Toast.LENGTH_SHORT).show();
								// Type 0 records the new group id for later child adds. Type 1
								// appends a local Tag built from the returned id, the shop and the
								// typed name.
								if (type == 0) {
									tagid = jsonObject.getIntValue("id");
								} else if(type == 1){
									Tag tag = new Tag();
									tag.setId(jsonObject.getIntValue("id"));
									tag.setShopid(shopid);
									tag.setTagName(tagName);
									tagList.add(tag);
									pdTagAdapter.notifyDataSetChanged();
								}
								// Every successful add leaves the screen in the same state as edit
								// mode in initView.
								tagListView.setVisibility(View.VISIBLE);
								// The separator appears only once at least one child exists.
								// Creating a group with no children therefore leaves it hidden.
								if (tagList.size() > 0)
									line_below_listview
											.setVisibility(View.VISIBLE);
								rl_add_pd_tag.setVisibility(View.VISIBLE);
								tag_group_desc.setVisibility(View.VISIBLE);
								tv_save.setVisibility(View.GONE);
								tv_update_tag.setVisibility(View.VISIBLE);
								// 添加成功时将popwindow取消显示
								if (mPopWin != null && mPopWin.isShowing())
									mPopWin.dismiss();
							}
						} catch (com.alibaba.fastjson.JSONException e) {
							// A malformed body only triggers a toast; the dialog was already
							// dismissed at the top of the try block.
							Toast.makeText(AddPdTagActivity.this, "数据异常！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * A `position` of 0 or more is the index in `tagList` of the child being renamed; -1 renames
	 * the group.
	 */
	final void updateTag(final String tagName, int tagId, final int position) {
		if (tagName == null || tagName.equals("")) {
			Toast.makeText(this, "不能是空白哦", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = HttpParamsUtils.getRequest(this);
		Map<String, String> map = new HashMap<String, String>();
		// The info object holds only tagId and tagName, for example tagId "12" and tagName "B".
		map.put("tagId", String.valueOf(tagId));
		map.put("tagName", tagName);
		JSONObject jsonObject = new JSONObject(map);
		params.put("info", jsonObject.toString());
		params.put("shopid", shopid);
		dialog=DialogUtil.createLoadingDialog(this);
		dialog.show();
		http.get(AddPdTagActivity.this,
				"http://203.0.113.10:8020/app/pdTag/updatePdTag.su",
				HttpParamsUtils.getHeader(this), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						dialog.dismiss();
						Toast.makeText(AddPdTagActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						try {
							dialog.dismiss();
							HeaderTokenUitl
									.analysisheader(arg1, AddPdTagActivity.this);
							String content = new String(arg2);
							com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
									.parseObject(content);
							String message = jsonObject.getString("message");
							Intent intent;
							if ((intent = EqalsLogin.boollogin(message,
									AddPdTagActivity.this)) != null) {
								startActivity(intent);
							} else if ("-1".equals(message)) {
								Toast.makeText(AddPdTagActivity.this, "修改失败！",
										Toast.LENGTH_SHORT).show();
							} else if ("1".equals(message)) {
								Toast.makeText(AddPdTagActivity.this, "修改成功！",
										Toast.LENGTH_SHORT).show();
								// Only a list rename updates the local row and closes the popup. A
								// group rename keeps the typed text in the edit field.
								if (position >= 0) {
									tagList.get(position).setTagName(tagName);
									pdTagAdapter.notifyDataSetChanged();
									if (mPopWin != null)
										mPopWin.dismiss();
								}
							}
						} catch (com.alibaba.fastjson.JSONException e) {
							Toast.makeText(AddPdTagActivity.this, "数据异常！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Builds a popup the size of the whole display, anchored below `layoutTop`. A `tagId` of -1
	 * makes OK add a child, and any other value makes OK rename the child at `position`.
	 */
	public void showPopWin(String title, final int tagId, final int position) {
		View promptView = LayoutInflater.from(this).inflate(
				R.layout.add_pd_tag_popwindow, null);
		Button dalog_ok = (Button) promptView.findViewById(R.id.dalog_ok);
		ImageView dalog_cancel = (ImageView) promptView
				.findViewById(R.id.dalog_cancel);
		TextView tvTitle = (TextView) promptView.findViewById(R.id.tvTitle);
		final EditText etText=(EditText) promptView.findViewById(R.id.etText);
		tvTitle.setText(title);
		tvTitle.setVisibility(View.VISIBLE);
		etText.setVisibility(View.VISIBLE);
		mPopWin = new PopupWindow(promptView, getWindowManager()
				.getDefaultDisplay().getWidth(), getWindowManager()
				.getDefaultDisplay().getHeight(), true);
		// Giving a PopupWindow a background is what lets an outside touch or the back key dismiss
		// it.
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		mPopWin.showAsDropDown(layoutTop);
		
		
		
		dalog_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(tagId==-1){
					// The text is read when OK is tapped, not when the popup is built.
					addTag(etText.getText().toString(),1);
				}else{
					updateTag(etText.getText().toString(), tagId, position);
				}
			}
		});
		
		dalog_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mPopWin != null)
					mPopWin.dismiss();
			}
		});
		
		
	}

	/**
	 * Returns null once the activity that set it has been destroyed.
	 */
	public static View getLayoutTop() {
		return layoutTop;
	}

	@Override
	protected void onDestroy() {
		// The comparison is by identity, so a newer instance's view is not cleared when an older
		// instance is destroyed.
		if (layoutTop == findViewById(R.id.layout_top))
			layoutTop = null;
		super.onDestroy();
	}
	
	

}
