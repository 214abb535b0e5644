/*
 * Turns touches on a tag row into open, close and tap. A touch-down while a row is open only
 * closes that row; a touch-up after a leftward drag beyond SCROLL_OPEN_OFFSET opens the touched
 * row; other touch-ups snap it closed and, unless ending a closing touch or in mode 1, open the
 * tag for editing.
 */
package la.shaomai.android.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import la.shaomai.android.activity.my.myshop.pdtag.AddPdTagActivity;

class TagTouchListener implements android.view.View.OnTouchListener {
	/* 左滑超过该距离时展开删除按钮 */
	private static final float SCROLL_OPEN_OFFSET = 50.0F;

	final TagAdapter adapter;
	private float downX;

	TagTouchListener(TagAdapter adapter) {
		this.adapter = adapter;
		downX = 0;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (adapter.openedView != null) {
				adapter.scrollToPage(adapter.openedView, View.FOCUS_LEFT);
				adapter.openedView = null;
				adapter.scrollLocked = true;
				adapter.justClosed = true;
				// Consuming the down event stops the scroll view handling it, and justClosed marks
				// the following up event.
				return true;
			}

			downX = event.getX();

			break;

		case MotionEvent.ACTION_UP:

			HorizontalScrollView scrollView = (HorizontalScrollView) v;
			// For example, down at x 300 and up at x 240 opens the row, since 300 > 290, while up
			// at x 260 does not.
			if (downX > event.getX() + SCROLL_OPEN_OFFSET) {
				downX = 0;
				adapter.scrollToPage(scrollView, View.FOCUS_RIGHT);
				adapter.openedView = scrollView;
			} else {
				adapter.scrollToPage(scrollView, View.FOCUS_LEFT);
				if (!adapter.justClosed) {
					if (adapter.mode != 1) {
						TagViewHolder holder = (TagViewHolder) v.getTag();
						// Groups open AddPdTagActivity with the tag's ids, name and tag list; a
						// Tag list calls the host AddPdTagActivity's showPopWin.
						if (adapter.tagGroups != null) {
							Intent editIntent = new Intent(adapter.activity,
									AddPdTagActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("tagid", holder.tagId);
							bundle.putInt("shopid", holder.shopId);
							bundle.putString("tagname", holder.tagName);
							bundle.putSerializable("tagList",
									adapter.tagGroups
											.get(holder.position).getTags());
							editIntent.putExtras(bundle);
							adapter.activity.startActivity(editIntent);
						} else if (adapter.tags != null) {
							((AddPdTagActivity) adapter.activity).showPopWin(
									"修改标签", holder.tagId, holder.position);
						}
					}
				} else {
					adapter.justClosed = false;
					return false;
				}
			}

			break;
		default:
			break;
		}

		return false;
	}
}
