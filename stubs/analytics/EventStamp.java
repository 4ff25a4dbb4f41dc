// Stand-in for ExoPlayer's AnalyticsListener.EventTime: when an analytics event happened.
package analytics;

public class EventStamp {
    public final long realtimeMs;

    public EventStamp(long realtimeMs) {
        this.realtimeMs = realtimeMs;
    }
}
