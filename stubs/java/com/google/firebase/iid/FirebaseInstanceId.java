package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseInstanceId (push is not rebuilt): the token is made on the
 * device, a random UUID-based string created once per process and never null or empty. The app
 * keeps it in its own preferences, so it stays stable across launches there.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token = "device-" + UUID.randomUUID();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public String getToken() {
        return token;
    }
}
