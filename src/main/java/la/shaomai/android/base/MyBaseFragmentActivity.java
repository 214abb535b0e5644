package la.shaomai.android.base;

import android.support.v4.app.FragmentActivity;

/** 基类 of the screens that hold fragments. */
public class MyBaseFragmentActivity extends FragmentActivity {
}
