package la.shaomai.android.base;

import android.support.v4.app.Fragment;
import android.view.View;

/** Base class of the fragments; initViews finds the views of the inflated layout. */
public class MyBaseFragment extends Fragment {
	public void initViews(View view) {
	}
}
