// Stand-in for the notification parameters reader of Firebase Cloud Messaging
// (com.google.firebase:firebase-messaging), which needs Google services. It reads a message's
// data bundle: each value under its notification key ("gcm.n.title", "gcm.n.body",
// "gcm.n.full_desc", "gcm.n.image") or, failing that, under the plain key ("title", ...).
package com.google.firebase.messaging;

import android.os.Bundle;

public class NotificationParamsCompat {

    private final Bundle data;

    public NotificationParamsCompat(Bundle data) {
        this.data = data;
    }

    private String getString(String key) {
        String value = data.getString("gcm.n." + key);
        return value != null ? value : data.getString(key);
    }

    public String getTitle() {
        return getString("title");
    }

    public String getBody() {
        return getString("body");
    }

    public String getFullDesc() {
        return getString("full_desc");
    }

    public String getImageUrl() {
        return getString("image");
    }
}
