/*
 * Runs the sign-in screen. initData picks phone or email input from the language code and builds
 * the consent line with two tappable links. onClick validates the account, password and consent,
 * toggles password visibility, or opens the register and reset screens. login sends the
 * credentials through HttpUtil. On errcode 0 with user data, it stores the user in DataManager,
 * where ConnectService reads the id and water target, and replaces this screen with MainActivity.
 */
package com.teltarel.bottle.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.teltarel.bottle.R;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.http.HttpCallBack;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.http.model.LoginResult;
import com.teltarel.bottle.http.model.UserInfo;
import com.teltarel.bottle.util.LanguageUtil;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.iv_visible)
    ImageView iv_visible;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;

    /**
     * True only for the language code "zh"; it decides both the account hint and the login type
     * sent to the server.
     */
    boolean isZH;
    /**
     * Whether the password is shown as plain text; it starts hidden.
     */
    boolean visible = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        String code = LanguageUtil.getLanguageCode(this);
        if (code != null && code.equals("zh"))
            isZH = true;
        if (isZH)
            et_account.setHint(R.string.app_input_phone);
        else
            et_account.setHint(R.string.app_input_email);
        String privacy = getString(R.string.app_privacy);
        String agreement = getString(R.string.app_agreement);
        String prefix = getString(R.string.app_agree_des);
        String content = prefix + "《" + privacy + "》《" + agreement + "》";
        SpannableString spanString = new SpannableString(content);
        int index1 = content.indexOf(privacy);
        int index2 = content.indexOf(agreement);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                // The privacy link passes type 1, and the agreement link below passes type 2.
                intent.putExtra("type", 1);
                intent.putExtra("url", HttpUtil.httpUrl + "privacy.html");
                startActivity(intent);
            }
        }, index1, index1 + privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("url", HttpUtil.httpUrl + "agreement.html");
                startActivity(intent);
            }
        }, index2, index2 + agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        cb_agree.setText(spanString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        cb_agree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.btn_login, R.id.iv_visible, R.id.btn_register, R.id.btn_reset_pwd})
    void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_login:
                String account = et_account.getText().toString();
                String pwd = et_pwd.getText().toString();
                // The checks run in order: account, then password, then consent. The first failure
                // shows its hint and returns, so each tap gives at most one toast.
                if (account == null || account.isEmpty()) {
                    if (isZH)
                        showToast(getString(R.string.app_input_phone));
                    else
                        showToast(getString(R.string.app_input_email));
                    return;
                }
                if (pwd == null || pwd.isEmpty()) {
                    showToast(getString(R.string.app_input_pwd));
                    return;
                }
                if (!cb_agree.isChecked()) {
                    showToast(getString(R.string.app_agree_hint));
                    return;
                }
                // Sends the account as PHONE for Chinese and as EMAIL otherwise, matching the hint
                // set in initData.
                if (isZH)
                    login(account, pwd, "PHONE");
                else
                    login(account, pwd, "EMAIL");
                break;
            case R.id.iv_visible:
                // HideReturnsTransformationMethod shows the password text,
                // PasswordTransformationMethod masks it again, and the icon switches to match.
                if (visible) {
                    iv_visible.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_invisible));
                    visible = false;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    iv_visible.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_visible));
                    visible = true;
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_register:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_reset_pwd:
                intent = new Intent(this, ResetPwdActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void login(String account, String password, String type) {
        // Every result path except onStart dismisses the progress shown here.
        showProgress("");
        HttpUtil.getInstance().login(account, password, type, new HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNetWorkError() {
                dismissProgress();
            }

            @Override
            public void onSuccess(String body) {
                dismissProgress();
                LoginResult result = new Gson().fromJson(body, LoginResult.class);
                // Success needs errcode 0 and non-null data. With errcode 0 and null data, no
                // toast is shown and the user stays on this screen.
                if (result != null && result.getErrcode() == 0) {
                    UserInfo userInfo = result.getData();
                    if (userInfo != null) {
                        // The user is stored before MainActivity starts, and finish removes this
                        // screen so back does not return to login.
                        userInfo.save();
                        DataManager.getInstance().setUserInfo(userInfo);
                        showToast(getString(R.string.app_login_success));
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    showToast(getString(R.string.app_login_fail));
                }
            }

            @Override
            public void onFail(String cause) {
                dismissProgress();
                showToast(getString(R.string.app_login_fail));
            }
        });
    }
}
