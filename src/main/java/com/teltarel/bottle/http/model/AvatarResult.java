package com.teltarel.bottle.http.model;

/**
 * Description: 上传头像结果. data is the address of the uploaded avatar.
 */
public class AvatarResult extends BaseResult {

    private String data;

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AvatarResult{" +
                "data=" + data +
                '}';
    }
}
