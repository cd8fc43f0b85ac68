package com.teltarel.bottle.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltarel.bottle.R;
import com.teltarel.bottle.common.BaseActivity;

/**
 * Shows a web page in rl_web. The "type" extra picks the title (1 privacy, 2 agreement, 4 a life
 * item) and the "url" extra is the page loaded.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_web)
    RelativeLayout rl_web;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            tv_title.setText(R.string.app_privacy);
        } else if (type == 2) {
            tv_title.setText(R.string.app_agreement);
        } else if (type == 4) {
            tv_title.setText(R.string.lbl_tab_life);
        } else {
            tv_title.setText(R.string.app_name);
        }
        // The WebView is made here rather than in the layout, so it can be removed and destroyed
        // with the screen.
        webView = new WebView(this);
        // Links open inside this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        rl_web.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @OnClick({R.id.iv_back})
    void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        rl_web.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
