/*
 * Shows the shopping cart stored in the local file "shaomaishopping.txt". loadCartData flattens
 * the file's stores into one list, where each store header row (typeid 0) is followed by its
 * product rows (typeid 1). It records each product's selected state in checkBeans, keyed by spid.
 * onCreate builds the views, fills CartAdapter, computes totals and shows the empty state.
 * CartEditClickListener also calls updateTotal after each edit-mode change.
 */
package la.shaomai.android.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.Bean;
import la.shaomai.android.bean.shoppingcart.Shopping;

public class ShopingCartActivity extends MyBaseActivity{
	NewAcitonBar actionBar;
	ListView listView;
	TextView checkoutButton;
	TextView totalPriceText,totalCountText;
	List<Shopping> shoppingList;
	ListHelperAdapter<Shopping> adapter;
	RelativeLayout bottomBar,checkoutLayout;
	ViewLoad viewLoad;
	/**
	 * Selection state per product, keyed by spid; a spid listed under two stores keeps only the
	 * later Bean, so both rows read one checked state.
	 */
	Map<Integer,Bean> checkBeans=new ConcurrentHashMap<Integer, Bean>();
	double totalPrice;
	int totalCount;
	/**
	 * While true, updateTotal keeps checkout disabled whatever is selected.
	 */
	boolean isEdit=false;
	
	void initViews(){
		checkoutLayout=(RelativeLayout) this.findViewById(R.id.shoping_cart_checkout_layout);
		actionBar=new NewAcitonBar(this,"购物车");
		actionBar.setRightText("编辑");
		actionBar.setRightTextOnClickListener(new CartEditClickListener(this));
		checkoutButton=(TextView) this.findViewById(R.id.shoping_cart_checkout_text);
		listView=(ListView) this.findViewById(R.id.shoping_cart_list);
		totalCountText=(TextView) this.findViewById(R.id.shoping_cart_buy_count);
		totalPriceText=(TextView) this.findViewById(R.id.shoping_cart_buy_price);
		bottomBar=(RelativeLayout) this.findViewById(R.id.shoping_cart_bottom_bar);
		viewLoad=new ViewLoad(this, -1, "您的购物车空空如也");
		checkoutButton.setOnClickListener(new CheckoutClickListener(this));
	}
	
	void setupAdapter(){
		adapter=new CartAdapter(this, this, R.layout.cart_item_view_layout);
		adapter.addAll(shoppingList);
		listView.setAdapter(adapter);
		// An empty cart hides the right text so edit mode cannot be entered.
		if(adapter.getCount()==0){
			actionBar.getTv_publictop_right().setVisibility(View.GONE);
		}
	}
	
	void updateTotal() {
		totalPrice=0;
		totalCount=0;
		List<Shopping> list=adapter.getData();
		for(int i=0;i<list.size();i++){
			// Only checked product rows count. For example, checked rows with count 2 at 3.5 and
			// count 1 at 10 give totalPrice 17.0 and totalCount 3, shown as "￥17.00" and "共3件".
			if(list.get(i).getTypeid()==1){
				Bean b=checkBeans.get(list.get(i).getSpid());
				if(b.isIscheck()){
					totalPrice+=list.get(i).getCount()*list.get(i).getPrice();
					totalCount+=list.get(i).getCount();
				}
			}
		}
		if(!isEdit){
			if(totalCount>0){
				checkoutLayout.setBackgroundResource(R.drawable.loaction_btn_selector);
				checkoutButton.setEnabled(true);
			}else{
				checkoutLayout.setBackgroundResource(R.drawable.gray_btn_bg);
				checkoutButton.setEnabled(false);
			}
			// Setting a background drawable can replace the view's padding with the drawable's
			// own, so padding is reset to zero after each background change.
			checkoutLayout.setPadding(0, 0, 0, 0);
		}else{
			checkoutLayout.setBackgroundResource(R.drawable.gray_btn_bg);
			checkoutButton.setEnabled(false);
			checkoutLayout.setPadding(0, 0, 0, 0);
		}
		totalPriceText.setText("￥"+String.format("%.2f",totalPrice));
		totalCountText.setText("共"+totalCount+"件");
	}
	
	/**
	 * Only handles the empty case; a non-empty cart keeps the views as initViews set them.
	 */
	void updateEmptyState(){
		if(adapter.getCount()==0){
			viewLoad.showNoResult(true);
			bottomBar.setVisibility(View.GONE);
			actionBar.getTv_publictop_right().setVisibility(View.GONE);
		}
	}
	
	public void loadCartData(){
		shoppingList=new ArrayList<Shopping>();
		// Each array element is a store with shopname, shopid, shopPhone and a pdlist of products.
		JSONArray array=JSONArray.parseArray(Utils.readFile("shaomaishopping.txt",this));
		for(int i=0;i<array.size();i++){
			//增加门店信息
			Shopping store=new Shopping();
			store.setShopname(array.getJSONObject(i).getString("shopname"));
			store.setTypeid(0);
			store.setShopid(array.getJSONObject(i).getInteger("shopid"));
			shoppingList.add(store);
			JSONArray proArray=array.getJSONObject(i).getJSONArray("pdlist");
			for(int j=0;j<proArray.size();j++){
				JSONObject obj=proArray.getJSONObject(j);
				Shopping pro=new Shopping();
				pro.setCount(obj.getIntValue("count"));
				pro.setShopid(obj.getIntValue("shopid"));
				pro.setPrice(obj.getDoubleValue("price"));
				pro.setImageurl(obj.getString("imageurl"));
				pro.setTypeid(1);
				pro.setIsDrinks(obj.getIntValue("isDrinks"));
				pro.setSpid(obj.getIntValue("spid"));
				pro.setSpname(obj.getString("spname"));
				pro.setShopname(array.getJSONObject(i).getString("shopname"));
				pro.setShopPhone(array.getJSONObject(i).getString("shopPhone"));
				//提取商品标签
				JSONArray tagArray=obj.getJSONArray("pdTag");
				// tagnames[k] and tagids[k] come from the same tag object, so the two arrays stay
				// index-aligned; a missing or empty pdTag stores null for both.
				if(tagArray!=null&&tagArray.size()>0){
					int[] tagids=new int[tagArray.size()];
					String[] tagnames=new String[tagArray.size()];
					for(int k=0;k<tagArray.size();k++){
						tagnames[k]=tagArray.getJSONObject(k).getString("tagname");
						tagids[k]=tagArray.getJSONObject(k).getIntValue("tagid");
					}
					pro.setTagname(tagnames);
					pro.setTagid(tagids);
				} else{
					pro.setTagname(null);
					pro.setTagid(null);
				}
				shoppingList.add(pro);
				//存储商品选择标记
				Bean bean=new Bean();
				bean.setIscheck(false);
				bean.setShopid(obj.getIntValue("shopid"));
				bean.setSpid(obj.getIntValue("spid"));
				// Products of the first store in the file start selected; all others start
				// unselected.
				if(i==0){
					bean.setIscheck(true);
				}
				checkBeans.put(obj.getIntValue("spid"), bean);
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoping_cart);
		// loadCartData must come before setupAdapter, which copies shoppingList into the adapter.
		// initViews must come before setupAdapter and updateTotal, which use actionBar and the
		// total views.
		loadCartData();
		initViews();
		setupAdapter();
		updateTotal();
		viewLoad.isShowLoad(false);
		updateEmptyState();
	}
}
