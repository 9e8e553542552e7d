package app.queue;

/**
 * The type that app.instance.ApplicationRegistry hands out for each package name; it adds no calls
 * of its own to those of the registry.
 */
public interface BoundedQueue {
}
