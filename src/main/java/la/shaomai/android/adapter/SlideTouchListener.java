/*
 * Turns touches on address rows into slides, taps and menu actions. A leftward swipe opens a row,
 * and a press while a row is open closes it instead. A plain release on a row either opens the
 * address edit screen or shows the item menu, depending on the adapter's position field.
 */
package la.shaomai.android.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import la.shaomai.android.activity.my.address.AddorUpdateAddressActivity;

class SlideTouchListener implements View.OnTouchListener {
	final AddressListAdapter adapter;
	/**
	 * X of the last press, shared by every row that uses this listener instance.
	 */
	private float downX = 0;

	SlideTouchListener(AddressListAdapter adapter) {
		this.adapter = adapter;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		HorizontalScrollView scrollView = null;
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			if (adapter.scrollView == null) {
				downX = event.getX();
			} else {
				// Closes the open row and sets menuShown, so the release that ends this same touch
				// skips the tap action once and clears the flag.
				adapter.scrollItemTo(adapter.scrollView, View.FOCUS_LEFT);
				adapter.scrollView = null;
				adapter.swiped = true;
				adapter.menuShown = true;
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			scrollView = (HorizontalScrollView) view;
			// Opens only on a leftward swipe of more than 50 pixels: a press at 400 released at
			// 320 opens (400 > 370).
			if (downX > event.getX() + 50) {
				downX = 0;
				adapter.scrollItemTo(scrollView, View.FOCUS_RIGHT);
				adapter.scrollView = scrollView;
			} else {
				adapter.scrollItemTo(scrollView, View.FOCUS_LEFT);
				// Any release that is not an opening swipe counts as a tap here, unless the press
				// had just closed an open row.
				if (adapter.menuShown == false) {
					if(adapter.position==0){
						// Opens the edit screen with the tapped row's address as the serializable
						// "address" extra; the row's tag must hold its SlideItemHolder.
						Intent intent = new Intent(adapter.activity,AddorUpdateAddressActivity.class);
						SlideItemHolder holder = (SlideItemHolder) view.getTag();
						Bundle bundle = new Bundle();
						bundle.putSerializable("address", adapter.addresses.get(holder.position));
						intent.putExtras(bundle);
						adapter.activity.startActivity(intent);
					}else if(adapter.position==1){
						SlideItemHolder holder = (SlideItemHolder) view.getTag();
						adapter.showItemMenu(holder);
					}
				} else {
					adapter.menuShown = false;
				}
			}
		default:
			break;
		}
		return false;
	}
}
