package app.clock.impl;

public class SystemClock implements TimeProvider {
    public static SystemClock instance;

    /** Returns the shared instance, creating it on first use. */
    public static SystemClock getInstance() {
        if (instance == null) instance = new SystemClock();
        return instance;
    }

    @Override
    public long currentTimeMillis() {
        // Wall-clock milliseconds since the epoch, so values can jump if the device clock is
        // changed.
        return System.currentTimeMillis();
    }

}
