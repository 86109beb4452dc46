/*
 * Stand-in for the Google Cloud Messaging (GCM) client of Google Play services, which no registry
 * serves: school/Splashscreen calls GoogleCloudMessaging.getInstance(Context) and register(senderId)
 * (catching IOException), stores the answer and MainActivity sends it to the devicetoken path.
 * This version talks to no push server; register answers a registration id made here from a random
 * UUID, the same one for the whole app process.
 */
package com.google.android.gms.gcm;

import java.io.IOException;
import java.util.UUID;

import android.content.Context;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private String registrationId;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    public synchronized String register(String... senderIds) throws IOException {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
        }
        return registrationId;
    }
}
