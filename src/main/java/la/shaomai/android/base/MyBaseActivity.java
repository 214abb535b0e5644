package la.shaomai.android.base;

import android.app.Activity;

/** Base class of the app's plain screens. */
public class MyBaseActivity extends Activity {
}
