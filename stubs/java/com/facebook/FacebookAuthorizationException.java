package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookAuthorizationException: a failed login.
 */
public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
