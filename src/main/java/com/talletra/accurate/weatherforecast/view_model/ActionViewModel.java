/*
 * Holds one LiveEvent for the view model's lifetime. sendAction posts the given Boolean to it
 * through postEvent, and observers reach it through getEvents.
 */
package com.talletra.accurate.weatherforecast.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import unnamed.LiveEvent;

public class ActionViewModel extends AndroidViewModel {

    private final LiveEvent events;

    public ActionViewModel(@NonNull Application application) {
        super(application);
        events = new LiveEvent();
    }

    public LiveEvent getEvents() {
        return events;
    }

    public void sendAction(Boolean finished) {
        events.postEvent(finished);
    }
}
