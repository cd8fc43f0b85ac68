/*
 * Shows the help screen: it binds views with ButterKnife, sets the title text and closes when the
 * back icon is tapped.
 */
package com.teltarel.bottle.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltarel.bottle.R;
import com.teltarel.bottle.common.BaseActivity;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tv_title.setText(R.string.app_help);
    }

    /**
     * Only the back icon is bound to this method, so the id check always passes and finish returns
     * to the previous screen.
     */
    @OnClick({R.id.iv_back})
    void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
