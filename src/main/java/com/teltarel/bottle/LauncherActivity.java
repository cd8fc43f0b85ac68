/*
 * Splash screen that shows the launcher image for two seconds and then decides where the user
 * goes. When the animation ends it reads the saved privacy consent. Without consent it opens
 * PrivacyActivity. With consent it tells the location client that consent was given, then opens
 * MainActivity if DataManager holds user info, otherwise LoginActivity. Every branch finishes the
 * splash, so Back does not return to it.
 */
package com.teltarel.bottle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocationClient;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.util.SpUtil;
import com.teltarel.bottle.view.LoginActivity;
import com.teltarel.bottle.view.MainActivity;
import com.teltarel.bottle.view.PrivacyActivity;

/**
 * ClassName LauncherActivity
 * <p>
 * Description 启动界面
 * <p>
 */

public class LauncherActivity extends BaseActivity implements Animation.AnimationListener {

    @BindView(R.id.iv_launcher)
    ImageView iv_launcher;

    AlphaAnimation alphaAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Binding has to happen before initData, which starts the animation on iv_launcher and
        // would find the field still null.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // An alpha of 1 to 1 leaves the image unchanged, so the animation only serves as a 2000 ms
        // timer whose end callback drives navigation.
        alphaAnimation = new AlphaAnimation(1f, 1f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setAnimationListener(this);
        iv_launcher.startAnimation(alphaAnimation);
        Log.i("hq", "startService");
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        boolean privacy = SpUtil.getPrivacy(this);
        Log.i("hq", "privacy = " + privacy);
        if (!privacy) {
            startActivity(new Intent(this, PrivacyActivity.class));
            finish();
        } else {
            AMapLocationClient.updatePrivacyAgree(this, true);
            if (DataManager.getInstance().getUserInfo() != null) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
