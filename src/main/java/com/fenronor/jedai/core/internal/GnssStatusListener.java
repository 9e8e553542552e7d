/*
 * Ties GNSS status reporting to the ListenerBase lifecycle. register first lets the base class
 * accept the Distinguishable, and only then attaches the dispatcher's listener to the location
 * manager. unregister detaches that listener only when the base class reports success. isAvailable
 * requires a permission check to pass, a provider to exist and that provider to be enabled. The
 * string arguments for these checks and for name are rebuilt at run time by decrypt, while the
 * static counters stateA and stateB are rewritten modulo 128 and their parity picks between
 * alternative branches.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Handler;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

/**
 * A {@link ListenerBase} implementation which registers a GNSS status callback with the
 * location manager.
 */
public final class GnssStatusListener extends ListenerBase {
    /**
     * Subtracted from every character in decrypt after the per-call key is added, so the net shift
     * of each character is key minus 189.
     */
    private static int xorKey = 189;
    /**
     * Both counters are shared across all instances and updated without synchronization; each
     * update is taken modulo 128, so the values stay in 0..127.
     */
    private static int stateB;
    private static int stateA = 1;

    private final Context context;
    private final LocationManager locationManager;
    private final SatelliteStatusDispatcher dispatcher;
    private final Handler handler;

    public GnssStatusListener(Context context, LocationManager locationManager,
                              SatelliteStatusDispatcher dispatcher, Handler handler) {
        this.context = context;
        this.locationManager = locationManager;
        this.dispatcher = dispatcher;
        this.handler = handler;
    }

    /**
     * LocationManagerCompat.hasProvider reports whether the named provider exists on the device,
     * not whether it is enabled; enablement is checked separately in isAvailable.
     */
    private boolean hasProvider(String provider) {
        stateA = (stateB + 121) % 128;
        boolean provider1 = androidx.core.location.LocationManagerCompat.hasProvider(this.locationManager, provider);
        stateA = (stateB + 15) % 128;
        return provider1;
    }

    /**
     * Returns false both when the permission check throws and when its result is anything other
     * than PERMISSION_GRANTED.
     */
    private boolean hasPermission(String permission) {
        stateB = (stateA + 71) % 128;
        int result;
        try {
            result = this.context.checkCallingOrSelfPermission(permission);
        } catch (Throwable th) {
            return false;
        }
        if (result == PackageManager.PERMISSION_GRANTED) {
            stateA = (stateB + 93) % 128;
            return true;
        }
        stateB = (stateA + 81) % 128;
        return false;
    }

