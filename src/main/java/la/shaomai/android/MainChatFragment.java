/*
 * Shows the chat screen as a ViewPager with a sliding tab strip under a header with a search
 * image. onCreateView inflates the layout before initViews runs, since initViews finds every view
 * through rootView.
 */
package la.shaomai.android;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import la.shaomai.android.base.MyBaseFragment;
import la.shaomai.android.view.PagerSlidingTabStrip;

public class MainChatFragment extends MyBaseFragment {
	
	private View rootView;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private ImageView headerImage;
	static final String[] pageTitles = {"聊天", "通讯录"};
	
	MainActivity mainActivity;
	private void initViews() {
		mainActivity=(MainActivity) getActivity();
		headerImage = (ImageView) rootView.findViewById(R.id.header_img);
		RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
		SharedPreferences userPrefs=this.getActivity().getSharedPreferences("Users", android.content.Context.MODE_PRIVATE);
		TextView tvTitle = (TextView) rootView.findViewById(R.id.header_text);
		// A "datecheck" of 1 selects the night header background, a white title and the night
		// search icon, matching the night style of the main tab bar.
		int dateCheck = userPrefs.getInt("datecheck", 0);
		if (dateCheck == 1) {
			headerLayout.setBackgroundColor(getResources().getColor(R.color.bg_c));
			tvTitle.setTextColor(getResources().getColor(R.color.white));
			headerImage.setImageResource(R.drawable.search_night);
		}
		// Tapping the header image goes to a friend-search listener built around this fragment.
		headerImage.setOnClickListener(new FriendSearchClickListener(this));
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		// The adapter gets this fragment's child fragment manager.
		ChatPagerAdapter adapter=new ChatPagerAdapter(this, getChildFragmentManager());
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);		
		tabStrip.setDividerColor(R.color.title_color2);
		tabStrip.setDividerColorResource(R.color.main);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so its root layout parameters are not
		// resolved against container.
		rootView = inflater.inflate(R.layout.fragement_main_chat, null);
		initViews();
		return rootView;
	}
}
