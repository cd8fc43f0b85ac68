/*
 * Register or reset-password body, sent with exactly one of phoneNumber or email.
 */
package com.teltarel.bottle.http.model;

/**
 * Description: 注册 / 重置密码请求. One of phoneNumber / email is set.
 */
public class RegisterRequest {

    private String phoneNumber;

    private String email;

    private String password;

    /**
     * The code received through a verification-code request. It is sent back as a string.
     */
    private String verificationCode;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
