/*
 * Wraps the private shared preferences file named "config" for a context. The file is opened once
 * in the constructor and handed out by getPrefs.
 */
package la.shaomai.android;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {

    Context context;
    SharedPreferences prefs;

    public ConfigPrefs(Context context){
        this.context = context;
        prefs = context.getSharedPreferences("config",Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }
}
