/*
 * Contact list fragment shown in MainActivity, with two header rows (new friends, groups) and an
 * alphabetical index bar. onResume reads the user id from the "Users" preferences, puts it in the
 * request params and calls loadFriends. loadFriends seeds a list with a fixed notice entry and
 * requests the friend list, passing the seed list to FriendListHandler. showFriendList hands a
 * list to SortFriendsTask on a new thread; buildSections builds the index from the static friends
 * list, and scrollToSection maps touches on it. Tapping a row opens a RongIM private chat, and
 * onCreateView registers a RongIM user info provider.
 */
package la.shaomai.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.adapter.FriendAdapter4;
import la.shaomai.android.base.MyBaseFragment;
import la.shaomai.android.bean.FriendEntity;
import la.shaomai.android.scene.SceneHelper;
import la.shaomai.android.view.SectionCanstractListView;

@SuppressLint("NewApi")
public class ContactsFragment extends MyBaseFragment implements AdapterView.OnItemClickListener{

	/**
	 * Each entry is {letter, list position}, and the position counts one header row for each
	 * earlier section.
	 */
	private final ArrayList<Object[]> sectionIndex= new ArrayList<Object[]>(); 
	private final List<String> sectionLetters = new ArrayList<String>();
    SectionCanstractListView listView;
    MainActivity activity;
	private TextView sectionTip;
	/**
	 * These are static, so the view and sizes from the most recently created instance are shared
	 * by all code that reads them.
	 */
	public static LinearLayout sectionList;
	public static int sidebarHeight, sectionCount;
	private RequestParams requestParams;
	SceneHelper sceneHelper;
	FriendAdapter4 friendsAdapter;
	RelativeLayout headerLayout;
	private View rootView;
	private RelativeLayout groupsLayout;
	private RelativeLayout newFriendsLayout;
	private HttpUtils_2 httpHelper;
	SharedPreferences prefs;

	int userId = 0;
	FriendListAdapter contactsAdapter;
	/**
	 * Static, and read by buildSections and getFriends; the shown code never assigns it.
	 */
	static ArrayList<FriendEntity> friends;

