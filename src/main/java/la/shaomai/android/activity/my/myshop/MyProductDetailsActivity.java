/*
 * Shows one product's description and a grid of its pictures. The "ismyshop" extra in the
 * launching intent picks the data source. When it is true, the description comes from the "pddes"
 * extra and only the pictures are fetched from /pd/morePic. Otherwise both the description and the
 * pictures come from /pd/getModifyPd.in, with a token parameter and session headers. In either
 * branch the response body first goes to EqalsLogin.boollogin, and a non-null intent from it
 * replaces this screen before any parsing happens.
 */
package la.shaomai.android.activity.my.myshop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.Utils.My_JsonUtils;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.PicsAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.ModifyPd;
import la.shaomai.android.bean.Pics;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.view.MyGridView;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的商品详情
 */
public class MyProductDetailsActivity extends MyBaseActivity {
    TextView tv_pd_describe;
    MyGridView gv_produimage;
    /**
     * Pictures bound to the grid: the first branch creates it lazily and appends to it, and the
     * second replaces it with the parsed response's list.
     */
    List<Pics> list;
    /**
     * Parsed response of the second branch; stays null until that request succeeds.
     */
    ModifyPd modifypd = null;
    private TextView tv_bake_my_produ;
    /**
     * The "Users" preferences, read only in the second branch for the session id and token.
     */
    private SharedPreferences my;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    void init() {
        tv_pd_describe = (TextView) findViewById(R.id.tv_pd_describe);
        gv_produimage = (MyGridView) findViewById(R.id.gv_produimage);
        tv_bake_my_produ = (TextView) findViewById(R.id.tv_bake_my_produ);
    }

    private int index;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_product_details);
        init();
        Intent mIntent = getIntent();
        final HttpUtils_2 httpUtils_2 = new HttpUtils_2(this);//网络加载
        // A transparent selector hides the grid's default press highlight on cells.
        gv_produimage.setSelector(new ColorDrawable(Color.TRANSPARENT));

        my = getSharedPreferences("Users", Context.MODE_PRIVATE);
        Bundle bundle = mIntent.getExtras();
        // A missing key reads as false, so the second branch is the default.
        boolean ismyshop = bundle.getBoolean("ismyshop");
        if (ismyshop) {
            // Appending "" makes a missing description show as the text "null" instead of passing
            // null.
            tv_pd_describe.setText(bundle.getString("pddes") + "");
            // The real height is only known after layout, so this waits for the first global
            // layout and removes itself, applying the minimum once; text taller than 110 dp keeps
            // its own height.
            tv_pd_describe.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    tv_pd_describe.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int heightInPx = Utils.dpToPx(110, getResources());

                    if (tv_pd_describe.getHeight() < heightInPx) {
                        tv_pd_describe.setHeight(heightInPx);
                    }
                }
            });
            RequestParams params = new RequestParams();
            // A missing "pdid" extra reads as 0 and is sent as "0".
            params.add("pdid", bundle.getInt("pdid") + "");
            httpUtils_2.get(MyProductDetailsActivity.this, ApiConfig.baseUrl + "/pd/morePic", HttpParamsUtils.getHeaderNoIn(MyProductDetailsActivity.this), params, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable e) {
                    Toast.makeText(MyProductDetailsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int arg0, Header[] headers, byte[] arg2) {
                    // Bytes are decoded with the platform default charset.
                    String jsonstr = new String(arg2);
                    // When boollogin returns an intent, that screen is started and this one
                    // finishes without reading the body further.
                    Intent intent = EqalsLogin.boollogin(jsonstr, MyProductDetailsActivity.this);
                    if (intent != null) {
                        startActivity(intent);
                        finish();

                    } else {
                        // The literal body "noResult" means no pictures, so the grid is left
                        // without an adapter.
                        if (!jsonstr.equalsIgnoreCase("noResult")) {
                            try {
                                JSONArray array = new JSONArray(jsonstr);
                                //创建集合
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                for (int i = 0; i < array.length(); i++) {
                                    Pics pic = new Pics();
                                    JSONObject object = array.getJSONObject(i);
                                    pic.setId(object.getInt("id"));
                                    pic.setUrl(object.getString("url"));
                                    list.add(pic);
                                }
                                // The adapter is set only when at least one picture exists, so an
                                // empty array leaves the grid blank.
                                if (list.size() > 0) {
                                    PicsAdapter adapter = new PicsAdapter(MyProductDetailsActivity.this, list);
                                    gv_produimage.setAdapter(adapter);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }


            });
        } else {
            List<Header> headers1 = new ArrayList<>();
            Header header = new BasicHeader("cookie", "JSESSIONID" + "=" + my.getString("sessionid", ""));
            headers1.add(header);
            Jxtoken jxtoken = new Jxtoken();
            // The stored token goes through jiemtoken and then jiamtoken, and the result is sent
            // as the "token" parameter; an absent preference starts from "".
            String my_token = my.getString("token", "");
            String token = jxtoken.jiemtoken(my_token);
            token = jxtoken.jiamtoken(token);
            RequestParams params = new RequestParams();
            params.add("token", token);
            params.add("pdid", bundle.getInt("pdid") + "");
            // This request uses HttpParamsUtils.getHeader, whereas the first branch uses
            // getHeaderNoIn.
            httpUtils_2.get(MyProductDetailsActivity.this, ApiConfig.baseUrl + "/pd/getModifyPd.in", HttpParamsUtils.getHeader(MyProductDetailsActivity.this), params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    Toast.makeText(MyProductDetailsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int arg0, Header[] headers, byte[] arg2) {
                    String json = new String(arg2);
                    System.out.println(json);
                    Intent intent = EqalsLogin.boollogin(json, MyProductDetailsActivity.this);
                    if (intent != null) {
                        startActivity(intent);
                        finish();
                    } else {
                        // The response headers go to analysisheader before the body is parsed.
                        HeaderTokenUitl.analysisheader(headers, MyProductDetailsActivity.this);
                        modifypd = My_JsonUtils.getmodifypd(json);
                        tv_pd_describe.setText(modifypd.getDes());
                        //创建集合
                        list = modifypd.getUrls();
                        // Same one-shot minimum-height step as the first branch, registered only
                        // after the new text is set so it measures that text.
                        tv_pd_describe.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                tv_pd_describe.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                                int perferredHeight = Utils.dpToPx(110, getResources());
                                if (tv_pd_describe.getHeight() < perferredHeight) {
                                    tv_pd_describe.setHeight(perferredHeight);
                                }
                            }
                        });
                        // An empty list leaves the grid without an adapter.
                        if (list.size() > 0) {
                            PicsAdapter adapter = new PicsAdapter(MyProductDetailsActivity.this, list);
                            gv_produimage.setAdapter(adapter);
                        }
                    }
                }

            });
        }
        //后退
        tv_bake_my_produ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }




    /**
     * Adds nothing beyond the base class's onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }
}
