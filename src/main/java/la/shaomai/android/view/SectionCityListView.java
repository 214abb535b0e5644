/*
 * A SectionListView with only the constructor used when inflating from layout XML.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.util.AttributeSet;

public class SectionCityListView extends SectionListView {

	public SectionCityListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
