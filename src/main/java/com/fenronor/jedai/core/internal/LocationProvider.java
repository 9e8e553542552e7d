/*
 * Supplies a location pair to callers, preferring a recent entry from LocationHistory over a live
 * request. getLocation first asks the history for an entry newer than the allowed cache age. Only
 * if that misses, playback mode is off and the device reports location as available does
 * requestLocation register a LatchListener with the LocationUpdater and block for at most
 * LOCATION_UPDATE_TIMEOUT_MILLIS. The listener writes each update into the shared history and
 * counts down the latch; the requester then reads the last known entry back from that history and
 * unregisters the listener. Log text comes from static decode helpers that share class-level locks
 * and keys set up in the static initializer.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.location.Location;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Process;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Class responsible for providing updated location
 */
public class LocationProvider implements LocationSource {

    /**
     * Callback given to LocationUpdater by requestLocation. It is an inner class so that it can
     * reach the enclosing provider's history through owner.
     */
    public final class LatchListener implements LocationUpdateListener {

        // Counters driving the branch checks in this listener
        private static int listenerStateB = 1;
        private static char keyChar;
        private static long keySeed = -8118961311300289245L;
        private static int keyInt;
        private static int listenerStateA;

        /**
         * Created by requestLocation with a count of one, so the first update is enough to release
         * the waiting thread.
         */
        private final CountDownLatch latch;
        /**
         * Set to the enclosing provider in the constructor and used only to reach its
         * locationHistory.
         */
        private LocationProvider owner;

        public LatchListener(@NonNull CountDownLatch latch) {
            this.owner = LocationProvider.this;
            this.latch = latch;
        }

        // Decodes a string stored in encoded form
        private static String decodeLogText(String seedA, String seedB, char firstMask, int offset, String data) {
            char[] dataChars = data != null ? data.toCharArray() : null;
            char[] seedBChars = seedB != null ? seedB.toCharArray() : null;
            char[] seedAChars = seedA != null ? seedA.toCharArray() : null;
            // The decode runs under MixDecodeState.lock because index and current are static
            // fields shared by every caller. Both seeds must hold at least four chars, since slots
            // 0 to 3 are read, and null arguments fail on the clone or length calls.
            synchronized (MixDecodeState.lock) {
                char[] stateA = seedAChars.clone();
                char[] stateB = seedBChars.clone();
                stateA[0] = (char) (firstMask ^ stateA[0]);
                stateB[2] += (char) offset;
                int length = dataChars.length;
                char[] result = new char[length];
                MixDecodeState.index = 0;
                while (true) {
                    int index = MixDecodeState.index;
                    if (index >= length) {
                        return new String(result);
                    }
                    // Each step multiplies slot index%4 of stateA by 32718 and adds the carry in
                    // slot (index+2)%4 of stateB. The remainder mod 65535 becomes the output char,
                    // and the quotient becomes the new carry in slot (index+3)%4; for example,
                    // index 0 reads stateA[0] and stateB[2] and writes slot 3 of both arrays.
                    int nextIndex = (index + 2) % 4;
                    int lastIndex = (index + 3) % 4;
                    int product = stateA[index % 4] * 32718;
                    char carry = stateB[nextIndex];
                    char current = (char) ((product + carry) % 65535);
                    MixDecodeState.current = current;
                    stateB[lastIndex] = (char) ((stateA[lastIndex] * 32718 + carry) / 65535);
                    stateA[lastIndex] = current;
                    int position = MixDecodeState.index;
                    // The mixed value is XORed with the input char and the three static keys, so
                    // the result is as long as the data string.
                    result[position] = (char) (current ^ dataChars[position] ^ keySeed ^ keyInt ^ keyChar);
                    MixDecodeState.index = position + 1;
                }
            }
        }

