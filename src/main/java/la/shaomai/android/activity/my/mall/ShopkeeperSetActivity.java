/*
 * Lets the user look up members by a number for the shopkeeper role. onCreate reads the add mode
 * and shop id from saved state or the intent, then binds the views. Both the search button and the
 * search field's key listener call search(), which stores the keyword, hides the keyboard and
 * sends the query. ShopkeeperSetMemberResponseHandler receives the response together with this
 * activity and its package-visible list, empty-view and member fields.
 */
package la.shaomai.android.activity.my.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.adapter.MemberAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.Member;
import la.shaomai.android.view.ClearEditText;

public class ShopkeeperSetActivity extends MyBaseActivity implements
		OnClickListener {

	private NewAcitonBar actionBar;
	private Button searchButton;
	private ClearEditText searchEdit;
	TextView emptyView;
	ListView memberListView;
	List<Member> memberList;
	MemberAdapter memberAdapter;
	
	/**
	 * -1 when the intent has no "shopid". Read from a saved bundle, a missing value gives 0.
	 */
	public int shopId;
	private HttpUtils_2 httpUtils;
	private boolean addMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The saved bundle takes priority over the intent when the activity is recreated.
		if(savedInstanceState!=null){
			addMode=savedInstanceState.getBoolean("isadd");
			shopId=savedInstanceState.getInt("shopid");
		}else{
			addMode = intent.getBooleanExtra("isadd",true);
			shopId=intent.getIntExtra("shopid",-1);
		}
		httpUtils=new HttpUtils_2(this);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ADJUST_RESIZE shrinks the window while the keyboard is shown, so the member list stays
		// above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_shopkeeperset);

		actionBar = new NewAcitonBar(this, "店长设置");
		actionBar.setLeftDefaultOnClickListener();
		bindViews();
	}
	
	/**
	 * Holds the last non-empty search text; searchMember sends it as "number".
	 */
	private String keyword="";

	/**
	 * Empty text shows the field's warning and sends nothing. The text is not trimmed, so a single
	 * space is sent as is.
	 */
	final void search() {
		String text = searchEdit.getText().toString();
		if ("".equals(text)) {
			searchEdit.showEmptyWarning();
		}else {
			keyword=text;
			hideKeyboard();
			searchMember();
		}
	}
	
	List<Member> members=new ArrayList<Member>();
	
	private void searchMember(){
		RequestParams params=new RequestParams();
		params.put("number",keyword);
		// The full URL is written here instead of being built from ServerConfig.BASE_URL, so
		// changing the base URL does not move this request.
		httpUtils.get(this, "http://203.0.113.10:8020/app/shop/searchMember", 
				HttpParamsUtils.getHeaderNoIn(this) , params, new ShopkeeperSetMemberResponseHandler(this));
	}
	
	final void hideKeyboard(){
		// peekDecorView returns null before the decor view exists; in that case the keyboard is
		// left alone.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	
	/**
	 * Exposes the mode read from "isadd" to other classes in the flow.
	 */
	public boolean isAddMode() {
		return addMode;
	}

	public void bindViews() {
		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
		searchEdit = (ClearEditText) findViewById(R.id.edit_search);
		searchEdit.setOnKeyListener(new ShopkeeperSetEnterKeyListener(this));
		emptyView=(TextView)findViewById(R.id.text_notfound);
		memberListView=(ListView)findViewById(R.id.members);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			search();
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The keys must match the ones read in onCreate and onRestoreInstanceState.
		outState.putBoolean("isadd",addMode);
		outState.putInt("shopid", shopId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState!=null){
			addMode=savedInstanceState.getBoolean("isadd");
			shopId=savedInstanceState.getInt("shopid");
		}
	}
}
