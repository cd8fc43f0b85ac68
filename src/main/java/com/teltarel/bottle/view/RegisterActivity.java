/*
 * Registers an account with a verification code, using a phone number when the device language
 * code is "zh" and an email address otherwise. initData sets that mode once along with the
 * matching hint. onClick reads the same flag when it builds both the code request and the
 * registration request. Sending a code and registering each show a progress indicator, call
 * HttpUtil asynchronously, and dismiss the indicator in every callback except onStart. A
 * successful registration closes the screen, while a failed one keeps the entered values for
 * another try.
 */
package com.teltarel.bottle.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.teltarel.bottle.R;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.http.HttpCallBack;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.http.model.BaseResult;
import com.teltarel.bottle.http.model.RegisterRequest;
import com.teltarel.bottle.http.model.VerCodeRequest;
import com.teltarel.bottle.util.LanguageUtil;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_ver_code)
    EditText et_ver_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_re_pwd)
    EditText et_re_pwd;
    @BindView(R.id.tv_send_ver)
    TextView tv_send_ver;
    /**
     * Chooses a phone number over an email for the account field; it stays false unless initData
     * finds the language code "zh".
     */
    private boolean isZH = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initData();
    }

    @OnClick({
            R.id.iv_back,
            R.id.tv_send_ver,
            R.id.btn_register
    })
    void onClick(View view){
        int id = view.getId();
        if (id == R.id.iv_back){
            finish();
        }else if (id == R.id.tv_send_ver){
            // The account is the only input needed to request a code; an empty one gets the toast
            // that matches the current mode.
            String account = et_account.getText().toString();
            if (account == null || account.isEmpty()){
                if (isZH){
                    showToast(getString(R.string.app_input_phone));
                }else {
                    showToast(getString(R.string.app_input_email));
                }
                return;
            }
            VerCodeRequest codeRequest = new VerCodeRequest();
            if (isZH){
                codeRequest.setPhoneNumber(account);
            }else {
                codeRequest.setEmail(account);
            }
            // The type label marks the code as one meant for registration.
            codeRequest.setType("REGISTER");
            sendVerCode(codeRequest,isZH);
        }else if (id == R.id.btn_register){
            String account = et_account.getText().toString();
            String verCode = et_ver_code.getText().toString();
            String pwd = et_pwd.getText().toString();
            String rePwd = et_re_pwd.getText().toString();
            // Fields are checked in order: account, code, password, repeat. The first empty one
            // shows its own toast and returns; a repeat that differs from the password asks for
            // it again.
            if (account == null || account.isEmpty()){
                if (isZH){
                    showToast(getString(R.string.app_input_phone));
                }else {
                    showToast(getString(R.string.app_input_email));
                }
                return;
            }
            if (verCode == null || verCode.isEmpty()){
                showToast(getString(R.string.app_input_ver_code));
                return;
            }
            if (pwd == null || pwd.isEmpty()){
                showToast(getString(R.string.app_input_pwd));
                return;
            }
            if (rePwd == null || rePwd.isEmpty() || !rePwd.equals(pwd)){
                showToast(getString(R.string.app_input_re_pwd));
                return;
            }

            // The password and code go with either a phone number or an email, never both, chosen
            // by the same flag that set the hint.
            RegisterRequest registerRequest = new RegisterRequest();
            if (isZH){
                registerRequest.setPhoneNumber(account);
            }else {
                registerRequest.setEmail(account);
            }
            registerRequest.setPassword(pwd);
            registerRequest.setVerificationCode(verCode);
            register(registerRequest,isZH);
        }
    }

    private void initData(){
        tv_title.setText(R.string.app_register);
        String region =  LanguageUtil.getLanguageCode(this);
        // Any other language code, or null, keeps email mode, e.g. "en" gives the email hint.
        if (region !=null && region.equals("zh")){
            isZH = true;
        }
        if (isZH){
            et_account.setHint(R.string.app_input_phone);
        }else {
            et_account.setHint(R.string.app_input_email);
        }
    }

    private void sendVerCode(VerCodeRequest request,boolean isZh){
        // Shown before the request so the user sees the wait; every callback except onStart
        // dismisses it.
        showProgress("");
        HttpUtil.getInstance().sendVerCode(request, isZh,new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i("hq","onSuccess");
                dismissProgress();
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                // errcode 0 means the code went out. The send control is then disabled so this
                // screen cannot ask for a second code, and nothing here enables it again.
                if (baseResult!=null &&baseResult.getErrcode() ==0){
                    tv_send_ver.setEnabled(false);
                    showToast(getString(R.string.app_send_ver_success));
                }else {
                    // A null parse or a non-zero errcode is treated like a failure and shows the
                    // same message as onFail.
                    showToast(getString(R.string.app_fail_send_ver_code));
                }
            }

            @Override
            public void onFail(String error) {
                Log.i("hq","onFail");
                dismissProgress();
                showToast(getString(R.string.app_fail_send_ver_code));
            }

            // A network error only dismisses the indicator; no toast is shown and the send control
            // stays enabled.
            @Override
            public void onNetWorkError() {
                Log.i("hq","onNetWorkError");
                dismissProgress();
            }
        });
    }

    private void register(RegisterRequest request,boolean isZh){
        showProgress("");
        HttpUtil.getInstance().register(request, isZh,new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                dismissProgress();
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                // Only errcode 0 finishes the screen; any other result leaves the form filled in
                // so the user can retry.
                if (baseResult!=null &&baseResult.getErrcode() ==0){
                    showToast(getString(R.string.app_register_success));
                    finish();
                }else {
                    showToast(getString(R.string.app_register_fail));
                }
            }

            @Override
            public void onFail(String error) {
                dismissProgress();
                showToast(getString(R.string.app_register_fail));
            }

            // As with sending a code, a network error closes the progress indicator without a
            // message and leaves every field filled in.
            @Override
            public void onNetWorkError() {
                dismissProgress();
            }
        });
    }
}