	private TextView createSectionView(String title){
        TextView textView = new TextView(getActivity());
        textView.setText(title);
        textView.setSingleLine(true);
        textView.setHorizontallyScrolling(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_text));
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)
        	textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        return textView;
    }
    
    public static ArrayList<FriendEntity> getFriends() {
		return friends;
	}

	/**
	 * The section number is kept in the arguments bundle, so it survives when the system recreates
	 * the fragment.
	 */
	public static ContactsFragment newInstance(int sectionNumber) {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

	/**
	 * get the text by touch position and change the contactsheader
	 * @param mousePosition
	 */
	void scrollToSection(float mousePosition) {
		// Height and count are read again on every touch, so a bar measured after layout is always
		// used.
		sidebarHeight = sectionList.getHeight();
		sectionCount = this.sectionIndex.size();
		// For example, an 800px bar with 16 sections gives 50px slices, so a touch at y=120
		// selects index 2.
		int sectionIndex = (int) (mousePosition / ((double) sidebarHeight / sectionCount));
		if (sectionIndex < this.sectionIndex.size()) {
			Object[] selectedSection = this.sectionIndex.get(sectionIndex);
			// The header row added in onCreateView takes list position 0, so every section
			// position is shifted by the header count.
			listView.setSelectionFromTop((Integer) selectedSection[1] + listView.getHeaderViewsCount(), 0);
            String selectedLetter = this.sectionLetters.get(sectionIndex);
            sectionTip.setText(selectedLetter);
        }
	}
	
	private void loadFriends(){
		ArrayList<FriendEntity> friendEntities = new ArrayList<FriendEntity>();
		// A fixed notice entry with id 1 and pinyin "xmgg" is put first, so it lands in the X
		// section.
		FriendEntity notice = new FriendEntity();
		notice.setCity("上海");		
		notice.setId(1);
		notice.setNickname("小麦公告");
		notice.setPinyin("xmgg");
		friendEntities.add(notice);
		// The params carry the userid set in onResume, and the seed list goes to
		// FriendListHandler.
		httpHelper.get(activity, "http://203.0.113.10:8020/api/user/getFriendList",
				HttpParamsUtils.getHeaderNoIn(getActivity()), requestParams, new FriendListHandler(this,friendEntities));
	}
	
	/**
	 * 获取HeaderView
	 * @return HeaderView;
	 */
	private View createHeaderView() {
		if (null == null) {
			// Inflated without a parent; the two header layouts get their click listeners here.
			View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.contacts_header, null);
			newFriendsLayout = (RelativeLayout) itemView.findViewById(R.id.newFriendsLayout);
            groupsLayout  = (RelativeLayout) itemView.findViewById(R.id.groupsLayout);
            newFriendsLayout.setOnClickListener(new NewFriendClickListener(this));
            groupsLayout .setOnClickListener(new ShanghuClickListener(this));
            return itemView;
		}
		return null;
	}

	/**
	 * some prepare for the listview and define the section to trig the text
	 */
	@SuppressLint("DefaultLocale")
	final void buildSections(){
		sectionList.removeAllViews();
		sectionIndex.clear();
		// Letters are cleared as well, so the rebuild that follows each onResume load does not
		// pile up old entries.
		sectionLetters.clear();
		String lastSection = "";
		int sectionSeparatorCount=0;
		for(int i=0;i<friends.size();i++){
			Object[] section = new Object[2]; 
			String firstChar = friends.get(i).getPinyin().substring(0, 1).toUpperCase();  
			if(!firstChar.equals(lastSection)){
				lastSection = firstChar;
				section[0] = lastSection; 
				// Uses the same rule as above: the row index plus the number of section headers
				// placed before it.
				section[1] = i+sectionSeparatorCount;
				sectionSeparatorCount++;
				sectionIndex.add(section); 
				TextView view=createSectionView(lastSection);
                sectionLetters.add(lastSection);
				sectionList.addView(view);
			}
		}
		sectionCount = sectionIndex.size(); 
	}
    
    /**
     * <b>加载联系人列表</b><br/>
     */
    public void showFriendList(ArrayList<FriendEntity> friendList){
    	// A null or empty list starts no task and leaves the current list as it is.
    	if (friendList != null && friendList.size() > 0) {
    		Thread task = new Thread(new SortFriendsTask(this, friendList));
    		task.start();
    	}    	
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		sceneHelper = new SceneHelper();
		activity = (MainActivity) getActivity();
		httpHelper = new HttpUtils_2(activity);
		requestParams = new RequestParams();
		prefs = activity.getSharedPreferences("Users", Context.MODE_PRIVATE);
		rootView = inflater.inflate(R.layout.contacts_fragment_layout, container,
				false);
		listView = (SectionCanstractListView) rootView.findViewById(R.id.contactslist_view);
		// The header is added before any adapter is set, which older ListView versions require.
		listView.addHeaderView(createHeaderView());	
		listView.setOnItemClickListener(this);
		sectionList = (LinearLayout) rootView.findViewById(R.id.sidebar);
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.tipLayout);
		sectionTip = (TextView) rootView.findViewById(R.id.tv_letter);
		sectionList.setOnTouchListener(new IndexBarTouchListener(this));
		// This is usually 0 before layout; scrollToSection reads it again on each touch.
		sidebarHeight = sectionList.getHeight();
		//设置用户信息提供者
		RongIM.setGetUserInfoProvider(new UserInfoProvider(this), true);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view instanceof RelativeLayout) {
			// With a header present, the list's adapter handles the header offset, so position
			// maps to the right FriendEntity.
			FriendEntity friend=(FriendEntity)parent.getAdapter().getItem(position);
			String friendId=friend.getId()+"";
			String friendName=friend.getNickname();
			// When RongIM has no instance, the tap does nothing.
			if(RongIM.getInstance() != null){
				RongIM.getInstance().startPrivateChat(activity, friendId, friendName);
			}
			
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// A missing id gives -1, which is still sent as userid.
		userId=prefs.getInt("id", -1);
		requestParams.put("userid", userId);		
		loadFriends();
		sidebarHeight = sectionList.getHeight();
	}


}