        @Override
        public final void onLocationChanged(Location location) {
            listenerStateA = (listenerStateB + 11) % 128;
            JedAILogger log = logger;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            log.fine(decodeLogText("", "",
                    (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                    876077985 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                    "").intern(), location);
            // The location is stored before the latch is released, so the getLastKnownLocation
            // call that follows the wait can already see it.
            owner.locationHistory.onLocationChanged(location);
            log.fine(decodeLogText("", "",
                    (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    -1290009531 - View.combineMeasuredStates(0, 0),
                    "").intern(), Long.valueOf(latch.getCount()));
            // After the first call the count stays at zero, so later updates before unregistering
            // release nothing further.
            latch.countDown();
            int i = listenerStateA + 87;
            listenerStateB = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
        }

    }

    /**
     * Both keys are assigned by initKeys from the static initializer and read by decodeText and
     * decodeBytes.
     */
    private static long textSeed;
    private static char[] charKey;
    // Counters driving the branch checks below
    private static int stateA;
    private static int stateB;

    static final JedAILogger logger;

    static {
        stateB = 1;
        // initKeys must run before the logger line below, and before any decode helper can be
        // called.
        initKeys();
        logger = JedAILogger.getLogger(LocationProvider.class);
        stateB = (stateA + 81) % 128;
    }

    /**
     * Forwarded unchanged to locationUpdater with each update request.
     */
    private final Handler handler;
    /**
     * Package-private so LatchListener can write updates into it through owner.
     */
    final LocationHistory locationHistory;
    private final LocationUpdater locationUpdater;
    /**
     * While playback mode is on, getLocation never starts a live request.
     */
    private final PlaybackConfig playbackConfig;
    private final SystemTime systemTime;
    private final DeviceProperties deviceProperties;

    public LocationProvider(SystemTime systemTime,
                            LocationHistory locationHistory,
                            DeviceProperties deviceProperties,
                            LocationUpdater locationUpdater,
                            Handler handler,
                            PlaybackConfig playbackConfig) {
        this.systemTime = systemTime;
        this.locationHistory = locationHistory;
        this.deviceProperties = deviceProperties;
        this.locationUpdater = locationUpdater;
        this.handler = handler;
        this.playbackConfig = playbackConfig;
    }

    /**
     * Returns the newest history entry that is not older than the cache age, or null, and logs the
     * cutoff and both parts of the pair.
     */
    private Pair<Long, Location> getCachedLocation() {
        stateB = (stateA + 59) % 128;
        // The cutoff is now minus the maximum age; with now at 100000 and an age of 30000, only
        // entries since 70000 qualify.
        long clearVersions = systemTime.currentTimeMillis() - LocationSource.MAX_CACHED_LOCATION_AGE_MILLIS;
        Pair<Long, Location> cachedLocation = locationHistory.getLastLocationSince(clearVersions);
        String firstText;
        if (cachedLocation != null) {
            int i = stateB + 79;
            stateA = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            // A decoded placeholder is logged in place of a null pair or null pair component, so
            // logging never dereferences null.
            firstText = cachedLocation.first != null
                    ? cachedLocation.first.toString()
                    : decodeBytes(new int[]{}, "", false).intern();
        } else {
            firstText = decodeBytes(new int[]{}, "", false).intern();
        }
        String secondText = cachedLocation != null && cachedLocation.second != null
                ? cachedLocation.second.toString()
                : decodeBytes(new int[]{}, "", false).intern();
        logger.fine(decodeBytes(new int[]{}, "", true).intern(), Long.valueOf(clearVersions),
                firstText, secondText);
        // A null result tells getLocation that no fresh cached entry exists.
        return cachedLocation;
    }

    /**
     * Blocks the calling thread until one update arrives or the timeout passes, then returns what
     * the history holds, which may be null.
     */
    private Pair<Long, Location> requestLocation() {
        Pair<Long, Location> location = null;
        CountDownLatch latch = new CountDownLatch(1);
        LatchListener listener = new LatchListener(latch);
        try {
            logger.fine(decodeText("", 63487 - Color.alpha(0)).intern());
            locationUpdater.requestLocationUpdates(listener, GpsProviders.DEFAULT, handler);
            float maxVolume = AudioTrack.getMaxVolume();
            logger.fine(decodeText("",
                    24152 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern());

            long locationUpdateTimeoutMillis =
                    LocationSource.LOCATION_UPDATE_TIMEOUT_MILLIS;
            // await returns false on timeout. That case only logs a warning and still falls
            // through to the history read.
            if (!latch.await(locationUpdateTimeoutMillis, TimeUnit.MILLISECONDS)) {
                int i = stateB + 11;
                stateA = i % 128;
                if (i % 2 != 0) {
                    String message = decodeBytes(new int[]{}, "", false).intern();
                    Object[] args = new Object[1];
                    args[1] = locationUpdateTimeoutMillis;
                    logger.warning(message, args);
                } else {
                    logger.warning(decodeBytes(new int[]{}, "", true).intern(),
                            Long.valueOf(locationUpdateTimeoutMillis));
                }
            }

            // The result is read from the history, not from the listener, so a timeout can still
            // return an entry stored earlier.
            location = locationHistory.getLastKnownLocation(decodeBytes(new int[]{}, "", false).intern());

            if (location == null) {
                logger.warning(decodeText("", 57636 - Process.getGidForName("")).intern());
            } else {
                logger.fine(
                        decodeText("", 46548 - ExpandableListView.getPackedPositionChild(0L)).intern(),
                        location.first, location.second);
            }
        } catch (InterruptedException e) {
            // On interruption the method logs the exception and restores the thread's interrupt
            // flag so callers can see it. The returned location then stays null.
            logger.error(e, decodeText("",
                    52489 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
            Thread.currentThread().interrupt();
        } finally {
            // Runs on success, timeout and interruption alike, so the listener is unregistered on
            // every path.
            locationUpdater.removeLocationUpdates(listener);
        }
        int i = stateA + 27;
        stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return location;

    }

    /**
     * Returns the cached pair when it is fresh. With no fresh entry it returns null in playback
     * mode, or after a warning when the device reports location unavailable; otherwise it makes a
     * blocking live request.
     */
    @Override
    public final Pair<Long, Location> getLocation() {
        Pair<Long, Location> location = getCachedLocation();
        if (location == null) {
            int i = stateA + 37;
            stateB = i % 128;
            if (i % 2 == 0) {
                playbackConfig.isPlaybackMode();
                throw null;
            }
            if (!playbackConfig.isPlaybackMode()) {

                // When location is unavailable, the method returns null at once rather than
                // waiting for updates that cannot come.
                if (!deviceProperties.isLocationAvailable()) {
                    logger.warning(decodeText("", 43853 - Gravity.getAbsoluteGravity(0, 0)).intern());
                    stateB = (stateA + 67) % 128;
                } else {
                    location = requestLocation();
                }
            }
        }

        return location;
    }

    /**
     * Public and static, so calling it again resets the keys for all later decodes.
     */
    public static void initKeys() {
        textSeed = -1942753406078009073L;
        charKey = new char[]{};
    }

    // Decodes a string stored in encoded form
    private static String decodeText(String encoded, int key) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // Held for the whole loop because TextDecodeState's key and index are static and shared.
        synchronized (TextDecodeState.lock) {
            TextDecodeState.key = key;
            char[] result = new char[chars.length];
            TextDecodeState.index = 0;
            while (true) {
                int index = TextDecodeState.index;
                if (index >= chars.length) {
                    return new String(result);
                }
                // Multiplication binds tighter than XOR, so each char is XORed with key*index and
                // textSeed. At index 0 the key term is zero and only textSeed applies.
                result[index] = (char) (chars[index] ^ TextDecodeState.key * index ^ textSeed);
                TextDecodeState.index++;
            }
        }
    }

    // Decodes a string taken from charKey: is = {start, length, shift, rotation}
    private static String decodeBytes(int[] is, String flags, boolean reverse) {
        try {
            byte[] flagBytes = flags != null ? flags.getBytes("") : null;
            String decoded;
            synchronized (ByteDecodeState.lock) {
                // The array must have four entries, and start plus length must fit inside charKey,
                // or arraycopy throws.
                int start = is[0];
                int length = is[1];
                int shift = is[2];
                int rotation = is[3];
                char[] key = LocationProvider.charKey;
                char[] chars = new char[length];
                System.arraycopy(key, start, chars, 0, length);
                // With flags present, each char is doubled, plus one where its flag byte is 1,
                // minus the previous output char. For example, 5 with flag 0 after 0 gives 10,
                // then 7 with flag 1 gives 14+1-10=5.
                if (flagBytes != null) {
                    char[] result = new char[length];
                    ByteDecodeState.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = ByteDecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        if (flagBytes[index] == 1) {
                            result[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            result[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = result[index];
                        index++;
                        ByteDecodeState.index = index;
                    }
                    chars = result;
                }
                // Moves the first rotation chars to the end; with length 5 and rotation 2, "abcde"
                // becomes "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int headLength = length - rotation;
                    System.arraycopy(copy, 0, chars, headLength, rotation);
                    System.arraycopy(copy, rotation, chars, 0, headLength);
                }
                // Reverses the order after any rotation, so the two steps are applied in a fixed
                // sequence.
                if (reverse) {
                    char[] result = new char[length];
                    ByteDecodeState.index = 0;
                    while (true) {
                        int index = ByteDecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        result[index] = chars[length - index - 1];
                        index++;
                        ByteDecodeState.index = index;
                    }
                    chars = result;
                }
                // Subtracts the shift from every char; a shift of 3 turns 'd' into 'a'.
                if (shift > 0) {
                    ByteDecodeState.index = 0;
                    while (true) {
                        int index = ByteDecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= is[2];
                        index++;
                        ByteDecodeState.index = index;
                    }
                }
                decoded = new String(chars);
            }
            return decoded;
        } catch (Throwable tr) {
            throw rethrow(tr);
        }
    }

    /**
     * The cast to T is erased, so a checked throwable escapes without a throws clause. The
     * RuntimeException return type only lets callers write throw rethrow(...); the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
