/*
 * Gathers the bad requests for a report from up to three database queries and returns them as one
 * list. collectBadRequests asks the cluster calculator for home-cluster data at the current time
 * and keeps its country if there is one. It then runs two queries keyed by the report's two keys
 * through collectRequests, and a third, country-filtered query through buildBadRequests. The
 * results are concatenated. Query text comes from decode, which reads a shared static character
 * table while holding a lock; the counter fields are static and therefore shared by every instance
 * and call.
 */
package com.fenronor.jedai.core.internal;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class BadRequestCollector {

    // Counters that drive the opaque branches below.
    private static int flowCounter = 1;
    /**
     * XOR mask in decode, multiplied by each character's index so that every position is masked
     * differently.
     */
    private static long decodeKey = 898882908758673838L;
    private static int flowIndex;
    // Encoded character table that the query strings are decoded from.
    private static char[] encodedChars;

    private final DatabaseApi database;
    private final SystemTime systemTime;
    private final HomeOfficeClusterCalculator clusterCalculator;

    static {
        try {
            char[] chars = new char[3078];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 3078);
            encodedChars = chars;
        } catch (Throwable error) {
            // Any failure while filling the table is rethrown unchanged, so class initialization
            // fails with that error.
            throw rethrow(error);
        }
    }

    public BadRequestCollector(
            DatabaseApi database,
            SystemTime systemTime,
            HomeOfficeClusterCalculator clusterCalculator) {

        this.clusterCalculator = clusterCalculator;
        this.systemTime = systemTime;
        this.database = database;
    }

    /**
     * The result keeps source order: PRIMARY rows first, then SECONDARY, then HOME_COUNTRY. When
     * the calculator returns no cluster data, countryCode stays null and the home-country part is
     * empty.
     */
    public final List<BadRequest> collectBadRequests(@NotNull Report report) {
        String countryCode = null;
        // The calculator receives the clock time from SystemTime rather than reading the time
        // itself.
        HomeOfficeClusterCalculator.ClusterData homeClusterData = clusterCalculator.getHomeClusterData(systemTime.currentTimeMillis());
        if (homeClusterData != null) {
            flowCounter = (flowIndex + 65) % 128;
            countryCode = homeClusterData.country;
        }

        int offsetAfter = TextUtils.getOffsetAfter("", 0);
        float maxVolume = AudioTrack.getMaxVolume();
        final String firstQuery = decode(offsetAfter,
                (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 62011),
                View.resolveSize(0, 0) + 372).intern();

        final String secondQuery = decode(371 - TextUtils.lastIndexOf("", '0'),
                (char) View.MeasureSpec.getMode(0),
                372 - KeyEvent.keyCodeFromString("")).intern();

        // Both key queries bind this same two-element array, with each key converted through
        // String.valueOf. buildBadRequests builds its own array with the country as a third value.
        String[] reportArgs = new String[]{
                String.valueOf(report.firstKey),
                String.valueOf(report.secondKey)
        };

        List<BadRequest> firstRequests =
                collectRequests(RequestSource.PRIMARY, firstQuery, reportArgs);
        List<BadRequest> secondRequests =
                collectRequests(RequestSource.SECONDARY, secondQuery, reportArgs);

        List<BadRequest> requestList =
                buildBadRequests(report, countryCode);

        // A new list is built so that neither query result is changed by the appends.
        List<BadRequest> finalRequestList = new ArrayList<>(firstRequests);
        finalRequestList.addAll(secondRequests);
        finalRequestList.addAll(requestList);

        int next = flowIndex + 3;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            int trap = 5 / 0;
        }
        return finalRequestList;
    }

    @NonNull
    private List<BadRequest> collectRequests(@NonNull RequestSource source, @NonNull String sql, @NonNull String[] params) {
        List<BadRequest> requestList = new ArrayList<>();
        List<ReportIds> reportIdsList = database.query(sql, params, new ReportIdsReader());

        if (!reportIdsList.isEmpty()) {
            for (ReportIds reportIds : reportIdsList) {
                requestList.add(new BadRequest(
                        source,
                        reportIds.firstId,
                        reportIds.secondId,
                        0,
                        0,
                        null,
                        null,
                        Integer.valueOf(reportIds.number)
                ));
            }
            flowIndex = (flowCounter + 113) % 128;
            return requestList;
        }
        flowIndex = (flowCounter + 77) % 128;
        return requestList;
    }

    @NonNull
    private List<BadRequest> buildBadRequests(@NonNull Report report, String countryCode) {
        int offset = (KeyEvent.getMaxKeyCode() >> 16) + 744;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        final String countryQuery = decode(offset,
                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1),
                2335 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern();

        List<BadRequest> badRequests = new ArrayList<>();
        if (countryCode != null) {
            List<ReportIds> reportIdsList = database.query(
                    countryQuery,
                    new String[]{String.valueOf(report.firstKey), String.valueOf(report.secondKey), countryCode},
                    new ReportIDCreator()
            );
            if (reportIdsList.isEmpty()) {
                int step = (flowCounter = (flowIndex + 77) % 128) + 5;
                flowIndex = step % 128;
                if (step % 2 != 0) {
                    int trap = 26 / 0;
                }
                return badRequests;
            }
            for (ReportIds reportIds : reportIdsList) {
                // Rows are mapped in the same way as in collectRequests, but every request is
                // tagged HOME_COUNTRY.
                badRequests.add(new BadRequest(RequestSource.HOME_COUNTRY, reportIds.firstId, reportIds.secondId, 0, 0, null, null, Integer.valueOf(reportIds.number)));
            }
        }
        int next = flowCounter + 39;
        flowIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return badRequests;
    }

    // Decodes a string of the given length from the encoded table, starting at offset.
    private static String decode(int offset, char key, int length) {
        // DecodeState.index is static and shared, so the lock keeps concurrent decode calls from
        // overwriting each other's position.
        synchronized (DecodeState.lock) {
            char[] chars = new char[length];
            DecodeState.index = 0;
            while (true) {
                int index = DecodeState.index;
                if (index >= length) {
                    return new String(chars);
                }
                // Each output char is the table char at offset + index XORed with index *
                // decodeKey and with key, and the cast keeps only the low 16 bits. At index 0 the
                // middle term is zero, so the first char is just table[offset] XOR key.
                chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
                index++;
                DecodeState.index = index;
            }
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, leave without a throws
     * clause. The RuntimeException return type lets a caller write throw rethrow(e) so that the
     * compiler sees the statement end there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
