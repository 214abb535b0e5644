package la.shaomai.android.scene;

import android.content.Context;
import android.widget.ImageView;

/** Picture loading: how a picture is shown (LOADER_TYPE), its placeholder (DRWABLE) and its corners. */
public interface ILoader {
	enum LOADER_TYPE {
		LIST_GENERAL, ROUND, VIEWPAGER
	}

	enum DRWABLE {
		SMALL_LOADING_ROUND
	}

	enum ROUNDANGLE {
		ALL_ROUND
	}

	void loadImage(Context context, ImageView view, String url, LOADER_TYPE type, DRWABLE drawable, ROUNDANGLE angle);
}
