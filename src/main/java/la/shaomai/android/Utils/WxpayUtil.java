/*
 * Helpers for a payment flow: they parse a flat XML reply into a map, build a signing string from
 * name/value pairs and hash it with MD5, and produce nonces, order numbers, timestamps and XML
 * request bodies. genPayReq collects PayReq fields in a fixed order and passes them to genAppSign,
 * so its signature depends on that order. The other signers use whatever order the caller's list
 * has. The static methods need no instance. The nonce, order-number, timestamp and toXml helpers
 * are instance methods on an object that holds no state.
 */
package la.shaomai.android.Utils;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.sourceforge.simcpux.MD5;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class WxpayUtil {
	
    /**
     * 解析XML为键值对
     */
    public static Map<String, String> decodeXml(String content) {

        // Any parse failure is logged and the method returns null, so callers must handle a null
        // map as well as an empty one.
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                // getName is null for non-tag events such as text. It is read for every event but
                // used only for START_TAG.
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        // The root element is skipped, and every other start tag is read with
                        // nextText, which moves to that tag's end. A nested element makes nextText
                        // throw, so the method returns null. Example: <xml><a>1</a><b>2</b></xml>
                        // gives {a=1, b=2}. For a repeated tag name, the last value wins.
                        if (!"xml".equals(nodeName)) {
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }

            return xml;
        } catch (Exception e) {
            Log.e("orion",e.toString());
        }
        return null;

    }

    /**
     * 生成APP签名
     */
    public static String genAppSign(List<NameValuePair> params) {
        // Pairs are joined as name=value& in list order, with no sorting or escaping, and then
        // key= and the key are appended. For example, [(a,1),(b,2)] becomes a=1&b=2&key= followed
        // by the key before hashing.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WXPAY_API_KEY");

        // getBytes uses the platform default charset. The digest text is upper-cased to form the
        // signature.
        String appSign = MD5.getMessageDigest(sb.toString().getBytes())
                .toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }
    
    /**
     * 生成package签名
     */
    public static String genPackageSign(List<NameValuePair> params) {
        // Builds the same string and hash in the same way as genAppSign.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WXPAY_API_KEY");

        String appSign = MD5.getMessageDigest(sb.toString().getBytes())
                .toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }
    
    /**
     * 生成PayReq 签名
     */
    public static String genPayReq(PayReq req) {

        // Names are added in ascending alphabetical order. genAppSign joins them exactly as
        // listed, so reordering these lines changes the signature.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        return genAppSign(signParams);
    }

    /**
     * 判断手机是否安装并支持微信
     */
    public static boolean isWXAppInstalledAndSupported(Context context,
            IWXAPI msgApi) {
        // Short-circuit AND: isWXAppSupportAPI is queried only when the app is installed.
        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

    /**
     * 生成随机字符串
     */
    public String genNonceStr() {
        // The hashed input is a decimal number from 0 to 9999, so at most 10000 distinct nonces
        // can come out.
        Random random = new Random();
        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000))
                .getBytes());
    }
    
    /**
     * 生成订单号
     */
    public String genOutTradNo() {
        Random random = new Random();
        // Current milliseconds and a random long are concatenated as text (for example "1234" +
        // "-42" gives "1234-42") and then hashed with MD5.getMessageDigest.
        return MD5.getMessageDigest((String.valueOf(System.currentTimeMillis()) + random.nextLong())
                .getBytes());
    }

    /**
     * 生成时间戳
     */
    public long genTimeStamp() {
        // Whole seconds since the epoch; the integer division drops the milliseconds.
        return System.currentTimeMillis() / 1000;
    }
    
    /**
     * 转换为XML格式
     */
    public String toXml(List<NameValuePair> params) {

        // Names and values are inserted as given, with no escaping, into the same flat shape
        // decodeXml reads. For example, [(a,1)] gives <xml><a>1</a></xml>.
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");
            sb.append(params.get(i).getValue());
            sb.append("</" + params.get(i).getName() + ">");
        }
        sb.append("</xml>");

        Log.e("orion", sb.toString());
        return sb.toString();
    }
    
}
