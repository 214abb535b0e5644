package la.shaomai.android.base;

import android.support.v4.app.FragmentActivity;

/** Base class of the screens that hold fragments. */
public class MyBaseFragmentActivity extends FragmentActivity {
}
