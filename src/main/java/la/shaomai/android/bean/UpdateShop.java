/*
 * Extends the ShopEntity of the myshop bean package, not the bean package's ShopEntity that
 * DiscShop extends.
 */
package la.shaomai.android.bean;

import la.shaomai.android.bean.myshop.bean.ShopEntity;

public class UpdateShop extends ShopEntity {

	private static final long serialVersionUID = 1L;

}
