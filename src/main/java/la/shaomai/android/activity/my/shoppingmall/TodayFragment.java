/*
 * Shows a store's income per floor for state 1 as a pie chart above a clickable list. onCreateView
 * takes the store id from OperationsActivity, sets up colors, views and the adapter, and then
 * loadData sends the request, whose reply goes to TodayIncomeResponseHandler. updateChart redraws
 * the chart from whatever incomes holds. Tapping a row opens FloorIncomeActivity for that floor
 * with the same state. A static field holds one shared instance until onDestroy.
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

public class TodayFragment extends MyBaseFragment implements
		OnItemClickListener {

	/**
	 * Cleared in onDestroy only while it still points at the fragment being destroyed, so the next
	 * getInstance makes a new one.
	 */
	static TodayFragment instance;

	PieChart pieChart;
	MyListView listView;

	ListHelperAdapter<Income> incomeAdapter;

	/**
	 * Not assigned in this class. updateChart and onItemClick read it, so it must be set before
	 * either runs.
	 */
	ArrayList<Income> incomes;

	/**
	 * Holds one empty string per chart entry, so the slices carry no x-axis text.
	 */
	ArrayList<String> labels;

	ArrayList<Integer> colors;

	long storeId;

	ViewLoad viewLoad;
	LinearLayout emptyLayout;

	/**
	 * Sum of all incomes, computed again from zero in each updateChart and shown as the chart's
	 * center text.
	 */
	double totalIncome = 0.0;

	/**
	 * One shared instance until it is destroyed: every call in between returns the same
	 * object.
	 */
	public static Fragment getInstance() {
		if (instance == null) {
			instance = new TodayFragment();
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
		data.setValueFormatter(new PercentValueFormatter(this));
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
	 * Each call builds a new HttpUtils_2. storeid and state are sent as strings, and state 1 is
	 * what sets this request apart from WeekFragment's.
	 */
	void loadData() {
		HttpUtils_2 httpUtils = new HttpUtils_2(getActivity());
		RequestParams params = new RequestParams();
		params.add("storeid", storeId + "");
		params.add("state", 1 + "");
		httpUtils.get(getActivity(),
				ApiConfig.baseUrl + "/store/storeOperation",
				HttpParamsUtils.getHeaderNoIn(getActivity()), params,
				new TodayIncomeResponseHandler(this));

	}

	void initAdapter() {
		incomeAdapter = new TodayIncomeAdapter(this, getActivity(),
				R.layout.view_item_floor_income);
		listView.setAdapter(incomeAdapter);
	}

	void updateChart() {
		ArrayList<Entry> entries = new ArrayList<Entry>();
		// Reset before summing so repeated calls do not add to the old total; incomes of 120.5 and
		// 79.5 give a center text ending in 200.00.
		totalIncome = 0;
		for (int j = 0; j < incomes.size(); j++) {
			float price = (float) incomes.get(j).getIncome();
			totalIncome += incomes.get(j).getIncome();
			// Each entry's x index is its list position, so the slices follow list order.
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
		// Percent mode turns each value into its share of the total, so 120.5 of 200.0 becomes
		// 60.25 before the formatter renders it.
		pieChart.setUsePercentValues(true);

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

		// Requires an OperationsActivity host; any other host makes this cast fail.
		storeId = ((OperationsActivity) getActivity()).getStoreId();

		// Colors must exist before updateChart builds the data set, and views before initAdapter
		// and loadData use them.
		initColors();

		initViews(view);
		initAdapter();
		loadData();

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), FloorIncomeActivity.class);
		// The position indexes incomes directly, so incomes must match the adapter rows in order.
		intent.putExtra("storeFloorId", incomes.get(position).getId());
		intent.putExtra("floorNum", incomes.get(position).getFloorNum());
		intent.putExtra("state", 1);
		startActivity(intent);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The identity check stops a late destroy of an older instance from clearing a newer one.
		if (instance == this) {
			instance = null;
		}
	}

}
