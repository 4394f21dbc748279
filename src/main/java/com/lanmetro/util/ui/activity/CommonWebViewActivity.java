/*
 * Shows a web page in a WebView under the app's own title bar. The title comes from the actionName
 * extra, or, when useWebTitle is set, from each title the page reports. Back goes through the page
 * history before the screen closes.
 */
package com.lanmetro.util.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;

/**
 * 网页界面：打开 extra "webUrl"；标题为 extra "actionName"，为空或 "default" 时用网页标题
 */
public class CommonWebViewActivity extends BaseActivity {

	private WebView mWebView;
	private TextView mTitle;
	private boolean useWebTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_web_view);

		mTitle = (TextView) findViewById(R.id.title);
		mTitle.getPaint().setFakeBoldText(true);
		findViewById(R.id.icon).setVisibility(View.GONE);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String actionName = getIntent().getStringExtra("actionName");
		// Decided once in onCreate, so the page title is never shown when the caller supplies a
		// name.
		useWebTitle = actionName == null || actionName.isEmpty() || "default".equals(actionName);
		if (!useWebTitle) {
			mTitle.setText(actionName);
		}

		mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 链接在本界面内打开
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (useWebTitle) {
					mTitle.setText(title);
				}
			}
		});
		String webUrl = getIntent().getStringExtra("webUrl");
		// Without webUrl nothing is loaded, and the page stays blank.
		if (webUrl != null) {
			mWebView.loadUrl(webUrl);
		}
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the WebView before the activity finishes tearing down.
		mWebView.destroy();
		super.onDestroy();
	}

	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}
}
