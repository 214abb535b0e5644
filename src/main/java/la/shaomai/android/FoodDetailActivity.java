/*
 * Shows one product's name, description and extra photos, all taken from the launching intent. The
 * "goodsId" extra becomes the "pdid" parameter of a single request whose response goes to
 * FoodDetailImageHandler, while a layout listener checks the height of the description text.
 */
package la.shaomai.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.adapter.ImageListAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.view.MyGridView;

public class FoodDetailActivity extends MyBaseActivity {

	private TextView nameText;
	TextView descText;
	private TextView toggleText;
	private MyGridView photoGrid;
	List<String> photoUrls;
	
	private RequestParams params;
	private HttpUtils_2 httpUtils;
	ImageListAdapter photoAdapter;
	
	private void initViews() {
		Intent intent = this.getIntent();
		
		params  = new RequestParams();
		// A missing "goodsId" extra is sent as "-1".
		params.add("pdid", intent.getIntExtra("goodsId", -1)+""); 
		
		httpUtils = new HttpUtils_2(this);
		
		nameText = (TextView)findViewById(R.id.food_detail_name);
		descText = (TextView)findViewById(R.id.food_detail_desc);
		toggleText = (TextView)findViewById(R.id.food_detail_toggle);
		
		String desc = intent.getStringExtra("desc");
		// Calls equals on the "desc" extra, so a caller must always supply it; an empty value
		// leaves the layout text.
		if (!desc.equals("")) {
			descText.setText(desc);
		}
		
		//检查文本内容高度
		descText.getViewTreeObserver().addOnGlobalLayoutListener(new FoodDetailLayoutListener(this));
		
		nameText.setText(intent.getStringExtra("name"));
		toggleText.setOnClickListener(new FoodDetailBackListener(this));
		photoGrid = (MyGridView)findViewById(R.id.food_detail_photo_gv);
		
		photoUrls = new ArrayList<String>();
		// The adapter wraps photoUrls, which starts empty; the request below is asynchronous, so
		// it is made before setAdapter and its result comes back later.
		photoAdapter = new ImageListAdapter(this, photoUrls);
		loadPhotos();
		photoGrid.setAdapter(photoAdapter);
	}
	
	private void loadPhotos() {
		httpUtils.get(this, "http://203.0.113.10:8020/Shop/pd/morePic", HttpParamsUtils.getHeaderNoIn(this), params, new FoodDetailImageHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_food_detail);
		
		initViews();
	}
}
