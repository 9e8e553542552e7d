package metricsaccess;

/**
 * Parameter type that marks the builder constructors of the metrics protos as the ones the message
 * classes call; it is only ever passed as null.
 */
public final class MetricsBuilderMarker {
    private MetricsBuilderMarker() {
    }
}
