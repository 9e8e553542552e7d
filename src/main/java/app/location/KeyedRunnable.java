package app.location;

/**
 * A keyed runnable has its own key to compare against
 * others of itself.
 */

public abstract class KeyedRunnable implements Runnable {
    public int key;

    public KeyedRunnable(int key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Both the concrete class and the key must match: two different subclasses with key 1 are
        // not equal. hashCode returns the key, which agrees with this.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        KeyedRunnable that = (KeyedRunnable) o;
        return key == that.key;
    }

    @Override
    public int hashCode() {
        return key;
    }
}
