/*
 * Registers and unregisters the device's default accelerometer with a SensorManager, delivering
 * events to the listener obtained from the SensorForwarder passed in. isAvailable has to succeed
 * before start can register anything, because isAvailable is what caches the sensor. start then
 * turns a GridPoint's x into a sampling period and its y into a report latency, and stop
 * unregisters the listener once the base class agrees. The static counter fields are updated
 * modulo 128 across these calls and are shared by all instances.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;

public final class SensorRegistration extends SensorRegistrationBase implements ListenerLogger {
    /**
     * Subtracted from every table entry that decode looks up.
     */
    private static int baseKey = 100;
    private static int counter = 1;
    private static int previous;
    private static boolean useChars = true;
    private static char[] table = {};
    /**
     * While this is true, decode takes the byte branch and the char and code branches are not
     * reached.
     */
    private static boolean useBytes = true;
    /**
     * Assigned only in isAvailable; while it is null, start returns false without registering
     * anything.
     */
    private Sensor sensor;
    private SensorManager sensorManager;
    /**
     * Holds the SensorForwarder given to the constructor; getListener() on it supplies the
     * listener for both registerListener in start and unregisterListener in stop.
     */
    private ClientRegistry<SensorEventListener> sensorRegistrar;

    public SensorRegistration(final SensorManager sensorManager, final SensorForwarder sensorRegistrar) {
        this.sensorManager = sensorManager;
        this.sensorRegistrar = sensorRegistrar;
    }

    // Decodes an obfuscated string through the lookup table, reading the source backwards.
    private static String decode(final String byteSource, final String charSource, final int[] codes, final int offset) {
        final char[] chars = charSource != null ? charSource.toCharArray() : null;
        // ISO-8859-1 encodes each char up to 255 as exactly one byte, so for such input the byte
        // array matches the string's length.
        final byte[] bytes = byteSource != null ? byteSource.getBytes(Charset.forName("ISO-8859-1")) : null;
        // The lock guards the shared DecodeStrings length and index fields, which every branch
        // uses as its loop variables.
        synchronized (DecodeStrings.LOCK) {
            final char[] table = SensorRegistration.table;
            final int baseKey = SensorRegistration.baseKey;
            if (SensorRegistration.useBytes) {
                DecodeStrings.length = bytes.length;
                final char[] value = new char[DecodeStrings.length];
                for (DecodeStrings.index = 0; DecodeStrings.index < DecodeStrings.length; ++DecodeStrings.index) {
                    // The source is read from the end. For a length of 3, index 0 reads bytes[2]
                    // and index 2 reads bytes[0]. Java bytes are signed, so a source char above
                    // 127 yields a negative value before offset is added.
                    value[DecodeStrings.index] = (char) (table[bytes[DecodeStrings.length - 1 - DecodeStrings.index] + offset] - baseKey);
                }
                return new String(value);
            }
            if (SensorRegistration.useChars) {
                DecodeStrings.length = chars.length;
                final char[] value = new char[DecodeStrings.length];
                for (DecodeStrings.index = 0; DecodeStrings.index < DecodeStrings.length; ++DecodeStrings.index) {
                    // Unlike the byte branch, this one subtracts offset from the source value
                    // before the table lookup.
                    value[DecodeStrings.index] = (char) (table[chars[DecodeStrings.length - 1 - DecodeStrings.index] - offset] - baseKey);
                }
                return new String(value);
            }
            DecodeStrings.length = codes.length;
            final char[] value = new char[DecodeStrings.length];
            for (DecodeStrings.index = 0; DecodeStrings.index < DecodeStrings.length; ++DecodeStrings.index) {
                value[DecodeStrings.index] = (char) (table[codes[DecodeStrings.length - 1 - DecodeStrings.index] - offset] - baseKey);
            }
            return new String(value);
        }
    }

    @Override
    public boolean isAvailable() {
        // Caches the default accelerometer. A null result means the device reports none, and the
        // method returns false without updating the counters.
        if ((this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)) != null) {
            SensorRegistration.previous = (SensorRegistration.counter + 31) % 128;
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        SensorRegistration.counter = (SensorRegistration.previous + 93) % 128;
        // Shifting getJumpTapTimeout() right by 16 gives 0 for any timeout under 65536 ms, so the
        // offset is then 127.
        final String decode = decode("", null, null, (ViewConfiguration.getJumpTapTimeout() >> 16) + 127).intern();
        final int n = SensorRegistration.previous + 15;
        SensorRegistration.counter = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return decode;
    }

    @Override
    public boolean start(@NonNull final Distinguishable distinguishable) {
        SensorRegistration.previous = (SensorRegistration.counter + 67) % 128;
        // The base class decides first; if it refuses, nothing is registered and a counter is
        // updated.
        if (!super.start(distinguishable)) {
            SensorRegistration.counter = (SensorRegistration.previous + 89) % 128;
            return false;
        }
        if (this.sensor != null) {
            // The cast assumes every argument here is a GridPoint; any other Distinguishable
            // throws ClassCastException.
            final GridPoint gridPoint = (GridPoint) distinguishable;
            final int rate = gridPoint.getX();
            // Sampling period and report latency are passed in microseconds.
            final int n = gridPoint.getY() * 1000;
            int n2;
            if (rate > 0) {
                // Integer division happens first. A rate of 50 gives 1000 / 50 = 20, then 20000
                // µs. A rate of 3 gives 333000 rather than 333333. Any rate above 1000 gives 0.
                n2 = (int) (1000 / rate * 1000L);
            } else {
                // Zero or a negative rate passes 0 µs, the same value as
                // SensorManager.SENSOR_DELAY_FASTEST.
                n2 = 0;
            }
            // Returns registerListener's own result, so a refusal by SensorManager reaches the
            // caller as false.
            return this.sensorManager.registerListener(this.sensorRegistrar.getListener(), this.sensor, n2, n);
        }
        return false;
    }

    @Override
    public boolean stop() {
        // The parity of n picks one of two branches. In both, super.stop() runs first and the
        // listener is unregistered only when it returns true.
        final int n = SensorRegistration.previous + 45;
        SensorRegistration.counter = n % 128;
        if (n % 2 == 0) {
            final boolean stopped = super.stop();
            int trap = 99 / 0;
            if (stopped) {
                this.sensorManager.unregisterListener(this.sensorRegistrar.getListener());
                return true;
            }
        } else if (super.stop()) {
            this.sensorManager.unregisterListener(this.sensorRegistrar.getListener());
            return true;
        }
        SensorRegistration.previous = (SensorRegistration.counter + 105) % 128;
        return false;
    }
}
