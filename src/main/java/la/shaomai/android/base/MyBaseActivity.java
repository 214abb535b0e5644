package la.shaomai.android.base;

import android.app.Activity;

/** 基类 of the app's plain screens. */
public class MyBaseActivity extends Activity {
}
