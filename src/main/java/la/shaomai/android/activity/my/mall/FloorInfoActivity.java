/*
 * Form for adding or editing a store floor, made of a floor number chosen from a popup list and a
 * picture uploaded with the Qiniu UploadManager. readArguments takes storeId and storeFloorId from
 * the intent or saved state. When storeFloorId is not -1, loadFloorInfo relabels the right
 * action-bar button from "添加" to "保存" and fills the picture and number from intent extras. Tapping
 * the picture starts a pick; onActivityResult passes code 100 to ScreenshotsUtils and uploads the
 * cropped bitmap on code 101. The right button's label then decides whether the form goes to the
 * add endpoint or the edit endpoint.
 */
package la.shaomai.android.activity.my.mall;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import la.shaomai.android.ClipImageActivity;
import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.ScreenshotsUtils;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.config.ServerConfig;

public class FloorInfoActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * storeId defaults to -1. A storeFloorId of -1 means add mode, and any other value means edit
     * mode.
     */
    private long storeId;
    private int storeFloorId, floorNum;
    private RelativeLayout picLayout;
    ImageView floorImage;
    TextView floorNumText;

    // 自定义popupWindow控件的变量
    private FrameLayout picContainer;
    private View anchorView;
    /**
     * Runs from -5 to 15 with no zero, which fits loadFloorInfo treating a floorNum of 0 as unset.
     */
    final String[] floorNumbers = new String[]{"-5", "-4", "-3", "-2", "-1", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};
    private HttpUtils_2 httpUtils = new HttpUtils_2(this);
    Dialog loadingDialog; // 拿到图片后上传
    Dialog requestDialog;// 进行网络请求的dialog
    /* 获取顶部的actionBar */
 	private NewAcitonBar actionBar;
    public boolean enabled = true;
    /**
     * Starts empty. Both submit paths refuse an empty picUrl, and loadFloorInfo loads an image
     * only when it is not empty.
     */
    String picUrl = ""; // 楼层的图片

    /**
     * The keys "storeid" and "storeFloorid" must match exactly across the intent,
     * onSaveInstanceState and onRestoreInstanceState.
     */
    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            storeId = intent.getLongExtra("storeid", -1);
            storeFloorId = intent.getIntExtra("storeFloorid", -1);
        } else {
            storeId = savedInstanceState.getLong("storeid");
            storeFloorId = savedInstanceState.getInt("storeFloorid");
        }
    }

    /** 初始化控件 */
    private void bindViews() {
        anchorView = findViewById(R.id.anchorView);
        picContainer = (FrameLayout) findViewById(R.id.picContainer);

        floorNumText = (TextView) findViewById(R.id.floorNum);
        floorNumText.setOnClickListener(this);

        floorImage = ((ImageView) findViewById(R.id.floorPic));


        picLayout = ((RelativeLayout) findViewById(R.id.picLayout));
        picLayout.setOnClickListener(this);
    }

    /**
     * The popup takes picContainer's current width and height, so it must be laid out first;
     * before layout getWidth returns 0. The window is focusable. An empty BitmapDrawable is set as
     * background because on older Android versions a PopupWindow closes on an outside touch or
     * back press only when it has a background. Both the item click listener and the touch
     * listener receive the window.
     */
    private void showFloorPicker() {
        View viewGroup = LayoutInflater.from(this).inflate(R.layout.floor_puw_layout, null);
        ListView listView = (ListView) viewGroup.findViewById(R.id.floor_list);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item_layout, floorNumbers));
        PopupWindow popwindow = new PopupWindow(viewGroup, picContainer.getWidth(),
                picContainer.getHeight(), true);
        popwindow.setBackgroundDrawable(new BitmapDrawable());
        popwindow.showAsDropDown(anchorView);
        listView.setOnItemClickListener(new FloorInfoPopupItemClickListener(this, popwindow));

        ((FrameLayout) viewGroup.findViewById(R.id.view_container))
                .setOnTouchListener(new FloorInfoPopupTouchListener(this, popwindow));

    }

    void loadFloorInfo() {

        if (storeFloorId != -1) { // 更新模式

            actionBar.getTv_publictop_right().setText("保存");
            // In edit mode the picture URL and floor number come from the "pic" and "floorNum"
            // extras, not from saved state. "/preview.jpg" is appended to the URL to load the
            // image.
            picUrl = getIntent().getStringExtra("pic");
            floorNum = getIntent().getIntExtra("floorNum", 0);
            if (!"".equals(picUrl))
                Picasso.with(this).load(picUrl + "/preview.jpg").placeholder(R.drawable.default_category)
                        .into(floorImage); // 展示

            // A floorNum of 0 means none was passed, so the text keeps its layout default.
            if (floorNum != 0)
                floorNumText.setText(String.valueOf(floorNum));

        }
    }

    /**
     * 压缩图片并上传
     */
    public void uploadBitmap(Bitmap bitmap) {
        // Shows a loading dialog, compresses the bitmap to JPEG at quality 90 in memory, and
        // uploads the bytes with a null key and ServerConfig.UPLOAD_TOKEN. The result goes to
        // FloorInfoImageUploadHandler along with the bitmap. Exceptions are printed, and the
        // stream is flushed and closed in finally.
        ByteArrayOutputStream baos = null;
        loadingDialog = la.shaomai.android.Utils.DialogUtil.createLoadingDialog(this);
        loadingDialog.show();
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            UploadManager uploadManager = new UploadManager(ServerConfig.uploadConfig());
            uploadManager.put(
                    baos.toByteArray(),
                    null,
                    ServerConfig.UPLOAD_TOKEN,
                    new FloorInfoImageUploadHandler(this, bitmap), null); // 上传
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 图片返回的结果，第一步；获取图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 100 is the pick result, passed on with 5f/6, 600 and 720. Code 101 carries the
        // cropped image in ClipImageActivity.croppedBitmap.
        switch (requestCode) {
            case 100:
                ScreenshotsUtils.getBitmapUrl(requestCode, resultCode, intent,
                        FloorInfoActivity.this, 5f / 6, 600, 720);
                break;

            case 101:
                if (intent != null) {
                    if (ClipImageActivity.croppedBitmap != null) {

                        uploadBitmap(ClipImageActivity.croppedBitmap); // 上传图片
                        // The static field is cleared after handing the bitmap over, so a later
                        // result cannot upload the same image again.
                        ClipImageActivity.croppedBitmap = null;
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
    	int vid = v.getId();
    	switch (vid) {
		case R.id.picLayout://图片的点击
			 ScreenshotsUtils.startAction_pick(this);
			break;
		case R.id.floorNum:
			showFloorPicker(); // 修改楼层
			break;
		case R.id.tv_publictop_right:
			 // The mode comes from the button text: "添加" is set in onCreate and changed to "保存" by
			 // loadFloorInfo in edit mode.
			 String isAdd = actionBar.getTv_publictop_right().getText().toString();
	            String floor = floorNumText.getText().toString();
	            // The floor text is filled only by the picker or by loadFloorInfo, so empty means
	            // no floor was chosen yet.
	            if (floor != null && !floor.equals("")) { // 楼层不能为空
	                if (isAdd.equals("添加")) {
	                    // 添加模式
	                    if (picUrl.equals("")) { // 没有上传图片
	                        Toast.makeText(FloorInfoActivity.this, "请上传一张图片", Toast.LENGTH_SHORT).show();

	                    } else { // 上传了图片
	                        // An add sends pic, floorNum and storeid to addStoreFloor.in.
	                        RequestParams mParams = HttpParamsUtils.getRequest(this);
	                        mParams.put("pic", picUrl);
	                        mParams.put("floorNum", floor);
	                        mParams.put("storeid", storeId);
	                        requestDialog = la.shaomai.android.Utils.DialogUtil.createLoadingDialog(this);
	                        requestDialog.show();
	                        // 提交到server
	                        httpUtils.get(this, "http://203.0.113.10:8020/ShaoMai/storeFloor/addStoreFloor.in",
	                                HttpParamsUtils.getHeader(this), mParams, new FloorInfoAddResponseHandler(this));
	                    }
	                } else if (isAdd.equals("保存")) {
	                    if (!picUrl.equals("")) {

	                        // A save sends storeFloorid in place of storeid, to editStoreFloor.in.
	                        RequestParams mParams = HttpParamsUtils.getRequest(this);
	                        requestDialog = la.shaomai.android.Utils.DialogUtil.createLoadingDialog(this);
	                        requestDialog.show();

	                        mParams.put("pic", picUrl);
	                        mParams.put("floorNum", floor);
	                        mParams.put("storeFloorid", storeFloorId);
	                        httpUtils.get(this, "http://203.0.113.10:8020/ShaoMai/storeFloor/editStoreFloor.in",
	                                HttpParamsUtils.getHeader(this), mParams, new FloorInfoEditResponseHandler(this));
	                    } else {
	                        Toast.makeText(FloorInfoActivity.this, "至少上传一张图片", Toast.LENGTH_SHORT).show();

	                    }
	                }
	            } else {
	                Toast.makeText(FloorInfoActivity.this, "不能有空白哦", Toast.LENGTH_SHORT).show();

	            }
			break;

		default:
			break;
		}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_floor_info);
        
        // The right text's clicks come back to onClick under the tv_publictop_right case.
        actionBar = new NewAcitonBar(this, "楼层信息", "取消", "添加");
        actionBar.setLeftDrawableInvisible();
        actionBar.setLeftDefaultOnClickListener();
        actionBar.setRightTextOnClickListener(this);
        
        // Order matters: readArguments sets storeFloorId, which loadFloorInfo checks, and
        // bindViews must run first because loadFloorInfo writes into floorImage and floorNumText.
        readArguments(savedInstanceState);
        bindViews();
        loadFloorInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only storeId and storeFloorId are saved; floorNum and picUrl are read again from the
        // intent by loadFloorInfo.
        outState.putLong("storeid", storeId);
        outState.putInt("storeFloorid", storeFloorId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            storeId = savedInstanceState.getLong("storeid");
            storeFloorId = savedInstanceState.getInt("storeFloorid");
        }
    }
}