    @Override
    public final boolean isAvailable() {
        int i = (stateA + 51) % 128;
        stateB = i;
        // Both conditions must hold: the permission check (its argument expression chosen by
        // counter parity) and the provider lookup. If either fails, the method returns false
        // without querying isProviderEnabled.
        if ((i % 2 != 0 ? !!hasPermission(decrypt(Color.green(0) + 15730, false, 63 - ViewConfiguration.getScrollDefaultDelay() * 62, View.MeasureSpec.getSize(1) + 67, "").intern()) : hasPermission(decrypt(277 - Color.green(0), false, 39 - (ViewConfiguration.getScrollDefaultDelay() >> 16), View.MeasureSpec.getSize(0) + 31, "").intern())) && hasProvider(decrypt(AndroidCharacter.getMirror('0') + 251, false, 3 - Color.green(0), 3 - (ViewConfiguration.getTapTimeout() >> 16), "").intern())) {
            stateB = (stateA + 75) % 128;
            // Last step: reports whether the provider is currently switched on.
            return this.locationManager.isProviderEnabled(decrypt(299 - (ViewConfiguration.getTapTimeout() >> 16), false, 3 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), 3 - View.resolveSizeAndState(0, 0, 0), "").intern());
        }
        return false;
    }

    @Override
    public final String name() {
        String intern;
        // The parity of this updated counter selects which of two decrypt calls builds the
        // returned name. The nested ternary below evaluates to the sign (-1, 0 or 1) of the global
        // action key timeout.
        int i = (stateB + 37) % 128;
        stateA = i;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        if (i % 2 == 0) {
            intern = decrypt(16939 / (globalActionKeyTimeout >= 0L ? globalActionKeyTimeout == 0L ? 0 : 1 : -1), true, 22 >> ViewConfiguration.getScrollBarFadeDuration() - 118, TextUtils.getTrimmedLength(""), "").intern();
        } else {
            intern = decrypt(285 + (globalActionKeyTimeout >= 0L ? globalActionKeyTimeout == 0L ? 0 : 1 : -1), true, 9 + (ViewConfiguration.getScrollBarFadeDuration() >> 16), 1 - TextUtils.getTrimmedLength(""), "").intern();
        }
        stateB = (stateA + 25) % 128;
        return intern;
    }

    // Shifts each char by key, rotates the result by shiftValue and optionally reverses it.
    private static String decrypt(int key, boolean reverse, int intCount, int shiftValue, String input) {
        // The input must hold at least intCount characters, or the loop reads past the array. A
        // null input fails on the first read whenever intCount is positive.
        char[] chars = input != null ? input.toCharArray() : null;
        // The loop index, current character and shift live in static IntCounters fields, so this
        // lock keeps concurrent calls from overwriting each other's progress.
        synchronized (IntCounters.lock) {
            char[] result = new char[intCount];
            IntCounters.index = 0;
            while (IntCounters.index < intCount) {
                IntCounters.current = chars[IntCounters.index];
                result[IntCounters.index] = (char) (IntCounters.current + key);
                result[IntCounters.index] = (char) (result[IntCounters.index] - xorKey);
                IntCounters.index++;
            }
            // Rotates left by shiftValue, which must not exceed intCount. For example, with
            // intCount 5 and shift 2, characters c0..c4 become c2 c3 c4 c0 c1.
            if (shiftValue > 0) {
                IntCounters.shift = shiftValue;
                char[] copy = new char[intCount];
                System.arraycopy(result, 0, copy, 0, intCount);
                System.arraycopy(copy, 0, result, intCount - IntCounters.shift, IntCounters.shift);
                System.arraycopy(copy, IntCounters.shift, result, 0, intCount - IntCounters.shift);
            }
            if (!reverse) {
                return new String(result);
            }
            // Reversal runs after rotation, so position i takes the rotated character at intCount
            // - 1 - i.
            char[] reversed = new char[intCount];
            for (IntCounters.index = 0; IntCounters.index < intCount; IntCounters.index++) {
                reversed[IntCounters.index] = result[(intCount - IntCounters.index) - 1];
            }
            return new String(reversed);
        }
    }

    @Override
    public final boolean register(@NonNull Distinguishable distinguishable) {
        int i = (stateA + 93) % 128;
        stateB = i;
        if (i % 2 != 0) {
            boolean registered = super.register(distinguishable);
            int check = 22 / 0;
            if (registered) {
                androidx.core.location.LocationManagerCompat.registerGnssStatusCallback(this.locationManager, this.dispatcher.listener, this.handler);
                return true;
            }
        } else if (super.register(distinguishable)) {
            // Callbacks from the dispatcher's listener are delivered on the handler supplied to
            // the constructor.
            androidx.core.location.LocationManagerCompat.registerGnssStatusCallback(this.locationManager, this.dispatcher.listener, this.handler);
            return true;
        }
        int next = (stateB + 117) % 128;
        stateA = next;
        if (next % 2 == 0) {
            int check = 94 / 0;
        }
        return false;
    }

    @Override
    public final boolean unregister() {
        int i = (stateB + 47) % 128;
        stateA = i;
        if (i % 2 == 0) {
            super.unregister();
            throw null;
        } else if (!super.unregister()) {
            stateA = (stateB + 29) % 128;
            return false;
        } else {
            // Passes the same dispatcher listener instance that register attached; the location
            // manager uses that instance to identify which callback to remove.
            androidx.core.location.LocationManagerCompat.unregisterGnssStatusCallback(this.locationManager, this.dispatcher.listener);
            return true;
        }
    }
}
