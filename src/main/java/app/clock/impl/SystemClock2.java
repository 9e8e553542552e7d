package app.clock.impl;

public class SystemClock2 implements TimeProvider {
    public static SystemClock2 instance;

    /** Returns the shared instance, creating it on first use. */
    public static SystemClock2 getInstance() {
        if (instance == null) instance = new SystemClock2();
        return instance;
    }

    @Override
    public long currentTimeMillis() {
        // Wall-clock milliseconds since the epoch, so values can jump if the device clock is
        // changed.
        return System.currentTimeMillis();
    }

}
