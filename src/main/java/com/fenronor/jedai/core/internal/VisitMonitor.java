/*
 * Watches visit events and, once a visit has lasted long enough, reprocesses the recorded points
 * for the stretch of time leading up to the event. start registers the listener for TYPE_VISIT
 * events, and stop unregisters it. For each event, the listener looks up the visit through
 * ClockSource and chooses a start time from the earlier visit or a fixed look-back. It then calls
 * processRange, which loads points from PointSource and hands them to PointsProcessor.
 * processRange tells the RangeNotifier only when at least one point was loaded. refresh does the
 * same as processRange for a given range, after calling clearRange on the processor for it.
 */
package com.fenronor.jedai.core.internal;

import Places_v2.PlaceV2;

import android.location.Location;
import android.text.TextUtils;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class VisitMonitor implements Lifecycle {

    /**
     * isVisitEvent repeats the TYPE_VISIT check, so an event of any other type that reaches this
     * listener is ignored.
     */
    private final JedAIEventListener listener = new JedAIEventListener() {
        @Override
        public void onEvent(@NotNull JedAIEvent jedAIEvent) {
            if (jedAIEvent != null && isVisitEvent(jedAIEvent)) {
                // The cast assumes events of TYPE_VISIT are VisitEvent instances, and the visit id
                // it carries is resolved through ClockSource.
                Visit updatedVisit = clockSource.getVisitById(((VisitEvent) jedAIEvent).getVisitId());

                long eventTimestamp = jedAIEvent.getTimestamp();
                // A visit entered at time t qualifies for an event at exactly t plus two hours,
                // because the comparison is inclusive.
                if (updatedVisit != null
                        && (eventTimestamp - updatedVisit.getEnterDateTime()) >= MIN_STATIONARY_DURATION) {

                    // The visit found at the event's own time decides where the range starts, and
                    // also whether the user moved far enough for the range to be processed at all.
                    Visit previousVisit = clockSource.getVisitAt(eventTimestamp);
                    if (previousVisit != null) {
                        Point location = jedAIEvent.getLocation();
                        // Without a location no distance can be measured, so the event is dropped.
                        if (location == null) {
                            return;
                        }
                        // Location.distanceBetween writes the distance in metres into distance[0].
                        float[] distance = new float[1];
                        Location.distanceBetween(previousVisit.getLatitude(), previousVisit.getLongitude(),
                                location.getLatitude(), location.getLongitude(), distance);
                        // only cut off when the user moved far enough from the previous visit
                        if (!(distance[0] > MIN_MOVE_CUTOFF_METERS)) {
                            // An exact 600 m stops here too, since the test is strict, and a NaN
                            // distance also returns because the comparison is negated.
                            return;
                        }
                        // The range starts where the previous visit was entered, so the whole
                        // previous visit is covered up to the event.
                        eventTimestamp = previousVisit.getEnterDateTime();
                    } else {
                        // With no visit found, the range reaches back a fixed 20 hours. An event
                        // at 100,000,000 ms gives a start of 28,000,000 ms.
                        eventTimestamp -= MAX_STATIONARY_DURATION;
                    }

                    // The end is read again from the event because eventTimestamp may have been
                    // overwritten above.
                    VisitMonitor.this.processRange(eventTimestamp, jedAIEvent.getTimestamp());
                }
            }
        }
    };
    private static int counterB;
    private static int[] cipherKey;
    private static final JedAILogger LOGGER;
    private static int counterA;

    // Look-back from the event when no earlier visit is known (20 hours)
    private static final long MAX_STATIONARY_DURATION = 72000000L;
    // Minimum time spent in a visit before its points are processed (2 hours)
    private static final long MIN_STATIONARY_DURATION = 7200000L;
    // Minimum distance in meters from the previous visit for the range to be processed
    private static final double MIN_MOVE_CUTOFF_METERS =  600;
    /**
     * Registry that start and stop use to add and remove the visit listener.
     */
    private final EventRegistry registry;
    private final PointSource pointSource;
    private final PointsProcessor pointsProcessor;
    /**
     * Package-visible so the anonymous listener can look up visits by id and by time.
     */
    final ClockSource clockSource;
    /**
     * Told only when processRange loaded at least one point.
     */
    private final RangeNotifier rangeNotifier;

    static {
        counterA = 1;
        initKeys();
        LOGGER = JedAILogger.getLogger(VisitMonitor.class);
        int state = counterB + 117;
        counterA = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    /**
     * Only stores the collaborators. The listener does not receive events until start is called.
     */
    public VisitMonitor(final EventRegistry registry,
                        final ClockSource clockSource,
                        final PointSource pointSource,
                        final PointsProcessor pointsProcessor,
                        final PlaceV2 placeV2,
                        final RangeNotifier rangeNotifier) {
        this.registry = registry;
        this.clockSource = clockSource;
        this.pointSource = pointSource;
        this.pointsProcessor = pointsProcessor;
        this.rangeNotifier = rangeNotifier;
    }

    /**
     * Activities are extracted from the same point list and handled before the points themselves
     * are handed to the processor.
     */
    private void processPoints(List<PointRecord> points) {
        counterA = (counterB + 11) % 128;
        Set<Activity> activities = pointsProcessor.extractActivities(points);
        pointsProcessor.handleActivities(activities);
        pointsProcessor.handlePoints(points);
        int state = counterA + 53;
        counterB = state % 128;
        if (state % 2 != 0) {
            int unused = 55 / 0;
        }
    }

    @Override
    public final void refresh(long previousVisitEnter, long eventTimestamp) {
        int state = counterB + 79;
        counterA = state % 128;
        if (state % 2 == 0) {
            pointsProcessor.clearRange(previousVisitEnter, eventTimestamp);
            processRange(previousVisitEnter, eventTimestamp);
            int unused = 75 / 0;
        } else {
            pointsProcessor.clearRange(previousVisitEnter, eventTimestamp);
            processRange(previousVisitEnter, eventTimestamp);
        }
        counterA = (counterB + 45) % 128;
    }

    /**
     * Loads the points between from and to, processes them, and then notifies only if the list is
     * non-empty. Both the listener and refresh go through here.
     */
    public final void processRange(long from, long to) {
        int state = counterA + 61;
        counterB = state % 128;
        if (state % 2 != 0) {
            List<PointRecord> points = pointSource.loadPoints(from, to);
            processPoints(points);
            notifyIfNotEmpty(points);
            throw null;
        }
        List<PointRecord> points = pointSource.loadPoints(from, to);
        processPoints(points);

        notifyIfNotEmpty(points);
        int next = counterA + 121;
        counterB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * An empty list sends no notification. A null list would throw a NullPointerException from
     * size.
     */
    private void notifyIfNotEmpty(List<PointRecord> points) {
        int state = counterA + 49;
        counterB = state % 128;
        if (state % 2 != 0) {
            points.size();
            throw null;
        }
        if (points.size() > 0) {
            int next = counterB + 95;
            counterA = next % 128;
            if (next % 2 == 0) {
                rangeNotifier.notifyListeners();
                throw null;
            }
            rangeNotifier.notifyListeners();
        }
    }

    @Override
    public final void stop() {
        counterA = (counterB + 105) % 128;
        registry.unregisterListener(listener);
        LOGGER.info(decode(new int[]{}, 26 - (android.os.Process.myTid() >> 22)).intern());
        int state = counterB + 45;
        counterA = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void start() {
        registry.registerListener(listener, new EventConfig.Builder().onEventTypes(JedAIEvent.TYPE_VISIT).build());
        LOGGER.info(decode(new int[]{}, TextUtils.lastIndexOf("", '0', 0) + 27).intern());
        counterB = (counterA + 101) % 128;
    }

    private static boolean isVisitEvent(JedAIEvent jedAIEvent) {
        return jedAIEvent.getType() == JedAIEvent.TYPE_VISIT;
    }

    /**
     * Sets the key that decode clones. The static initializer calls it before LOGGER is created.
     */
    public static void initKeys() {
        cipherKey = new int[]{};
    }

    // Decodes a string stored as block-cipher encrypted int pairs
    private static String decode(int[] data, int length) {
        // Round state is kept in BlockCipherState's static fields, so concurrent decodes must be
        // serialized on this lock.
        synchronized (BlockCipherState.LOCK) {
            char[] block = new char[4];
            // Each int yields two chars, and the length argument then trims the output to the
            // wanted size.
            char[] out = new char[data.length << 1];
            // decode works on a clone, so whatever prepareKey does to the array leaves cipherKey
            // unchanged for the next call.
            int[] key = cipherKey.clone();
            BlockCipherState.index = 0;
            while (true) {
                int index = BlockCipherState.index;
                if (index >= data.length) {
                    return new String(out, 0, length);
                }
                // Each pass reads two ints and splits each into a high and a low 16-bit char. For
                // example, 0x00410042 gives 0x0041 and 0x0042, so data must have an even length.
                int word = data[index];
                char c0 = block[0] = (char) (word >> 16);
                char c1 = block[1] = (char) word;
                char c2 = block[2] = (char) (data[index + 1] >> 16);
                index++;
                char c3 = block[3] = (char) data[index];
                // The four chars are packed back into two 32-bit halves, left and right, for the
                // rounds.
                BlockCipherState.left = (c0 << 16) + c1;
                BlockCipherState.right = (c2 << 16) + c3;
                BlockCipherState.prepareKey(key);
                // There are 16 rounds, and each one XORs left with a key word, mixes it into
                // right, and swaps the halves. The key therefore needs at least 16 words for the
                // rounds plus two more used afterwards.
                for (int i = 0; i < 16; i++) {
                    BlockCipherState.right = BlockCipherState.mix(BlockCipherState.left ^= key[i]) ^ BlockCipherState.right;
                    int swap = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = swap;
                }
                // Undoing the last swap and then XORing in key[16] and key[17] finishes the block.
                int swap = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = swap;
                BlockCipherState.right = swap ^ key[16];
                BlockCipherState.left ^= key[17];
                int left = BlockCipherState.left;
                // The >>> shift keeps the sign bit from filling the high char.
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = BlockCipherState.right;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                BlockCipherState.prepareKey(key);
                int position = BlockCipherState.index;
                out[position << 1] = block[0];
                out[(position << 1) + 1] = block[1];
                out[(position << 1) + 2] = block[2];
                out[(position << 1) + 3] = block[3];
                // The index moves by two ints, and the output offset is twice the index, so the
                // ints at 2 and 3 fill chars 4 to 7.
                BlockCipherState.index = position + 2;
            }
        }
    }
}
