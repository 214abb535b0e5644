/*
 * Shows a store's income per floor for state 2 as a pie chart over a clickable list. onCreateView
 * reads the store id from OperationsActivity, builds colors, views and the adapter, then calls
 * loadData, whose reply goes to WeekIncomeResponseHandler. updateChart rebuilds the chart from the
 * current incomes. A row tap opens FloorIncomeActivity with state 2. A static field holds one
 * shared instance until onDestroy.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.MyColor;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.activity.my.mall.FloorIncomeActivity;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.base.MyBaseFragment;
import la.shaomai.android.bean.mymall.Income;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.view.MyListView;

public class WeekFragment extends MyBaseFragment implements OnItemClickListener {

	/**
	 * Reset to null only by the same instance's onDestroy, after which getInstance creates a new
	 * fragment.
	 */
	static WeekFragment instance;

	PieChart pieChart;
	MyListView listView;

	ListHelperAdapter<Income> incomeAdapter;

	/**
	 * Never assigned here. updateChart and onItemClick read it by position and need it filled
	 * first.
	 */
	ArrayList<Income> incomes;

	/**
	 * Holds an empty label for each entry, so no slice shows a category name.
	 */
	ArrayList<String> labels;

	ArrayList<Integer> colors;

	long storeId;

	ViewLoad viewLoad;
	LinearLayout emptyLayout;

	/**
	 * Running sum used for the center text, reset at the start of every updateChart.
	 */
	double totalIncome = 0.0;

	/**
	 * Shared single instance; later calls return the same object until it is destroyed.
	 */
	public static Fragment getInstance() {
		if (instance == null) {
			instance = new WeekFragment();
		}
		return instance;
	}

	/**
	 * 定义DataSet
	 */
	private PieData createPieData(ArrayList<Entry> yVals1,
			ArrayList<String> xVals) {
		PieDataSet dataset = new PieDataSet(yVals1, ""); // 定义DataSet
		dataset.setSliceSpace(0f); // 块间隔离距离
		dataset.setColors(colors); // 设置各块区域颜色
		dataset.setSelectionShift(12f);

		PieData data = new PieData(xVals, dataset);
		// Values are formatted by PercentValueFormatter2, built with this fragment.
		data.setValueFormatter(new PercentValueFormatter2(this));
		data.setValueTextColor(Color.WHITE);
		data.setValueTextSize(10f);

		return data;

	}

	/**
	 * 初始化显示组件
	 */
	public void initViews(View view) {
		pieChart = (PieChart) view.findViewById(R.id.chart);
		listView = (MyListView) view.findViewById(R.id.list);
		listView.setFocusable(false);
		listView.setOnItemClickListener(this);

		viewLoad = new ViewLoad(view, -1, "无数据");

		emptyLayout = (LinearLayout) view.findViewById(R.id.layout_empty);
		emptyLayout.setVisibility(View.GONE);
	}

	/**
	 * Each call makes its own HttpUtils_2. The state value 2 is the only parameter that differs
	 * from the request in TodayFragment.
	 */
	void loadData() {
		HttpUtils_2 httpUtils = new HttpUtils_2(getActivity());
		RequestParams params = new RequestParams();
		params.add("storeid", storeId + "");
		params.add("state", 2 + "");
		httpUtils.get(getActivity(),
				ApiConfig.baseUrl + "/store/storeOperation",
				HttpParamsUtils.getHeaderNoIn(getActivity()), params,
				new WeekIncomeResponseHandler(this));

	}

	void initAdapter() {
		incomeAdapter = new WeekIncomeAdapter(this, getActivity(),
				R.layout.view_item_floor_income);
		listView.setAdapter(incomeAdapter);
	}

	void updateChart() {
		ArrayList<Entry> entries = new ArrayList<Entry>();
		// Without this reset a second call would start from the previous sum; floors earning 300
		// and 150.25 give a center text of 450.25.
		totalIncome = 0;
		for (int j = 0; j < incomes.size(); j++) {
			float price = (float) incomes.get(j).getIncome();
			totalIncome += incomes.get(j).getIncome();
			// The entry index is the position in incomes, so the slices appear in list order.
			entries.add(new Entry(price, j));
		}
		labels = new ArrayList<String>();
		for (int i = 0; i < entries.size(); i++) {
			labels.add("");
		}

		pieChart.setHoleRadius(60f); // 半径
		pieChart.setDescription(""); // 饼状图描述，右下角
		pieChart.setTransparentCircleRadius(64f); // 半透明圈
		pieChart.setDrawCenterText(true);
		pieChart.setRotationAngle(90);
		pieChart.setRotationEnabled(true); // 可旋转
		// Each slice's value becomes its percentage of the sum; 150.25 out of 450.25 is about
		// 33.37.
		pieChart.setUsePercentValues(true);

		// "%.2f" rounds the total to two decimals using the default locale.
		pieChart.setCenterText("总收入￥" + String.format("%.2f", totalIncome));

		PieData data = createPieData(entries, labels);
		pieChart.setData(data);

		Legend mLegend = pieChart.getLegend(); // 获取特例图标
		mLegend.setEnabled(false);

		pieChart.animateXY(1000, 1000); // 设置动画

		pieChart.invalidate();
	}

	void initColors() {
		colors = new ArrayList<Integer>();
		colors.addAll(MyColor.getColor());
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_income_floors,
				container, false);

		// The host activity must be an OperationsActivity, or this cast throws.
		storeId = ((OperationsActivity) getActivity()).getStoreId();

		// colors has to be filled before createPieData applies it, and the views before
		// initAdapter and loadData use them.
		initColors();

		initViews(view);
		initAdapter();
		loadData();

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), FloorIncomeActivity.class);
		// The position indexes incomes directly, so the list rows must line up with incomes.
		intent.putExtra("storeFloorId", incomes.get(position).getId());
		intent.putExtra("floorNum", incomes.get(position).getFloorNum());
		intent.putExtra("state", 2);
		startActivity(intent);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// An older instance being destroyed late leaves a newer instance in the field.
		if (instance == this) {
			instance = null;
		}
	}

}
