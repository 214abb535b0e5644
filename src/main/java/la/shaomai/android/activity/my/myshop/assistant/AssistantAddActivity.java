/*
 * Lets the user look up members by a typed number and shows the matches in a list. A search starts
 * from the search button or the Enter key and runs performSearch, which checks the text, stores it
 * in keyTag, hides the keyboard and calls searchMember. searchMember sends keyTag to the server
 * and fills the list from the reply, or shows the no-result text when the reply holds no members.
 * The shop id comes from the launching intent or from saved state, and it is written back in
 * onSaveInstanceState.
 */
package la.shaomai.android.activity.my.myshop.assistant;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.adapter.MemberAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.Member;
import la.shaomai.android.view.ClearEditText;

import org.apache.http.Header;

public class AssistantAddActivity extends MyBaseActivity implements View.OnClickListener{

	private ImageView back;
	private Button search;
	private ClearEditText etSearch;
	ListView listViewAssistants;
	TextView noResult;
	List<Member> assistantsList = new ArrayList<Member>();
	MemberAdapter memberAdapter;
	public int shopid;
	private HttpUtils_2 http;
	/**
	 * The last non-empty search text. searchMember reads the number parameter from this field, not
	 * from the edit box.
	 */
	private String keyTag = "";
	
	/**
	 * peekDecorView returns null while the window has no decor view, so the guard skips hiding the
	 * keyboard instead of failing.
	 */
	final void hideInput() {
		View v = getWindow().peekDecorView();
		if(v != null) {
			InputMethodManager imm = (InputMethodManager) AssistantAddActivity.this.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	
	final void performSearch() {
		String key = etSearch.getText().toString();
		// With an empty box no request goes out and keyTag keeps its old value. The field shows
		// its empty-input warning instead.
		if("".equals(key)) {
			etSearch.warnEmpty();
		} else {
			keyTag = key;
			hideInput();
			searchMember();
		}
	}
	
	private void searchMember() {	//用户搜索
		RequestParams params = new RequestParams();
		params.put("number",keyTag);
		// Runs asynchronously, and both callbacks show toasts on this activity.
		http.get(this, "http://203.0.113.10:8020/app/shop/searchMember", HttpParamsUtils.getHeaderNoIn(this),params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				try {
					JSONObject info = JSONObject.parseObject(new String(body, "UTF-8"));
					String message = info.getString("message");
					// Only "-1" and "1" are handled, so any other message leaves the current list
					// and views unchanged.
					if("-1".equals(message)) {
						Toast.makeText(AssistantAddActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
					} else if("1".equals(message)) {
						String list = info.getJSONArray("list").toString();
						// Replaces the list and builds a new adapter on every search, so earlier
						// results are never merged with new ones.
						assistantsList = JSON.parseArray(list,Member.class);
						if(assistantsList.size() > 0) {
							listViewAssistants.setVisibility(View.VISIBLE);
							noResult.setVisibility(View.GONE);
							memberAdapter = new MemberAdapter(AssistantAddActivity.this, assistantsList, 0);
							listViewAssistants.setAdapter(memberAdapter);
						} else {
							listViewAssistants.setVisibility(View.GONE);
							noResult.setVisibility(View.VISIBLE);
						}
					}
				} catch (UnsupportedEncodingException e) {
					Toast.makeText(AssistantAddActivity.this, "编码异常！", Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					// Also covers a reply whose message is "1" but whose body has no usable member
					// array.
					Toast.makeText(AssistantAddActivity.this, "数据异常！", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				Toast.makeText(AssistantAddActivity.this, "网络故障！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public void init() {
		back = (ImageView) findViewById(R.id.backto);
		search = (Button)findViewById(R.id.btn_search);
		back.setOnClickListener(this);
		search.setOnClickListener(this);
		etSearch = (ClearEditText) findViewById(R.id.et_search);
		etSearch.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean keyResult = false;
				// Checking ACTION_DOWN makes one Enter press start one search, not a second one on
				// key-up. Returning true consumes the key so the edit box does not also handle it.
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					hideInput();
					performSearch();
					keyResult = true;
				}
				return keyResult;
			}
		});
		noResult = (TextView) findViewById(R.id.tv_result);
		listViewAssistants = (ListView) findViewById(R.id.lv_search);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backto:
			// Tells the caller, if it waits for a result, that no member was chosen.
			setResult(RESULT_CANCELED, null);
			finish();
			break;
		case R.id.btn_search:
			performSearch();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes priority over the intent, so the id survives recreation. A missing
		// extra gives 0.
		if(savedInstanceState!=null) {
			shopid = savedInstanceState.getInt("shopid");
		}else {
			shopid = getIntent().getIntExtra("shopid", 0);
		}
		http = new HttpUtils_2(this);
    	// requestWindowFeature must run before setContentView, or Android throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		setContentView(R.layout.activity_member_query);
		init();
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			shopid = savedInstanceState.getInt("shopid");
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("shopid",shopid);
		super.onSaveInstanceState(outState);
	}

}
