/*
 * Forwards the "events" string from each bundle whose origin code is 2 to the sink given at
 * construction; every other origin is ignored.
 */
package unnamed;

import android.os.Bundle;

final class AnalyticsEventListener implements AnalyticsConnection.Listener {

    AnalyticsEventListener(EventSink eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void onEvent(int origin, Bundle bundle) {
        if (origin == 2)
            eventSink.accept(bundle.getString("events"));
    }

    private EventSink eventSink;

}
