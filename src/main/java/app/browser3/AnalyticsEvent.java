package app.browser3;

/** An event posted on the event bus; id names what happened. */
public final class AnalyticsEvent {
    /**
     * Set once in the constructor; an event's id cannot change after posting.
     */
    public final int id;

    public AnalyticsEvent(int id) {
        this.id = id;
    }
}
