/*
 * Result of a token refresh: the BaseResult fields plus a RefreshToken payload in data.
 */
package com.teltarel.bottle.http.model;

/**
 * Description: 刷新Token的结果
 */

public class RefreshTokenResult extends BaseResult {

    private RefreshToken data;

    public RefreshToken getData() {
        return data;
    }

    public void setData(RefreshToken data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only data, not the fields inherited from BaseResult.
        return "RefreshTokenResult{" +
                "data=" + data +
                '}';
    }
}
