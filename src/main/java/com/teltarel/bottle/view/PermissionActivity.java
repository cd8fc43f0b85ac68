/*
 * Shows a screen titled with the permission settings string; its only action is the back view,
 * which closes the activity.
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

public class PermissionActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // Binding has to follow setContentView so the views exist, and initData then relies on
        // tv_title having been set.
        ButterKnife.bind(this);
        initData();
    }

    private void initData(){
        tv_title.setText(R.string.app_permission_set);
    }
    @OnClick({
            R.id.iv_back
    })
    void onClick(View view){
        int id = view.getId();
        if (id == R.id.iv_back){
            finish();
        }
    }
}
