package com.fenronor.jedai.core.geohash;

import android.location.Location;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Geohash encoding (base-32 interleaved latitude/longitude bits), decoding to a cell centre and the
 * eight neighbouring cells.
 */
@Keep
public final class GeoHash {
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";
    private static final int DEFAULT_PRECISION = 12;

    private GeoHash() {
    }

    @NonNull
    public static String encodeHash(double latitude, double longitude) {
        return encodeHash(latitude, longitude, DEFAULT_PRECISION);
    }

    @NonNull
    public static String encodeHash(double latitude, double longitude, int length) {
        double[] lat = {-90.0, 90.0};
        double[] lon = {-180.0, 180.0};
        StringBuilder hash = new StringBuilder(length);
        boolean even = true;
        int bit = 0;
        int ch = 0;
        while (hash.length() < length) {
            double[] range = even ? lon : lat;
            double value = even ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bit == 5) {
                hash.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }

    @NonNull
    public static String encode(double latitude, double longitude) {
        return encodeHash(latitude, longitude);
    }

    @NonNull
    public static String encode(@NonNull Location location, int length) {
        return encodeHash(location.getLatitude(), location.getLongitude(), length);
    }

    /** The centre of the hash's cell. */
    @NonNull
    public static LatLong decodeHash(@NonNull String hash) {
        double[] box = bounds(hash);
        return new LatLong((box[0] + box[1]) / 2, (box[2] + box[3]) / 2);
    }

    /** The eight cells around the hash's cell, with the same length. */
    @NonNull
    public static List<String> neighbors(@NonNull String hash) {
        double[] box = bounds(hash);
        double lat = (box[0] + box[1]) / 2;
        double lon = (box[2] + box[3]) / 2;
        double height = box[1] - box[0];
        double width = box[3] - box[2];
        List<String> result = new ArrayList<>(8);
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                double nLat = lat + dy * height;
                if ((dx == 0 && dy == 0) || nLat > 90.0 || nLat < -90.0) continue;
                double nLon = lon + dx * width;
                if (nLon >= 180.0) nLon -= 360.0;
                if (nLon < -180.0) nLon += 360.0;
                String neighbor = encodeHash(nLat, nLon, hash.length());
                if (!result.contains(neighbor)) result.add(neighbor);
            }
        }
        return result;
    }

    /** {minLat, maxLat, minLon, maxLon} of the hash's cell. */
    private static double[] bounds(String hash) {
        double[] box = {-90.0, 90.0, -180.0, 180.0};
        boolean even = true;
        for (int i = 0; i < hash.length(); i++) {
            int cd = BASE32.indexOf(Character.toLowerCase(hash.charAt(i)));
            if (cd < 0) throw new IllegalArgumentException("Invalid geohash: " + hash);
            for (int mask = 16; mask != 0; mask >>= 1) {
                int lo = even ? 2 : 0;
                double mid = (box[lo] + box[lo + 1]) / 2;
                if ((cd & mask) != 0) {
                    box[lo] = mid;
                } else {
                    box[lo + 1] = mid;
                }
                even = !even;
            }
        }
        return box;
    }
}
