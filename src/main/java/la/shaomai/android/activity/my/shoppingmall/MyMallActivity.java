/*
 * Shows the summary screen for one mall and routes to its sub-screens. The MallDetail arrives
 * under the key "bean", from saved state if there is any and otherwise from the launching intent.
 * onCreate must set it before initViews, which reads its nickname, store name and picture. Each of
 * the four rows sends its click to onClick, which passes either the whole MallDetail or only its
 * id to the next screen. A receiver for the "UPDATEMALL" action lives from onCreate until
 * onDestroy.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.activity.my.mall.ShopAdminActivity;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.mymall.MallDetail;

public class MyMallActivity extends MyBaseActivity implements View.OnClickListener {

	private NewAcitonBar actionBar;
	private RelativeLayout detailLayout;
	private RelativeLayout shopAdminLayout;
	private RelativeLayout operationsLayout;
	private RelativeLayout alipayLayout;
	
	ImageView logoImage;
	TextView storeNameText;
	TextView nicknameText;
	MallDetail mall;
	private MallDetailReceiver receiver;

	/**
	 * Called once in onCreate; onDestroy unregisters this same instance, so the two calls must
	 * stay paired.
	 */
	private void registerUpdateReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		receiver = new MallDetailReceiver(this);
		intentFilter.addAction("UPDATEMALL");
		registerReceiver(receiver, intentFilter);
	}

	private void initViews() {
		detailLayout = (RelativeLayout) findViewById(R.id.rl_mall_detail);
		shopAdminLayout = (RelativeLayout) findViewById(R.id.rl_mall_admin);
		operationsLayout = (RelativeLayout) findViewById(R.id.rl_mall_operations);
		alipayLayout = (RelativeLayout) findViewById(R.id.rl_mall_alipay);
		
		detailLayout.setOnClickListener(this);
		shopAdminLayout.setOnClickListener(this);
		operationsLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		
		logoImage = (ImageView) findViewById(R.id.mall_logo_image);
		nicknameText = (TextView) findViewById(R.id.nickname_text);
		storeNameText = (TextView) findViewById(R.id.storename_text);
		
		nicknameText.setText("掌柜:　" + mall.getNickname());
		storeNameText.setText(mall.getStoreName());
		// The logo URL is the stored picture path with "/full.jpg" appended; the default logo
		// shows until the load completes.
		Picasso.with(this).load(mall.getPic() + "/full.jpg").placeholder(R.drawable.default_logo).into(logoImage);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_mall_detail: //商城详情
			intent = new Intent(this, MyMallDetailActivity.class);
			// The detail and Alipay screens get the whole serializable MallDetail under "mall",
			// the key MyMallDetailActivity reads back.
			intent.putExtra("mall", this.mall);
			startActivity(intent);
			break;
		case R.id.rl_mall_admin: //店铺管理
			intent = new Intent(this, ShopAdminActivity.class);
			intent.putExtra("storeid", this.mall.getId());
			intent.putExtra("storeState", this.mall.getStoreState());
			startActivity(intent);
			break;
		case R.id.rl_mall_operations: //运营收入
			intent = new Intent(this, OperationsActivity.class);
			// OperationsActivity reads this with getLongExtra, so the id becomes -1 there when the
			// extra is missing.
			intent.putExtra("storeid", this.mall.getId());
			startActivity(intent);
			break;
		case R.id.rl_mall_alipay: //绑定支付宝
			intent = new Intent(this, BindMallAlipayActivity.class);
			intent.putExtra("mall", this.mall);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymall);

		// Saved state wins over the intent, so a recreated activity keeps the MallDetail it saved
		// rather than the one it was first started with.
		if (savedInstanceState != null) {
			mall = (MallDetail) savedInstanceState.getSerializable("bean");
		} else {
			mall = (MallDetail) getIntent().getSerializableExtra("bean");
		}
		actionBar = new NewAcitonBar(this, "我的商城");
		registerUpdateReceiver();

		initViews();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			mall = (MallDetail) savedInstanceState.getSerializable("bean");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under the same "bean" key that onCreate and onRestoreInstanceState read.
		outState.putSerializable("bean", mall);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
