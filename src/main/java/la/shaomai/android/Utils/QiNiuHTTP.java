/*
 * Groups image host prefixes and style suffixes as constants. Each suffix starts with a slash and
 * names a .jpg style, and several prefixes repeat the same value under another name.
 */
package la.shaomai.android.Utils;

public class QiNiuHTTP {
	  //七牛图片
	  public static final String qiniutximage="http://other-images.example/";
	  /**
	   * Preview-size suffix; qiniuStyleBig is the full-size counterpart.
	   */
	  public static final String qiniustyle="/preview.jpg";
	  public static final String qiniuStyleBig="/full.jpg";
	  //广告图片
	  public static final String  QINIUADV = "http://adv-images.example/";
	  //商品图片
	  public static final String QINIUSHOPIMAGE = "http://shop-images.example/";
	  //商铺图片
	  public static final String QINIUPD = "http://pd-images.example/";
	  //----------------------查找模块基础模块------------//
	  public static final String IMG_URL_FIND = "http://find-images.example/";
	  /**
	   * IMG_URL_OTHER equals qiniutximage, IMG_URL_SHOP equals QINIUSHOPIMAGE and IMAGE_PD equals
	   * QINIUPD, so either name of each pair gives the same prefix.
	   */
	  public static final String IMG_URL_OTHER = "http://other-images.example/";
	  public static final String IMG_URL_SHOP = "http://shop-images.example/";
	  public static final String IMAGE_PD = "http://pd-images.example/";
	  
	  //广告图片样式
	  public static final String QINIUSTYLE_ADV = "/adv.jpg";
	  //小图标
	  public static final String QINIUSTYLE_MALL_XIAO = "/store250.jpg"; 
	  //大头像
	  public static final String QINIUSTYLE_MALLBIG = "/store600.jpg";
	  //头像
	  public static final String QINIUSTYLE_OTHER = "/avatar.jpg";
	  //商品列表头像
	  public static final String QINIUSTYLE_PDLIST = "/shopList.jpg";
	  /**
	   * Small and large shop-image styles, followed by the list and decoration styles.
	   */
	  public static final String QINIUSTYLE_SHOP_XIAO = "/shop200.jpg";
	  public static final String QINIUSTYLE_SHOP_BIG = "/shop400.jpg";
	  public static final String QINIUSTYLE_SHOP_SHOPLIST = "/list.jpg";
	  public static final String QINIUSTYLE_SHOPMAI_SHOPZHUANGSHI = "/decorate.jpg";
}
