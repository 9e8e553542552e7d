package app.tracing;

/** Connects a task traced on one thread to the task it continues on another. */
public final class TraceLink {
    public final long linkId;

    public TraceLink(long linkId) {
        this.linkId = linkId;
    }
}
