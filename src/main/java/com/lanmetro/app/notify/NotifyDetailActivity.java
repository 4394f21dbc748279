/*
 * Opens one web page from the intent's "url" extra in a WebView and shows that page's own title in
 * the title bar. onCreate wires the views, sets up the WebView and then loads the page. The back
 * button only finishes the activity, and the BaseActivity login and logout callbacks do nothing
 * here.
 */
package com.lanmetro.app.notify;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;

/**
 * Shows the web page whose full address is in the extra "url", titled with the page's title.
 */
public class NotifyDetailActivity extends BaseActivity {

	private ImageView mBack;
	private TextView mTitle;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_detail);
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		findViewById(R.id.icon).setVisibility(View.GONE);
		mWebView = (WebView) findViewById(R.id.web_view);

		mTitle.getPaint().setFakeBoldText(true);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Links open in this view, not in a browser.
		mWebView.setWebViewClient(new WebViewClient());
		// The title bar stays empty until the page reports its title, and it changes again for
		// each new page loaded in this view.
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				mTitle.setText(title);
			}
		});
		String url = getIntent().getStringExtra("url");
		// Without the extra nothing is loaded and the view stays blank.
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}
}
