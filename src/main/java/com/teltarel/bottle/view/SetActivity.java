/*
 * Shows a settings screen whose rows open the language, account-safety and permission screens, and
 * whose logout button clears the stored user and returns to login. ButterKnife fills tv_title and
 * sends every click on the five bound ids to onClick, which switches on the view id. initData runs
 * only after bind, because it writes to the bound title view.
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
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.common.MyApplication;
import com.teltarel.bottle.http.model.UserInfo;

public class SetActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        initData();
    }

    @OnClick({R.id.iv_back , R.id.rl_language ,R.id.rl_account_safe , R.id.rl_permission , R.id.btn_logout})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_language:
                startActivity(new Intent(this,LanguageActivity.class));
                break;
            case R.id.rl_account_safe:
                startActivity(new Intent(this,AccountSafeActivity.class));
                break;
            case R.id.rl_permission:
                startActivity(new Intent(this,PermissionActivity.class));
                break;
            // Logout does nothing when no user is held, so a tap with no stored user has no
            // effect. Otherwise the user record is deleted and cleared from DataManager before the
            // app exit call and the start of the login screen.
            case R.id.btn_logout:
                UserInfo userInfo = DataManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    userInfo.delete();
                    DataManager.getInstance().setUserInfo(null);
                    ((MyApplication)getApplication()).exit();//退出app
                    startActivity(new Intent(this,LoginActivity.class));
                }
                break;
        }
    }

    private void initData(){
        tv_title.setText(R.string.app_set);
    }
}
