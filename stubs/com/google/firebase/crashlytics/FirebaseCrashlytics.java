// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics), which
// needs Google services and Firebase's servers. Log messages are kept in memory (the latest 64),
// as Crashlytics keeps them for the next report; nothing is sent.
package com.google.firebase.crashlytics;

import java.util.ArrayDeque;
import java.util.Deque;

public class FirebaseCrashlytics {

    private static final int MAX_LOGS = 64;
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Deque<String> logs = new ArrayDeque<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        if (logs.size() == MAX_LOGS) {
            logs.removeFirst();
        }
        logs.addLast(message);
    }
}
