package com.teltarel.bottle.http.model;

/**
 * Description: Token. Sent with the refresh token to renew, and returned with both tokens.
 */
public class RefreshToken {

    private String accessToken;

    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public String toString() {
        return "RefreshToken{accessToken=***, refreshToken=***}";
    }
}
