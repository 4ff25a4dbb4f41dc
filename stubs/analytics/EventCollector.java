// Stand-in for ExoPlayer's DefaultAnalyticsCollector: stamps analytics events and keeps the last ones sent.
package analytics;

import android.os.SystemClock;

public class EventCollector {
    public EventStamp lastStamp;
    public int lastEvent;
    public Object lastAction;

    public EventStamp currentEventStamp() {
        return new EventStamp(SystemClock.elapsedRealtime());
    }

    public void dispatch(EventStamp stamp, int event, Object action) {
        lastStamp = stamp;
        lastEvent = event;
        lastAction = action;
    }
}
