/*
 * Looks up a member by phone number. initViews binds the views with the loader hidden; pressing
 * Enter hides the soft keyboard and calls searchMember, which shows the loader and sends a single
 * GET request whose response goes to FriendSearchResponseHandler. friends and members are left for
 * that handler and the list adapter.
 */
package la.shaomai.android;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.adapter.FriendAdapter3;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.FriendEntity;
import la.shaomai.android.bean.Member;

public class FriendSearchActivity extends MyBaseActivity {

	private EditText searchEdit;
	private TextView searchButton;
	ListView resultList;
	FriendAdapter3 adapter ;
	ViewLoad loadView;
	private HttpUtils_2 httpUtils;
	List<FriendEntity> friends;
	//关注用户数据列表
	List<Member> members = new ArrayList<Member>();
	
	private void initViews() {
		httpUtils = new HttpUtils_2(this);
		loadView = new ViewLoad(this, -1, " ");
		loadView.isShowLoad(false);
		searchEdit = (EditText)findViewById(R.id.friend_search_edit);
		searchButton = (TextView)findViewById(R.id.friend_search_button);
		// The listener class is named for going back; what it does is defined in that class.
		searchButton.setOnClickListener(new FriendSearchBackListener(this));
		
		resultList = (ListView)findViewById(R.id.friend_search_result);
		// Multiple rows can be checked at once.
		resultList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}
	
	/**
	 * 根据手机号数据搜索
	 * @param phone
	 */
	private void searchMember(String phone){
		RequestParams params = new RequestParams();
		loadView.isShowLoad(true);
		// Sent as the "number" parameter exactly as typed, with no format check.
		params.put("number", phone+"");
		httpUtils.get(this, "http://203.0.113.10:8020/Shop/shop/searchMember",HttpParamsUtils.getHeaderNoIn(this), params, new FriendSearchResponseHandler(this));
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every Enter event is consumed, both press and release, so the search runs once per key
		// press, on ACTION_DOWN only; other keys keep default handling.
		if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
			if(event.getAction()==KeyEvent.ACTION_DOWN){
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	         if(imm.isActive()){
	              // Needs a focused view, since its window token hides the keyboard.
	              imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken() , 0);
	          }
			searchMember(searchEdit.getText().toString());
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_friend_search);
		initViews();
	}
	
	
	
}
