package performanceaccess;

/**
 * Parameter type that marks the builder constructors of the performance protos as the ones the
 * message classes call; it is only ever passed as null.
 */
public final class PerformanceBuilderMarker {
    private PerformanceBuilderMarker() {
    }
}
