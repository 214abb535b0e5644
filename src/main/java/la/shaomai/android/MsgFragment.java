/*
 * Shows the user's chat conversations in a list and opens a private chat through RongIM when a row
 * is tapped. onCreateView inflates the layout, and initViews binds the list, the empty-state text
 * and the click listener. Each onResume submits loadTask to the shared thread pool. Both loadTask
 * and handler are built with this fragment when it is constructed.
 */
package la.shaomai.android;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.Conversation;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.ThreadPoolUtils;
import la.shaomai.android.adapter.ConversationAdapter;
import la.shaomai.android.base.MyBaseFragment;

public class MsgFragment extends MyBaseFragment implements
		AdapterView.OnItemClickListener {
	ListView listView;
	TextView emptyView;
	ConversationAdapter adapter;
	List<Conversation> conversations;
	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static MsgFragment newInstance(int sectionNumber) {
		// Stores sectionNumber under the section_number argument key, so it survives the fragment
		// being recreated from its arguments.
		MsgFragment fragment = new MsgFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public MsgFragment() {
	}
	
	public void initViews(View view) {
		// Starts empty. onItemClick indexes it by row position, so its order must match the rows
		// the list shows.
		conversations = new ArrayList<Conversation>();
		listView=(ListView) view.findViewById(R.id.conversation_listview);
		emptyView=(TextView) view.findViewById(R.id.empty_info);
		listView.setOnItemClickListener(this);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragment=inflater.inflate(R.layout.fragment_msglist,container,false);
		initViews(fragment);
		return fragment;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String targetId = conversations.get(position).getTargetId();
		String title=conversations.get(position).getConversationTitle();
		RongIM.getInstance().startPrivateChat(getActivity(), targetId, title);
	}
	
	Handler handler=new ConversationListHandler(this);
	
	Runnable loadTask=new ConversationListLoader(this);
	
	
	@Override
	public void onResume() {
		ThreadPoolUtils.execute(loadTask);
		super.onResume();
	}
	
	
	
}
