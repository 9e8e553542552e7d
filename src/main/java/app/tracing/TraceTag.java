package app.tracing;

/** A named, numbered tag attached to traced tasks and events. */
public final class TraceTag {
    public final String tagName;
    public final long tagId;

    public TraceTag(String tagName, long tagId) {
        this.tagName = tagName;
        this.tagId = tagId;
    }
}
