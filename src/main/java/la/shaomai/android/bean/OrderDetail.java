/*
 * Carries the same fields as ShopOrderDetail, under this name in the bean package.
 */
package la.shaomai.android.bean;

import la.shaomai.android.bean.indent.ShopOrderDetail;

public class OrderDetail extends ShopOrderDetail {
}
