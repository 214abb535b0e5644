/*
 * Opens the page named by the url extra in a WebView and keeps followed links inside that view.
 * The top-left label and the system back key both step back through page history, and close the
 * screen only when no history is left.
 */
package la.shaomai.android.activity.main.homepage;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.base.MyBaseActivity;

public class AdvsWebViewActivity extends MyBaseActivity implements
		OnClickListener {
	/** 顶部导航栏 */
	private NewAcitonBar actionbar;
	private TextView tv_publictop_left;
	private WebView webView;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advs_webview);
		actionbar = new NewAcitonBar(this, "烧卖");
		tv_publictop_left = (TextView) findViewById(R.id.tv_publictop_left);
		tv_publictop_left.setOnClickListener(this);
		url = getIntent().getStringExtra("url");
		init();
	}

	private void init() {
		webView = (WebView) findViewById(R.id.wv_webview);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
	}
	
	@Override
	public void onBackPressed() {
		// Same rule as the top-left label: go back through history first, and finish only on the
		// first page.
		if (webView.canGoBack())
            webView.goBack();
        else
            finish();  
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_publictop_left:
			if (webView.canGoBack())
	            webView.goBack();
	        else
	            finish();  
			break;

		default:
			break;
		}
		
	}

}
