package com.teltarel.bottle.http.model;

/**
 * Description: Token. Sent with the refresh token to renew, and returned with both tokens.
 */
public class RefreshToken {

    private String accessToken;

    private String refreshToken;

    @Override
    public String toString() {
        return "RefreshToken{accessToken=***, refreshToken=***}";
    }
}
