/*
 * Rebuilds the shop-admin floor list from a JSON reply. The response headers go to HeaderTokenUitl
 * first, and then the message field decides the path. A login intent from EqalsLogin is started,
 * "-1" shows a failure toast, and "1" replaces floorList with one ShopsAndFloor per list entry,
 * each holding its shops parsed as MallShop. The finally block hides the loading indicator
 * whenever onSuccess runs, even after a parse error.
 */
package la.shaomai.android.activity.my.mall;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.bean.mymall.MallShop;
import la.shaomai.android.bean.mymall.ShopsAndFloor;

import org.apache.http.Header;

class ShopAdminResponseHandler extends AsyncHttpResponseHandler
{
	final ShopAdminActivity activity;

	ShopAdminResponseHandler(ShopAdminActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error)
	{
		Toast.makeText(activity, "网络故障！！！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		try
		{
			// Runs before parsing, so the headers are processed even if the body turns out not to
			// be valid JSON.
			HeaderTokenUitl.analysisheader(headers, activity);
			// 初始化店铺列表
			JSONObject jsonObject = JSONObject.parseObject(new String(responseBody, "UTF-8"));
			String message = jsonObject.getString("message");
			Intent intent = EqalsLogin.boollogin(message, activity);
			if (intent != null)
			{
				activity.startActivity(intent);
			}
			else if ("-1".equals(message))
			{
				Toast.makeText(activity, "请求失败！", Toast.LENGTH_SHORT).show();
			}else if("1".equals(message)){
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				// The old floors are cleared only when the new list is non-empty; an empty list
				// hides the floor view and shows the no-result state, while floorList keeps its
				// previous contents.
				if(jsonArray.size() > 0){
					activity.floorList.clear();
					for (int i = 0; i < jsonArray.size(); i++) {
						ShopsAndFloor floor = new ShopsAndFloor();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						floor.setFloorNum(jsonObject2.getIntValue("floorNum"));
						floor.setId(jsonObject2.getIntValue("id"));
						floor.setPic(jsonObject2.getString("pic"));
						floor.setStoreId(jsonObject2.getIntValue("storeId"));
						JSONArray jsonArray2 = jsonObject2.getJSONArray("shop");
						List<MallShop> shopList = new ArrayList<MallShop>();
						for (int j = 0; j < jsonArray2.size(); j++) {
							JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
							// Each shop object is turned back into text and parsed into MallShop,
							// so fastjson fills its fields by matching property names.
							MallShop shop = JSONObject.parseObject(jsonObject3.toJSONString(), MallShop.class);
							shopList.add(shop);
						}
						floor.setList(shopList);
						activity.floorList.add(floor);
					}
					activity.floorListView.setVisibility(View.VISIBLE);
					activity.floorAdapter.notifyDataSetChanged();
				}else{
					activity.floorListView.setVisibility(View.GONE);
					activity.loadView.showNoResult(true);
				}
			}
		}
		catch (UnsupportedEncodingException e)
		{
			Toast.makeText(activity, "编码异常！", Toast.LENGTH_SHORT).show();
		}
		catch (JSONException e)
		{
			Toast.makeText(activity, "数据异常！", Toast.LENGTH_SHORT).show();
		}
		finally
		{
			activity.loadView.isShowLoad(false);
		}

	}

}
