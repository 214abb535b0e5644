/*
 * Adds typename accessors that delegate to PdFenlei's typeName, so both spellings of the property
 * read and write one value.
 */
package la.shaomai.android.activity.my.myshop.bean;

import la.shaomai.android.activity.my.myshop.commodity.bean.PdFenlei;

/**
 * Product category (the menu's left column)
 */
public class PdFenglei extends PdFenlei {
	private static final long serialVersionUID = 1L;

	public String getTypename() {
		return getTypeName();
	}

	public void setTypename(String typename) {
		setTypeName(typename);
	}
}
