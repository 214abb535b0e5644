/*
 * Shows the store's income per floor for state 3 as a list and a pie chart. onCreateView takes the
 * store id from the host activity, loads the colour palette, binds the views and the adapter, then
 * requests the data, whose reply goes to IncomeListResponseHandler. updateChart turns the incomes
 * list into pie entries with a two-decimal total in the centre. Tapping a row opens the floor
 * income screen for that floor. One instance is kept in a static field until that instance is
 * destroyed.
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

public class MonthFragment extends MyBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Shared by getInstance and onDestroy; it holds at most one fragment at a time.
     */
    static MonthFragment instance;
    ListHelperAdapter<Income> adapter;
    ArrayList<Income> incomes;
    long storeId;
    ViewLoad emptyView;
    MyListView listView;
    LinearLayout chartLayout;
    PieChart pieChart;
    ArrayList<String> labels;
    ArrayList<Integer> colors;
    /**
     * Sum of all incomes, reset to 0 at the start of each updateChart call so repeated updates do
     * not accumulate.
     */
    double total = 0;

    /**
     * Once created, the same fragment object is returned on every call until it is destroyed.
     */
    public static Fragment getInstance() {
        if (instance == null) {
            instance = new MonthFragment();
        }
        return instance;
    }

    private PieData buildPieData(ArrayList<Entry> yValus, ArrayList<String> xValues) {
        //创建数据集
        PieDataSet pieDataSet = new PieDataSet(yValus, "");
        //设置个饼状图之间的距离
        pieDataSet.setSliceSpace(0f);
        // colors must already be filled by loadColors, which onCreateView calls before anything
        // else that builds chart data.
        pieDataSet.setColors(colors);
        pieDataSet.setSelectionShift(12f);
        PieData pieData = new PieData(xValues, pieDataSet);
        pieData.setValueFormatter(new PercentValueFormatter3(this));
        pieData.setValueTextColor(Color.WHITE);
        //文字的大小
        pieData.setValueTextSize(10f);
        return pieData;
    }

    @Override
    public void initViews(View fragmentView) {
        pieChart = (PieChart) fragmentView.findViewById(R.id.pieChart);
        listView = (MyListView) fragmentView.findViewById(R.id.listView);
        listView.setFocusable(false);
        listView.setOnItemClickListener(this);
        emptyView = new ViewLoad(fragmentView, -1, "无数据");
        chartLayout = (LinearLayout) fragmentView.findViewById(R.id.chartLayout);
        chartLayout.setVisibility(View.GONE);
    }

    void loadData() {
        HttpUtils_2 httpUtils = new HttpUtils_2(getActivity());
        RequestParams params = new RequestParams();
        params.add("storeid", storeId + "");
        // The same state value 3 is passed to the floor income screen on row click.
        params.add("state", "3");
        String url = ApiConfig.baseUrl
                + "/store/storeOperation";
        httpUtils.get(getActivity(), url, HttpParamsUtils.getHeaderNoIn(getActivity()), params, new IncomeListResponseHandler(this));
    }

    void initAdapter() {
        adapter = new IncomeAdapter(this, getActivity(), R.layout.layout_my_mall_income_list_item);
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_layout, container, false);
        // The host must be an OperationsActivity; otherwise this cast throws ClassCastException.
        storeId = ((OperationsActivity) getActivity()).getStoreId();
        // Order matters: colours come before any chart data, views come before the adapter that
        // attaches to listView, and the request comes last.
        loadColors();
        initViews(view);
        initAdapter();
        loadData();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), FloorIncomeActivity.class);
        // position indexes incomes directly, so the list must hold rows in the same order the
        // adapter shows them.
        intent.putExtra("storeFloorId", incomes.get(position).getId());
        intent.putExtra("floorNum", incomes.get(position).getFloorNum());
        intent.putExtra("state", 3);
        startActivity(intent);
    }

    /**
     * Example: incomes of 30 and 70 give entries (30, x 0) and (70, x 1) and a total of 100, so
     * the centre text reads 总收入￥100.00. With percent values on, the slices stand for 30% and 70%.
     */
    void updateChart() {
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        total = 0;
        for (int i = 0; i < incomes.size(); i++) {
            float yValue = (float) (incomes.get(i).getIncome());
            total += incomes.get(i).getIncome();
            yValues.add(new Entry(yValue, i));
        }
        labels = new ArrayList<String>();
        // One empty label per entry keeps the x-value count equal to the entry count while showing
        // no slice names.
        for (int i = 0; i < yValues.size(); i++) {
            labels.add("");
        }
        // The hole and transparent-circle radii are percentages of the chart radius.
        pieChart.setHoleRadius(60f);  //半径
        pieChart.setDescription("");
        pieChart.setTransparentCircleRadius(64f);
        pieChart.setDrawCenterText(true);
        //设置pieChart图表起始角度
        pieChart.setRotationAngle(90);
        //设置pieChart图表是否可以手动旋转
        pieChart.setRotationEnabled(true);
        pieChart.setUsePercentValues(true);
        //设置pieChart图表上文的中心内容
        pieChart.setCenterText("总收入￥" + String.format("%.2f", total));
        //设置pieChart图表展示动画效果,
        //动画执行完毕时间为palyTime毫秒
        int palyTime = 1000;
        PieData pieData = buildPieData(yValues, labels);
        pieChart.setData(pieData);
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
        // Both axes animate over 1000 ms.
        pieChart.animateXY(palyTime, palyTime);
        //数据更新
        pieChart.invalidate();
    }

    void loadColors() {
        colors = new ArrayList<Integer>();
        colors.addAll(MyColor.getColor());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only while it still points at this fragment, so a newer instance
        // is not dropped.
        if (instance == this) {
            instance = null;
        }
    }
}
