// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid), which no registry
// here serves: it hands out one random push token per process.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here; Firebase's can be null before generation.
     */
    public String getToken() {
        return token;
    }
}
