/*
 * Handles the server's answer to a floor delete request started by ShopFloorAdapter.deleteFloor.
 * On success the body is decoded as UTF-8 and checked for a login redirect before its JSON
 * "message" is read. "1" plays the row's delete animation, whose listener then removes the floor
 * from the list; "-1" closes the popup and the opened row. Transport, encoding and JSON failures
 * each end in a short toast.
 */
package la.shaomai.android.adapter;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import la.shaomai.android.R;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

/**删除楼层响应处理*/
class DeleteFloorResponseHandler extends AsyncHttpResponseHandler {
	private final FloorViewHolder holder ;
		final ShopFloorAdapter outer ;
		DeleteFloorResponseHandler(ShopFloorAdapter outer, FloorViewHolder holder){
			this.outer = outer ;
			this.holder = holder ;
		}
		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,
				Throwable arg3) {
			Toast.makeText(outer.activity, "网络故障！！！", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onSuccess(int arg0, Header[] header, byte[] arg2) {
			 // Response headers go to HeaderTokenUitl before the body is read.
			 try {
				 HeaderTokenUitl.analysisheader(header, outer.activity);
					String sjson = new String(arg2, "UTF-8");
					Intent intent=EqalsLogin.boollogin(sjson, outer.activity);
					// When a redirect intent comes back, that activity is started and the JSON
					// body is not examined.
					if(intent!=null){
						outer.activity.startActivity(intent);
					}else{
			        JSONObject jsonObject = JSONObject.parseObject(sjson);
					String message = jsonObject.getString("message");
					// Only "1" and "-1" are acted on; any other message value leaves the popup and
					// the opened row as they are.
					if("1".equals(message)){
						
				    	outer.deletePopup.dismiss();
				        Animation at = AnimationUtils.loadAnimation(outer.activity, R.anim.amin_delete_floor);
				        holder.scroll.startAnimation(at);
				        at.setAnimationListener(new DeleteAnimationListener2(this, holder));	
				        Toast.makeText(outer.activity, "删除成功！", Toast.LENGTH_SHORT).show();    				
					}
					else if("-1".equals(message)){
						outer.dismissOpenedMenu();
						Toast.makeText(outer.activity, "删除失败！", Toast.LENGTH_SHORT).show();
					}	
				}
			} catch (UnsupportedEncodingException e) {
				Toast.makeText(outer.activity, "编码异常！", Toast.LENGTH_SHORT).show();
			}
			catch(JSONException jsonException) {
				Toast.makeText(outer.activity, "数据异常！", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
