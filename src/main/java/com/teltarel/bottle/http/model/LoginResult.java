/*
 * Login reply: errcode and errmsg come from BaseResult, and data carries the user.
 */
package com.teltarel.bottle.http.model;

/**
 * Description: 登录结果
 */
public class LoginResult extends BaseResult {

    private UserInfo data;

    /**
     * Check errcode for 0 first. On failure, data may be null.
     */
    public UserInfo getData() {
        return data;
    }
}
