/*
 * Holds four upload token constants, for product, personal info, shop and activity images, plus a
 * shop-image prefix equal to QiNiuHTTP.QINIUPD.
 */
package la.shaomai.android.Utils;

public class QiNiuToken {

	//上传图片token
	//商品
	public static final String shaomaiashop="YOUR_QINIU_UPLOAD_TOKEN_SHOP";
	//个人信息
	public static final String shaomaiaother="YOUR_QINIU_UPLOAD_TOKEN_OTHER";
	//店铺
	public static final String shaomaiapd= "YOUR_QINIU_UPLOAD_TOKEN_PD";
	//活动
	public static final String shaomaiaact ="YOUR_QINIU_UPLOAD_TOKEN_ACT";
	  
	  /**七牛*/
	 public static final String qiniupd="http://pd-images.example/";
}
