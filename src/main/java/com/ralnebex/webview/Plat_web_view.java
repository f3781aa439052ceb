/*
 * Shows a web page under a title bar. Both the page and the title come from the starting intent's
 * extras. A back press steps back through the page history before it closes the screen, and the
 * WebView is destroyed along with the activity.
 */
package com.ralnebex.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.tool.StringUtil;
import com.ralnebex_onebuild.R;

/**
 * 网页界面：在标题下打开传入的地址
 */
public class Plat_web_view extends BaseActivity {

	public static final String INTENT_PARAM_STRING_WEBURL = "INTENT_PARAM_STRING_WEBURL";
	public static final String INTENT_PARAM_STRING_TITLE_TXT = "INTENT_PARAM_STRING_TITLE_TXT";

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plat_web_view);
		initPubView();

		// Either extra may be missing. A null title shows as empty text. The url is loaded,
		// trimmed, only when StringUtil.isNotEmpty accepts it; otherwise the WebView stays blank.
		String strUrl = getIntent().getStringExtra(INTENT_PARAM_STRING_WEBURL);
		String strTitle = getIntent().getStringExtra(INTENT_PARAM_STRING_TITLE_TXT);
		((TextView) findViewById(R.id.page_title_text)).setText(strTitle != null ? strTitle : "");

		mWebView = (WebView) findViewById(R.id.plat_web_webview);
		// 链接在本界面内打开
		mWebView.setWebViewClient(new WebViewClient());
		if (StringUtil.isNotEmpty(strUrl)) {
			mWebView.loadUrl(strUrl.trim());
		}
	}

	@Override
	public void onBackPressed() {
		// Steps back in the page's own history first. Only when there is no history left does the
		// default back press close the screen.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is released before super.onDestroy and then set to null, so the null check
		// in onBackPressed still holds after destroy.
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}
}
