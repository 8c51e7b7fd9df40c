package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken. Tokens are made on the device by the stand-in
 * login (LoginManager): the token string is the signed-in account ({id, name, email} as JSON,
 * Base64 URL-safe), which GraphRequest reads back. The current token lives in memory until
 * LoginManager.logOut.
 */
public final class AccessToken {
    private static AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
