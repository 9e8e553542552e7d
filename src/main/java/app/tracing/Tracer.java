package app.tracing;

/**
 * No-op tracer: every call is ignored and the shared root tag or empty link is handed back.
 */
public class Tracer {
    public static final TraceTag rootTag = new TraceTag("", Long.MIN_VALUE);
    public static final TraceLink emptyLink = new TraceLink(Long.MIN_VALUE);

    public Tracer(TraceTag t) {
        // Identity check: only the shared rootTag passes; an equal but separate TraceTag throws
        // AssertionError.
        if (t != rootTag)
            throw new AssertionError("nope");
    }

    public TraceTag createTag(String name, long parent) {
        // Name and parent are ignored; every caller gets rootTag.
        return rootTag;
    }

    public void event(String stage, TraceTag tag) {
    }

    public void startTask(String name) {
    }
    public void stopTask() {
    }

    public void attachTag(TraceTag tag) {
    }

    public void linkIn(TraceLink lnk) {
    }

    public TraceLink linkOut() {
        return emptyLink;
    }
}
