/*
 * Empty serializable base with a fixed serial version, for other entities to extend.
 */
package la.shaomai.android.bean;

import java.io.Serializable;

public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

}
