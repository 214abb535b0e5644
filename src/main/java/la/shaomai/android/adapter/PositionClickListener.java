/*
 * Click handler that opens ShaopiaoAdapter's share sheet for the row position captured when the
 * listener was bound.
 */
package la.shaomai.android.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
	final ShaopiaoAdapter adapter;
	private final int position;

	PositionClickListener(final ShaopiaoAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		adapter.showShareSheet(position);
	}
}
