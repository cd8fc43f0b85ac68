package com.teltarel.bottle.http.model;

/**
 * Description: 接口返回的基础结果. errcode 0 means success.
 */
public class BaseResult {

    private int errcode;

    private String errmsg;

    public int getErrcode() {
        return errcode;
    }
}
