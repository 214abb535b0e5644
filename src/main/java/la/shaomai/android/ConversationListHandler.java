/*
 * Handles the conversation list that ConversationListLoader posts as what 1. It copies the list
 * into the fragment and drops any conversation whose target id equals the "id" saved in the
 * "Users" preferences. It then shows the list, creating and attaching a ConversationAdapter on
 * first use, or shows the empty view when nothing was loaded.
 */
package la.shaomai.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import la.shaomai.android.adapter.ConversationAdapter;

class ConversationListHandler extends Handler {
	final MsgFragment fragment;

	ConversationListHandler(MsgFragment msgFragment) {
		this.fragment = msgFragment;
	}

	public void handleMessage(Message message) {
		if (message.what == 1) {
			// A null obj keeps the previous list contents.
			if (message.obj != null) {
				this.fragment.conversations.clear();
				this.fragment.conversations.addAll((List) message.obj);
			}
			System.out.println("list:" + this.fragment.conversations.size());
			if (this.fragment.conversations.size() > 0) {

				SharedPreferences preferences = this.fragment.getActivity()
						.getSharedPreferences("Users", Context.MODE_PRIVATE);
				for (int i = 0; i < this.fragment.conversations.size(); i++) {
					String targetId = this.fragment.conversations
							.get(i).getTargetId();
					// A missing id gives "-1", which matches only a target id that is literally
					// "-1".
					String logid = preferences.getInt("id", -1) + "";
					if (targetId.equals(logid)) {
						// i-- re-checks the slot the next entry slid into, e.g. after removing
						// index 2, the old index 3 becomes index 2 and is checked next.
						this.fragment.conversations.remove(i--);
					}
				}
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.emptyView.setVisibility(View.GONE);

				// The adapter is created once; later messages only notify it.
				if (this.fragment.adapter == null) {
					this.fragment.adapter = new ConversationAdapter(
							this.fragment.getActivity(),
							this.fragment.conversations);
					this.fragment.listView.setAdapter(this.fragment.adapter);
				}
				this.fragment.adapter.notifyDataSetChanged();
			} else {
				this.fragment.listView.setVisibility(View.GONE);
				this.fragment.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
}
