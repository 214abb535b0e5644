/*
 * A Tag with its own serial id, under the indent package.
 */
package la.shaomai.android.bean.indent;

import la.shaomai.android.bean.Tag;

public class PdTags extends Tag {

	private static final long serialVersionUID = 1L;

}
