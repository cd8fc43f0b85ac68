/*
 * Binds its views with ButterKnife, then fills the title from string resources and the version
 * from BuildConfig. It routes all five click ids through one onClick.
 */
package com.teltarel.bottle.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltarel.bottle.BuildConfig;
import com.teltarel.bottle.R;
import com.teltarel.bottle.common.BaseActivity;

/**
 * About screen: the app version and rows that open QrActivity with its "type" (1 WeChat, 2 Weibo,
 * 3 contact, 0 store).
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // bind must follow setContentView, since it looks up views in the inflated layout.
        ButterKnife.bind(this);
        tv_title.setText(R.string.lbl_about);
        // scr_version is a format string; the version name fills its placeholder.
        tv_version.setText(getString(R.string.scr_version, BuildConfig.VERSION_NAME));
    }

    @OnClick({R.id.iv_back, R.id.rl_wechat, R.id.rl_sina, R.id.rl_contract, R.id.rl_store})
    void onClick(View view) {
        // Each QR row maps to the code that QrActivity reads. Any other id, which here can only be
        // iv_back, closes the screen before an intent is built.
        int type;
        switch (view.getId()) {
            case R.id.rl_wechat:
                type = 1;
                break;
            case R.id.rl_sina:
                type = 2;
                break;
            case R.id.rl_contract:
                type = 3;
                break;
            case R.id.rl_store:
                type = 0;
                break;
            default:
                finish();
                return;
        }
        Intent intent = new Intent(this, QrActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
