/*
 * Shows shop members in a list and, depending on mode, gives each row one action. Mode 0 shows an
 * add button that sends an add-member GET request, answered by AddMemberHandler. Mode 1 shows a
 * "set" text that picks the member as shop manager. All clicks go to the adapter itself, which
 * reads the row's MemberViewHolder from the clicked view's tag. The holder's member id and
 * nickname are refreshed on every bind, so a request always targets the member the row currently
 * shows. The host activity is cast to AssistantAddActivity for adding and to ShopkeeperSetActivity
 * for setting, so each mode needs the matching host.
 */
package la.shaomai.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.activity.my.mall.ShopkeeperSetActivity;
import la.shaomai.android.activity.my.myshop.assistant.AssistantAddActivity;
import la.shaomai.android.bean.Member;
import la.shaomai.android.scene.ILoader;
import la.shaomai.android.scene.ImageLoader;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class MemberAdapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * Package-private so AddMemberHandler and SetManagerHandler can show toasts, start activities
	 * and finish it.
	 */
	Activity activity;
	
	
	/**
	 * 0 selects the add button and 1 the set text; any other value leaves rows with no action
	 * view.
	 */
	private int mode;
	private ImageLoader imageLoader;
	
	private SharedPreferences prefs;
	private HttpUtils_2 http;
	
	private List<Member> members;
	
	public MemberAdapter(Activity activity, List<Member> members,int mode) {
		this.imageLoader = new ImageLoader();
		
		this.activity = activity;
		this.members = members;
		this.mode = mode;
		// The "Users" preferences supply the token and session id read when each request is built.
		this.prefs = activity.getSharedPreferences("Users", activity.MODE_PRIVATE);
		this.http = new HttpUtils_2(activity);
		
	}
	
	/**
	 * 该方法仅仅用来将店员成员添加到店员列表中
	 * @param holder
	 */
	private void addMember(MemberViewHolder holder) {
		final String httpUrl = "http://203.0.113.10:8020/api/shop/addMember.su";
		RequestParams params = new RequestParams();

		// The stored token is decoded with jiemtoken and then re-encoded with jiamtoken before
		// being sent as the "token" parameter; a missing token is read as an empty string.
		String jxliuhtoken = prefs.getString("token", "");
		List<Header> heards = new ArrayList<Header>();
		BasicHeader cookie = new BasicHeader("cookie", "JSESSIONID="
				+ prefs.getString("sessionid", ""));
		heards.add(cookie);
		// 解密详情
		Jxtoken jx = new Jxtoken();
		String token = jx.jiemtoken(jxliuhtoken);
		String realtoken = jx.jiamtoken(token);

		params.add("token", realtoken);
		// This cast requires the host to be AssistantAddActivity; any other activity throws
		// ClassCastException here.
		params.put("shopid", ((AssistantAddActivity)activity).shopid);
		params.put("userId", holder.memberId);

		// Headers come from HttpParamsUtils.getHeader, and the handler gets the adapter so it can
		// reach the activity.
		http.get(activity,
				httpUrl,
				HttpParamsUtils.getHeader(activity),
				params, 
				new AddMemberHandler(this));
	}
	//设置店长
	 private void setShopManager(MemberViewHolder holder){
			String httpUrl = "http://203.0.113.10:8020/api/store/updateShopManage.in";
			RequestParams params = new RequestParams();
			// Same token handling as addMember: decode, re-encode and send it as "token".
			String jxliuhtoken = prefs.getString("token", "");
			List<Header> heards = new ArrayList<Header>();
			BasicHeader cookie = new BasicHeader("cookie","JSESSIONID="+ prefs.getString("sessionid", ""));
			heards.add(cookie);
			//解密详情
			Jxtoken jx=new Jxtoken();
			String token=jx.jiemtoken(jxliuhtoken);
			String realtoken=jx.jiamtoken(token);
			
			params.add("token", realtoken);
			// This cast requires the host to be ShopkeeperSetActivity.
			params.put("shopid",((ShopkeeperSetActivity)activity).shopId);
			params.put("userid", holder.memberId);
			// This request carries the JSESSIONID cookie built from the stored session id as its
			// only header.
			Header[] he=heards.toArray(new Header[heards.size()]);
			// The holder is passed along so that on success the handler can return this member's
			// id and nickname to the caller.
			http.get(activity, httpUrl, he,params, new SetManagerHandler(this,holder));
	 }

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are bound straight from the members list by position; this adapter never exposes a
		// Member through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Member member = members.get(position);
		MemberViewHolder holder;
		
		// Listeners, visibility and tags are set only when a row is inflated; reused rows keep
		// that setup, which stays valid because mode is fixed for the adapter's lifetime.
		if(null==convertView){
			convertView = View.inflate(activity, R.layout.member_item_layout, null);
			holder = new MemberViewHolder(this);
			holder.avatar = (ImageView)convertView.findViewById(R.id.member_avatar);
			holder.nameView = (TextView)convertView.findViewById(R.id.modulus_name);
			holder.numberView = (TextView)convertView.findViewById(R.id.member_number);
			
			switch(mode){
			case 0:
				holder.actionButton = (ImageButton)convertView.findViewById(R.id.member_action_add);
				holder.actionButton.setOnClickListener(this);
				holder.actionButton.setVisibility(View.VISIBLE);
				// The action view is tagged with the holder so onClick can find the member without
				// knowing the row's position.
				holder.actionButton.setTag(holder);
				break;
			case 1:
				holder.actionText = (TextView)convertView.findViewById(R.id.member_action_set);
				holder.actionText.setOnClickListener(this);
				holder.actionText.setVisibility(View.VISIBLE);
				holder.actionText.setTag(holder);
				break;
			}
			convertView.setTag(holder);
		}else{
			holder = (MemberViewHolder)convertView.getTag();
		}
		
		// These are overwritten on every bind, so a recycled row's action applies to the member it
		// now shows.
		holder.memberId = member.getId();
		holder.nickname = member.getNickname();
		holder.nameView.setText(member.getNickname());
		holder.numberView.setText("烧卖号："+member.getNum());
		
		// The avatar URL gets "/preview.jpg" appended and is loaded fully rounded.
		imageLoader.loadRoundedImage(activity,holder.avatar, member.getImage()+"/preview.jpg", ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND);
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public void onClick(View view) {
		// The tag is the holder stored in getView for the add button or the set text.
		final MemberViewHolder holder = (MemberViewHolder)view.getTag();
		switch(view.getId()){
		case R.id.member_action_add:
			addMember(holder);
			break;
		case R.id.member_action_set:
			
			// In add mode the chosen member is returned at once, with no server call, as result
			// code 0 with "userid" and "shopkeeper" extras. Otherwise setShopManager asks the
			// server, and SetManagerHandler returns the same extras on success.
			if(((ShopkeeperSetActivity)activity).isAddMode()){
				Toast.makeText(activity, "设置成功！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra("userid", holder.memberId);
				intent.putExtra("shopkeeper", holder.nickname);
				activity.setResult(0, intent);
				activity.finish();
				return;
			}
			setShopManager(holder);
			break;
		}
	}

}
