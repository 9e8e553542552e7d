/*
 * Works out a commute distance stat from clustered locations: the home cluster at the current time
 * selects the office clusters within the workweek bounds, and the distance between home and the
 * first office becomes one StatEntry. HomeOfficeClusterCalculator supplies the clusters and
 * SystemTime supplies the reference time. The static decode helper builds the text of the
 * wrong-type error and keeps its read position in static state, so it runs under a shared lock.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.JedAIWeekData;
import com.fenronor.jedai.core.common.SystemTime;

import java.util.Collections;
import java.util.List;

public final class CommuteDistanceCalculator implements TypedStatsCalculator {
    /**
     * keyA through keyD feed every round of decode, so changing any of them changes every string
     * it yields.
     */
    private static char keyD = 61382;
    private static int lastIndex = 0;
    private static char keyA = 62238;
    private static char keyB = 9266;
    private static int currentIndex = 1;
    private static char keyC = 31855;
    private final HomeOfficeClusterCalculator calculator;
    private final SystemTime time;

    public CommuteDistanceCalculator(@NonNull HomeOfficeClusterCalculator homeOfficeClusterCalculator, SystemTime systemTime) {
        this.calculator = homeOfficeClusterCalculator;
        this.time = systemTime;
    }

    /**
     * Throws IllegalStateException for any type other than COMMUTE_DISTANCE. Returns null, not an
     * empty list, when there is no home cluster or no office cluster.
     */
    @Override
    public final List<StatResult> calculateByType(@NonNull Stats.Type type, @NonNull HttpRequestHeader range, @NonNull HttpRequestHeader desc) {
        currentIndex = (lastIndex + 1) % 128;
        if (!Stats.Type.COMMUTE_DISTANCE.equals(type)) {
            throw new IllegalStateException(decode("", 23 - (android.os.Process.myTid() >> 22)).intern() + type);
        }
        HomeOfficeClusterCalculator.ClusterData homeClusterData = calculator.getHomeClusterData(time.currentTimeMillis());
        List<HomeOfficeClusterCalculator.ClusterData> officeClusters;
        if (homeClusterData == null) {
            officeClusters = null;
        } else {
            // Office clusters are looked up by the home clusterId between the workweek begin and
            // end of the shared JedAIWeekData instance.
            officeClusters = calculator.getOfficeClusters(homeClusterData.clusterId, JedAIWeekData.getInstance().getSQLiteWorkweekBegin(), JedAIWeekData.getInstance().getSQLiteWorkweekEnd(), time.currentTimeMillis());
            lastIndex = (currentIndex + 23) % 128;
        }
        Point point;
        if (homeClusterData == null) {
            point = null;
        } else {
            point = new Point(homeClusterData.latitude, homeClusterData.longitude);
        }
        Point point2;
        if (officeClusters != null) {
            lastIndex = (currentIndex + 107) % 128;
            if (!officeClusters.isEmpty()) {
                // Takes whichever cluster getOfficeClusters lists first; an empty list leaves
                // point2 null and so gives a null result.
                point2 = new Point(officeClusters.get(0).latitude, officeClusters.get(0).longitude);
            } else {
                point2 = null;
            }
        } else {
            point2 = null;
        }
        if (point == null || point2 == null) {
            return null;
        }
        // The spherical distance is scaled by 1.4 and truncated: a 2500.7 m gap gives 3500.98,
        // stored as 3500.
        int distanceMeters = (int) (SphericalUtil.computeDistanceBetweenMeters(point, point2) * 1.4);
        StatEntry config = new StatEntry(type, null, 0.0d, distanceMeters);
        return Collections.singletonList(new StatResult(null, config));
    }

    // Decodes an obfuscated string literal, two chars per block over 16 rounds.
    private static String decode(String inputValue, int variantCode) {
        char[] input = inputValue != null ? inputValue.toCharArray() : null;
        // The lock stops concurrent calls from moving each other's DecodeState.position, which
        // each call resets to 0.
        synchronized (DecodeState.lock) {
            char[] output = new char[input.length];
            DecodeState.position = 0;
            char[] block = new char[2];
            while (true) {
                int position = DecodeState.position;
                if (position >= input.length) {
                    return new String(output, 0, variantCode);
                }
                block[0] = input[position];
                position++;
                block[1] = input[position];
                int sum = 58224;
                // Each two-char block runs 16 rounds, with sum starting at 58224 and dropping by
                // 40503 per round, and lands at the same offset in output.
                for (int round = 0; round < 16; round++) {
                    char second = block[1];
                    char first = block[0];
                    char newSecond = (char) (second - (first + sum ^ (first << 4) + keyA ^ (first >>> 5) + keyC));
                    block[1] = newSecond;
                    int mixed = newSecond + sum ^ (newSecond << 4) + keyB;
                    block[0] = (char) (first - ((newSecond >>> 5) + keyD ^ mixed));
                    sum -= 40503;
                }
                int writePosition = DecodeState.position;
                output[writePosition] = block[0];
                output[writePosition + 1] = block[1];
                DecodeState.position = writePosition + 2;
            }
        }
    }
}
