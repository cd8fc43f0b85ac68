/*
 * Binds its views with ButterKnife after the layout is set. Back finishes the screen. Opening
 * ResetPwdActivity leaves this screen below it, so leaving that screen lands here.
 */
package com.teltarel.bottle.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltarel.bottle.R;
import com.teltarel.bottle.common.BaseActivity;

/**
 * Account safety screen: its one row opens ResetPwdActivity to change the password.
 */
public class AccountSafeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        ButterKnife.bind(this);
        tv_title.setText(R.string.lbl_account_safe);
    }

    @OnClick({R.id.iv_back, R.id.rl_reset_pwd})
    void onClick(View view) {
        // Only the two bound ids reach here, so no default branch is needed.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_reset_pwd:
                // This screen is not finished, so going back from ResetPwdActivity returns to it.
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
        }
    }
}
