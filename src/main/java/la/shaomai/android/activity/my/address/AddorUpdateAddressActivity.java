/*
 * Adds a new shipping address or edits an existing one, chosen by addressId: -1 means add.
 * onCreate reads the located city and region from App. It then takes the address from saved state
 * or the intent, binds the views and fills them in restoreFields. Pressing save shows a loading
 * dialog and geocodes the city plus the detail text. AddressGeoListener then writes latitude and
 * longitude back here and calls submitAddress, which validates the fields and sends the add or
 * update request. The handlers dismiss the shared loadingDialog. The SharedPreferences keys
 * "discity" and "disregion" carry the chosen place between restoreFields, the picker screens and
 * onResume.
 */
package la.shaomai.android.activity.my.address;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import la.shaomai.android.App;
import la.shaomai.android.CityListActivity;
import la.shaomai.android.R;
import la.shaomai.android.RegionLsitActivity;
import la.shaomai.android.Utils.CityListStatic;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.Address;
import la.shaomai.android.bean.City;
import la.shaomai.android.config.LocationConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址编辑或添加
 */
public class AddorUpdateAddressActivity extends MyBaseActivity
        implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * 标题
     */
    private NewAcitonBar actionBar;
    /**
     * 姓名
     */
    private EditText nameEdit;
    /**
     * 手机号
     */
    private EditText phoneEdit;
    /**
     * 城市
     */
    private TextView cityView;
    /**
     * 区域
     */
    private TextView regionView;
    /**
     * 详细地址
     */
    private EditText detailEdit;
    /**
     * Its checked state is mirrored into state by onCheckedChanged.
     */
    private CheckBox defaultCheck;
    private Button saveButton;

    /**
     * Built in the constructor with this activity as its argument, before onCreate runs.
     */
    private HttpUtils_2 httpUtils;
    /**
     * 地址状态
     */
    private int state;
    /**
     * 地址对象
     */
    private Address address;
    /**
     * 地址的ID  来判断是新增地址还是修改地址
     */
    private int addressId;
    /**
     *  App
     */
    private App app;
    /**
     *  地址服务状态
     */
    private LocationConfig locationState;

    //百度地图地址信息
    private GeoCoder geoCoder;
    /**
     * Package-private so AddressGeoListener, AddAddressHandler and UpdateAddressHandler can
     * dismiss it when their step ends or fails.
     */
    Dialog loadingDialog;

    /**
     * Written by AddressGeoListener just before it calls submitAddress, and sent as "latitude" and
     * "longitude". They stay 0.0 until a geocode succeeds.
     */
    double latitude, longitude;
    //上次保存的地址信息
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    //定位城市
    private String locationCity;
    //定位区域
    private String locationRegion;
    //是否已打开城市或区域选择页
    private boolean pickingPlace;

    public boolean useDefault = true;
    /**
     * addressId starts at -1, so the screen is in add mode unless loadAddressArgs finds an
     * Address.
     */
    public AddorUpdateAddressActivity() {
        super();
        this.httpUtils = new HttpUtils_2(this);
        this.addressId = -1;
    }

    /**
     * On a recreate, the saved Bundle takes priority over the launching intent. addressId changes
     * only when an Address is found, so a missing extra leaves the screen in add mode.
     */
    private void loadAddressArgs(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            address = (Address) getIntent().getSerializableExtra("address");
        } else {
            address = (Address) savedInstanceState.getSerializable("address");
        }
        if (address != null) {
            addressId = address.getId();
        }
    }

    /**
     * Any earlier GeoCoder is destroyed first, so pressing save again does not leave an older
     * search instance alive. The address parameter shadows the address field inside this method.
     */
    private void geocodeAddress(String city, String address) {
        // 1.初始化地理编码检索实例
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        geoCoder = GeoCoder.newInstance();
        // 2.设置地理编码检索监听者 即回调函数
        geoCoder.setOnGetGeoCodeResultListener(new AddressGeoListener(this));
        // 3.真正发起检索请求
        GeoCodeOption option = new GeoCodeOption();
        // The search runs asynchronously. Its result arrives in AddressGeoListener, which is the
        // only path shown here that leads on to submitAddress.
        geoCoder.geocode(option.city(city).address(address));
    }


    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.add_name);
        phoneEdit = (EditText) findViewById(R.id.add_phone);
        cityView = (TextView) findViewById(R.id.add_city);
        cityView.setOnClickListener(this);
        regionView = (TextView) findViewById(R.id.add_region);
        regionView.setOnClickListener(this);
        detailEdit = (EditText) findViewById(R.id.add_detail);
        defaultCheck = (CheckBox) findViewById(R.id.add_default);
        defaultCheck.setOnCheckedChangeListener(this);
        saveButton = (Button) findViewById(R.id.btn_add_address);
        saveButton.setOnClickListener(this);
    }

    /**
     * Parses the bundled city JSON: a "citys" array of objects, each with a "city" name and a
     * "regions" string array. Each entry becomes a CityObj, with a pinyin key taken from the city
     * name's first character.
     */
    private ArrayList<City.CityObj> readCityList() {
        ArrayList<City.CityObj> citylist = new ArrayList<City.CityObj>();
        String result = new CityListStatic().getStaticCitys();
        try {
            JSONObject json = new JSONObject(result);
            JSONArray array = json.getJSONArray("citys");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                JSONArray regionArr = o.getJSONArray("regions");
                ArrayList<String> regionList = new ArrayList<String>();
                for (int j = 0; j < regionArr.length(); j++) {
                    regionList.add(regionArr.getString(j));//新建区域数组
                }
                String city = array.getJSONObject(i).getString("city");//获取城市
                // Only the first character is converted, so the pinyin key is the initial of that
                // one character.
                String pinyin = Utils.converterToFirstSpell(city.substring(0, 1));//转拼音
                City.CityObj _city = new City.CityObj();
                _city.setName(city);
                _city.setPinyin(pinyin);
                _city.setRegions(regionList);
                citylist.add(_city);//将每个市及下级区域保存进城市列表
            }
            return citylist;
        } catch (org.json.JSONException e) {
            // On a parse error the list built so far is returned, which can be empty or cut short
            // partway through the array.
            e.printStackTrace();
        }
        return citylist;
    }


    /**
     * Called only by AddressGeoListener after a successful geocode. The text is not trimmed, so
     * only truly empty strings are rejected; a field of spaces passes.
     */
    final void submitAddress() {
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String city = cityView.getText().toString();
        String region = regionView.getText().toString();
        String detail = detailEdit.getText().toString();
        if (name.equals("") || phone.equals("") || city.equals("") || region.equals("") || detail.equals("")) {
            // This path needs the dialog to be dismissed here, because no request is sent and no
            // handler will do it.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Toast.makeText(AddorUpdateAddressActivity.this, "不能有空白哦", Toast.LENGTH_SHORT).show();
        } else {
            // Both branches send the same "info" JSON string as a GET parameter. The update branch
            // adds "addressid" and uses UpdateAddressHandler instead of AddAddressHandler.
            if (addressId == -1) {
                RequestParams params = HttpParamsUtils.getRequest(AddorUpdateAddressActivity.this);
                com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                obj.put("name", name);
                obj.put("phone", phone);
                obj.put("city", city);
                obj.put("regions", region);
                obj.put("address", detail);
                obj.put("longitude", longitude);
                obj.put("latitude", latitude);
                // state is 1 when the default checkbox is ticked and 0 otherwise, matching
                // onCheckedChanged.
                obj.put("state", state);
                params.put("info", obj.toString());
                httpUtils.get(AddorUpdateAddressActivity.this, "http://203.0.113.10:8020/api/user/addUserAddress.in", HttpParamsUtils.getHeader(AddorUpdateAddressActivity.this), params, new AddAddressHandler(
                        AddorUpdateAddressActivity.this));
            } else {
                RequestParams params = HttpParamsUtils.getRequest(AddorUpdateAddressActivity.this);
                com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                obj.put("addressid", addressId);
                obj.put("name", name);
                obj.put("phone", phone);
                obj.put("city", city);
                obj.put("regions", region);
                obj.put("address", detail);
                obj.put("longitude", longitude);
                obj.put("latitude", latitude);
                obj.put("state", state);
                params.put("info", obj.toString());
                httpUtils.get(AddorUpdateAddressActivity.this, "http://203.0.113.10:8020/api/user/updateUserAddress.in", HttpParamsUtils.getHeader(AddorUpdateAddressActivity.this),params, new UpdateAddressHandler(
                        AddorUpdateAddressActivity.this));
            }
        }
    }

    void restoreFields() {
        // Edit mode copies the stored address into the views and returns early, so location data
        // never overwrites an existing address.
        if (addressId != -1) {
            //有ID代表编辑已有地址而非添加新地址
            nameEdit.setText(address.getName());
            phoneEdit.setText(address.getPhone());
            cityView.setText(address.getCity());
            regionView.setText(address.getRegions());//填充已有数据
            detailEdit.setText(address.getAddress());
            // Only state 1 ticks the box. The checkbox listener set in initViews then also sets
            // the state field to 1.
            if (address.getState() == 1) {
                defaultCheck.setChecked(true);
            }
            return;
        }


        if (locationCity != null) {
            // Everything from the last "市" onward is cut off, so a name ending in that character
            // loses it. This lets the name match the plain names in the bundled list.
            if (locationCity.contains("市")) {
                int position = locationCity.lastIndexOf("市");
                locationCity = locationCity.substring(0, position);
            }
            boolean isContain = false;
            ArrayList<City.CityObj> citylist = readCityList();
            for (int i = 0; i < citylist.size(); i++) {//从读取的城市列表中寻找已定位城市
                String name = citylist.get(i).getName();
                ArrayList<String> regionList = citylist.get(i).getRegions();
                // Every city entry is scanned with no early exit. A match needs the city name and
                // the located region to equal a listed entry exactly.
                if (name.equals(locationCity)) {
                    for (int j = 0; j < regionList.size(); j++) {
                        if (locationRegion.equals(regionList.get(j))) {//若城市和区域存在该列表，则isContain设置为true
                            isContain = true;
                            break;
                        }
                    }
                }
            }
            // When there is no match, the fields stay as initViews left them, and onResume may
            // still fill city and region from prefs.
            if (isContain == true) {
                cityView.setText(locationCity);//直接设置为已定位城市
                regionView.setText(locationRegion);
                detailEdit.setText(app.getAddress());
                // These saved values are what onResume and the region click read back. commit
                // writes them synchronously before onCreate goes on.
                prefsEditor.putString("discity", locationCity);
                prefsEditor.putString("disregion", locationRegion);
                prefsEditor.commit();
            }
        }
    }

    //点击事件
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_city:

                // pickingPlace lets onResume refresh city and region even in edit mode once a
                // picker has been opened. Nothing shown sets it back to false.
                pickingPlace = true;
                startActivity(new Intent(AddorUpdateAddressActivity.this, CityListActivity.class));
                break;
            case R.id.add_region://已选城市与定位城市相同时先选城市，否则直接选区域
                    pickingPlace = true;
                    // When "discity" was never saved, the default is locationCity itself, so the
                    // comparison is true and the city list opens first.
                    if (prefs.getString("discity", locationCity).equals(locationCity)){
                        startActivity(new Intent(AddorUpdateAddressActivity.this, CityListActivity.class));
                    }else {
                        startActivity(new Intent(AddorUpdateAddressActivity.this, RegionLsitActivity.class));
                    }
                break;
            case R.id.btn_add_address:
                // Saving first geocodes the address to get coordinates. The request itself is sent
                // later, from the geocode callback.
                loadingDialog = DialogUtil.createLoadingDialog(AddorUpdateAddressActivity.this);
                loadingDialog.show();
                geocodeAddress(cityView.getText().toString(), detailEdit.getText().toString());
                break;
        }
    }

    //checkbox监听  使修改的地址默认使用
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.add_default:
                if (isChecked) {
                    state = 1;
                } else {
                    state = 0;
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplication();
        locationState=LocationConfig.getInstance();
        prefs=getSharedPreferences("initData",MODE_PRIVATE);
        //绑定Editor
        prefsEditor=prefs.edit();
        //去掉顶上的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_edit_address);
        actionBar = new NewAcitonBar(this, "编辑地址");
        actionBar.setLeftDefaultOnClickListener();
        //获取定位信息
        locationCity=app.getLocationCity();
        locationRegion=app.getLocationRegion();
        // The order matters. The address must be loaded and the views bound before restoreFields
        // reads addressId and writes to the views.
        loadAddressArgs(savedInstanceState);
        initViews();
        restoreFields();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the Address across a recreate so loadAddressArgs can restore addressId and edit
        // mode.
        outState.putSerializable("address", address);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs after onCreate, so addressId was already set from the same Bundle in
            // loadAddressArgs.
            address = (Address) savedInstanceState.getSerializable("address");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In edit mode this returns early until a picker has been opened, so the loaded city and
        // region are not replaced. In add mode it always refreshes.
        if (addressId != -1 && !pickingPlace) {
            return;
        }
        // City and region are refreshed under separate LocationConfig checks, so one can update
        // while the other keeps its text.
        if(locationState.isEnabled()){
            cityView.setText(prefs.getString("discity", locationCity));
        }
        if(locationState.isConnected()){
            regionView.setText(prefs.getString("disregion", locationRegion));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the geocoder created by geocodeAddress, if a save was ever attempted.
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        super.onDestroy();
    }
}
