package com.teltarel.bottle.http.model;

/**
 * Description: 获取验证码请求. One of phoneNumber / email is set; type is "REGISTER" or "RESET".
 */
public class VerCodeRequest {

    private String phoneNumber;

    private String email;

    private String type;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setType(String type) {
        this.type = type;
    }
}
