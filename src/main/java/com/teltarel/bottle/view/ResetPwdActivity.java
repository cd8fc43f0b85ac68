/*
 * Lets the user reset a password. After the layout is bound, initData sets the title and uses the
 * app language to choose phone or email mode. A single click handler serves the back button, the
 * send-code link and the reset button. Each request path checks its input, fills either the phone
 * or the email field according to isZH and calls HttpUtil with a callback. Each request shows a
 * progress indicator, and every callback except onStart hides it. A JSON reply that parses into a
 * BaseResult with errcode 0 counts as success.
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

public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.tv_send_ver)
    TextView tv_send_ver;
    @BindView(R.id.et_ver_code)
    EditText et_ver_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_re_pwd)
    EditText et_re_pwd;

    /**
     * This is true only when the language code is exactly "zh". It decides whether the account is
     * treated as a phone number or an email in the hint, the toasts and the request.
     */
    private boolean isZH = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        // Binding must come after setContentView so the views exist, and initData needs the bound
        // fields, so it runs last.
        ButterKnife.bind(this);
        initData();
    }


    @OnClick({R.id.btn_reset_pwd,R.id.iv_back,R.id.tv_send_ver})
    void onClick(View view){
        // The handler is dispatched by view id, and only the three ids bound in @OnClick reach it.
        switch (view.getId()){
            case R.id.btn_reset_pwd:
                String account = et_account.getText().toString();
                String verCode = et_ver_code.getText().toString();
                String pwd = et_pwd.getText().toString();
                String rePwd = et_re_pwd.getText().toString();
                // The fields are checked in order. The first empty one (or a repeat that differs
                // from the password) shows its toast and returns, so no request is sent.
                if(account == null || account.isEmpty()){
                    if(isZH){
                        showToast(getString(R.string.app_input_phone));
                    }else{
                        showToast(getString(R.string.app_input_email));
                    }
                    return;
                }
                if(verCode == null || verCode.isEmpty()){
                    showToast(getString(R.string.app_input_ver_code));
                    return;
                }
                if(pwd == null || pwd.isEmpty()){
                    showToast(getString(R.string.app_input_pwd));
                    return;
                }
                // A single check covers both an empty repeat and a mismatch. For example, pwd
                // "abc1" with repeat "abc2" shows app_input_re_pwd and sends nothing.
                if(rePwd == null || rePwd.isEmpty() || !rePwd.equals(pwd)){
                    showToast(getString(R.string.app_input_re_pwd));
                    return;
                }

                // The reset request reuses RegisterRequest. Only one of phone number or email is
                // set, as chosen by isZH.
                RegisterRequest resetRequest = new RegisterRequest();
                if(isZH){
                    resetRequest.setPhoneNumber(account);
                }else{
                    resetRequest.setEmail(account);
                }
                resetRequest.setPassword(pwd);
                resetRequest.setVerificationCode(verCode);
                reset(resetRequest,isZH);

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_ver:
                String account1 = et_account.getText().toString();
                // Asking for a code needs only the account. The code and password fields are not
                // checked on this path.
                if(account1 == null || account1.isEmpty()){
                    if(isZH){
                        showToast(getString(R.string.app_input_phone));
                    }else{
                        showToast(getString(R.string.app_input_email));
                    }
                    return;
                }
                VerCodeRequest request = new VerCodeRequest();
                if(isZH){
                    request.setPhoneNumber(account1);
                }else{
                    request.setEmail(account1);
                }
                // The request is marked with type "RESET" so the server can tell it apart from
                // other kinds of code request.
                request.setType("RESET");
                sendVerCode(request,isZH);
                break;
        }
    }


    private void initData(){
        tv_title.setText(R.string.app_reset_pwd);
        String code = LanguageUtil.getLanguageCode(this);
        // equals is reached only when code is non-null. Any other code, for example "en", leaves
        // isZH false, which means email mode.
        if(code != null && code.equals("zh")){
            isZH = true;
        }
        if(isZH){
            et_account.setHint(R.string.app_input_phone);
        }else{
            et_account.setHint(R.string.app_input_email);
        }

    }


    /**
     * The isZH parameter hides the field of the same name, but onClick passes that field's value.
     */
    private void sendVerCode(VerCodeRequest request,boolean isZH){
        showProgress("");
        HttpUtil.getInstance().sendVerCode(request, isZH, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNetWorkError() {
                // A network error only hides the progress indicator and shows no message.
                Log.i("hq","onNetWorkError");
                dismissProgress();
            }

            @Override
            public void onSuccess(String content) {
                Log.i("hq","onSuccess");
                dismissProgress();
                Gson gson = new Gson();
                // Gson returns null for empty content, and the null check sends that case to the
                // failure toast.
                BaseResult result = gson.fromJson(content,BaseResult.class);
                if(result != null && result.getErrcode() == 0){
                    // On success the send link is disabled, and nothing in this class enables it
                    // again, so only one code can be requested per visit to this screen.
                    tv_send_ver.setEnabled(false);
                    showToast(getString(R.string.app_send_ver_success));
                }else{
                    showToast(getString(R.string.app_fail_send_ver_code));
                }
            }

            @Override
            public void onFail(String content) {
                Log.i("hq","onFail");
                dismissProgress();
                showToast(getString(R.string.app_fail_send_ver_code));
            }
        });
    }


    private void reset(RegisterRequest request, boolean isZH){
        showProgress("");
        HttpUtil.getInstance().reset(request, isZH, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNetWorkError() {
                dismissProgress();
            }

            @Override
            public void onSuccess(String content) {
                dismissProgress();
                Gson gson = new Gson();
                BaseResult result = gson.fromJson(content,BaseResult.class);
                if(result != null && result.getErrcode() == 0){
                    showToast(getString(R.string.app_reset_success));
                    // Only errcode 0 closes the screen. Any other code, or a null result, keeps it
                    // open so the user can try again.
                    finish();
                }else{
                    showToast(getString(R.string.app_reset_fail));
                }
            }

            @Override
            public void onFail(String content) {
                dismissProgress();
                showToast(getString(R.string.app_reset_fail));
            }
        });
    }

}
