/*
 * Shows the privacy prompt, turning the privacy and agreement names inside its text into links
 * that open WebActivity on the matching page. Agreeing stores the consent and passes it to the
 * AMap location client. It then moves on to MainActivity when DataManager already holds user info,
 * or to LoginActivity otherwise, and this screen finishes either way. Exiting just finishes,
 * without saving anything.
 */
package com.teltarel.bottle.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.teltarel.bottle.R;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.util.SpUtil;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        initData();

    }

    private void initData(){
        String privacy = getString(R.string.app_privacy);
        String agreement = getString(R.string.app_agreement);
        // The format string embeds both link texts, so each one must appear in content. indexOf
        // takes the first occurrence. For example, "Read A and B" with privacy "A" gives start1 5
        // and a span of 5..6.
        String content = getString(R.string.app_privacy_short,privacy,agreement);
        SpannableString spannableString = new SpannableString(content);
        int start1 = content.indexOf(privacy);
        int start2 = content.indexOf(agreement);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.i("hq","1");
                Intent intent = new Intent(PrivacyActivity.this,WebActivity.class);
                // The privacy link sends type 1 and the privacy.html page under HttpUtil.httpUrl;
                // the agreement link below sends type 2 and agreement.html.
                intent.putExtra("type",1);
                intent.putExtra("url",HttpUtil.httpUrl + "privacy.html");
                startActivity(intent);
            }
        }, start1, start1+privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.i("hq","2");
                Intent intent = new Intent(PrivacyActivity.this,WebActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("url",HttpUtil.httpUrl + "agreement.html");
                startActivity(intent);
            }
        }, start2, start2+agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_privacy.setText(spannableString);
        // Without LinkMovementMethod the text view would not pass taps on to the ClickableSpans.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @OnClick({
            R.id.btn_agree,
            R.id.btn_exit
    })
    void onClick(View view){
        int id = view.getId();
        if (id == R.id.btn_agree){
            // Consent is recorded and handed to the location client before the next screen is
            // started.
            SpUtil.setPrivacy(this, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
            // A user already present in DataManager skips login, and finish drops this screen so
            // that back does not return to it.
            if (DataManager.getInstance().getUserInfo() !=null){
                startActivity(new Intent(this,MainActivity.class));
                finish();
            }else {
                startActivity(new Intent(this,LoginActivity.class));
                finish();
            }
        }else if (id == R.id.btn_exit){
            // Exit closes only this screen and leaves the stored consent as it was.
            finish();
        }
    }
}
