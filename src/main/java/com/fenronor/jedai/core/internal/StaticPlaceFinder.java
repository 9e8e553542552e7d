/*
 * Serves geofence places built from the static circular geofences in a StaticPlaceProviderConfig.
 * Each query rebuilds the place list from the config through collectCircularPlaces, which converts
 * entries with toPlace. findPlaces keeps only the places that BoundsChecker accepts for the given
 * corners. getPlacesNear returns every configured place. All methods update the shared static
 * counters branchSeed and branchStep, and prepare and release do nothing else, so no call order is
 * required.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.text.AndroidCharacter;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticCircularGeofence;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticGeofence;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticPlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StaticPlaceFinder extends PlaceFinder {

    // Branch counters
    private static int branchSeed = 1;
    /**
     * Every assignment to these counters is taken modulo 128, keeping them in 0..127.
     */
    private static int branchStep;
    // Key table for decode(int[], int)
    private static int[] keyTable = {};

    /**
     * The config is kept by PlaceFinder; collectCircularPlaces later reads it back through the
     * inherited config field as a StaticPlaceProviderConfig.
     */
    public StaticPlaceFinder(@NonNull StaticPlaceProviderConfig staticPlaceProviderConfig) {
        super(staticPlaceProviderConfig);
    }

    /**
     * Loads nothing; because places are rebuilt from the config on every query, there is no state
     * to prepare.
     */
    @Override
    public final void prepare() {
        branchSeed = (branchStep + 113) % 128;
    }

    /**
     * Builds the full place list first and then filters it. Config order is preserved, and an
     * empty config yields an empty list.
     */
    @NonNull
    @Override
    public final List<GeofencePlace> findPlaces(@NonNull Point topLeft, @NonNull Point bottomRight) {
        List<GeofencePlace> places = new ArrayList<>();
        Iterator<GeofencePlace> iterator = collectCircularPlaces().iterator();
        while (iterator.hasNext()) {
            int i = branchSeed + 53;
            branchStep = i % 128;
            GeofencePlace place;
            if (i % 2 != 0) {
                place = iterator.next();
                boolean inBounds = BoundsChecker.isInBounds(topLeft, bottomRight, place);
                int unused = 42 / 0;
                if (!inBounds) {
                    continue;
                }
            } else {
                place = iterator.next();
                if (!BoundsChecker.isInBounds(topLeft, bottomRight, place)) {
                    continue;
                }
            }
            // Runs only for places that passed the bounds check.
            branchSeed = (branchStep + 73) % 128;
            places.add(place);
        }
        int i = branchStep + 87;
        branchSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return places;
    }

    @Override
    public final void release() {
        int i = branchStep + 73;
        branchSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * The location argument is never read. Every circular place in the config is returned, as a
     * new list on each call.
     */
    @NonNull
    @Override
    public final List<GeofencePlace> getPlacesNear(@NonNull Location location) {
        branchStep = (branchSeed + 63) % 128;
        List<GeofencePlace> places = collectCircularPlaces();
        branchSeed = (branchStep + 109) % 128;
        return places;
    }

    // Decodes an encoded string constant
    private static String decode(int[] data, int length) {
        // Locking is needed because BlockDecodeState holds its index and halves in static fields
        // that every call shares.
        synchronized (BlockDecodeState.lock) {
            char[] block = new char[4];
            char[] output = new char[data.length << 1];
            // Works on a clone, so reversing the keys never changes the shared keyTable.
            int[] keys = (int[]) keyTable.clone();
            BlockDecodeState.index = 0;
            while (true) {
                int index = BlockDecodeState.index;
                if (index >= data.length) {
                    // output holds data.length × 2 chars, but only the first length chars are
                    // returned. A length larger than that throws.
                    return new String(output, 0, length);
                }
                int word = data[index];
                // Each block takes two ints, and each int is split into a high and a low 16-bit
                // char, giving four chars per block.
                char c0 = block[0] = (char) (word >> 16);
                char c1 = block[1] = (char) word;
                char c2 = block[2] = (char) (data[index + 1] >> 16);
                index++;
                char c3 = block[3] = (char) data[index];
                BlockDecodeState.left = (c0 << 16) + c1;
                BlockDecodeState.right = (c2 << 16) + c3;
                // Keys are reversed before the 16 rounds and reversed again afterwards, so every
                // block starts from the same key order.
                BlockDecodeState.reverseKeys(keys);
                for (int i = 0; i < 16; i++) {
                    BlockDecodeState.right = BlockDecodeState.round(BlockDecodeState.left ^= keys[i]) ^ BlockDecodeState.right;
                    int temp = BlockDecodeState.left;
                    BlockDecodeState.left = BlockDecodeState.right;
                    BlockDecodeState.right = temp;
                }
                int temp = BlockDecodeState.left;
                BlockDecodeState.left = BlockDecodeState.right;
                BlockDecodeState.right = temp;
                // The final swap is followed by whitening with keys[16] and keys[17] before the
                // halves are written out.
                BlockDecodeState.right = temp ^ keys[16];
                BlockDecodeState.left ^= keys[17];
                int leftValue = BlockDecodeState.left;
                block[0] = (char) (leftValue >>> 16);
                block[1] = (char) leftValue;
                int rightValue = BlockDecodeState.right;
                block[2] = (char) (rightValue >>> 16);
                block[3] = (char) rightValue;
                BlockDecodeState.reverseKeys(keys);
                // Each block writes four chars at position × 2 and then advances the index by 2
                // because it used two ints. For example, ints 2 and 3 fill output[4..7].
                int position = BlockDecodeState.index;
                output[position << 1] = block[0];
                output[(position << 1) + 1] = block[1];
                output[(position << 1) + 2] = block[2];
                output[(position << 1) + 3] = block[3];
                BlockDecodeState.index = position + 2;
            }
        }
    }

    /**
     * Only StaticCircularGeofence is accepted. The id comes from PlaceIds.fromName, falling back
     * to the empty string when that result is empty, and the place carries the name, centre and
     * radius with its remaining fields null. Any other type throws IllegalStateException, whose
     * message ends with the type's simple class name.
     */
    private static GeofencePlace toPlace(StaticGeofence geofence) {
        if (geofence instanceof StaticCircularGeofence) {
            StaticCircularGeofence cgeofence = (StaticCircularGeofence) geofence;
            String mPlaceName = PlaceIds.fromName(cgeofence.getName());
            return new GeofencePlace(TextUtils.isEmpty(mPlaceName) ? "" : mPlaceName, cgeofence.getName(), new GeofencePoint(cgeofence.getCenter(), cgeofence.getRadius()), null, null, null, null);
        }
        else throw new IllegalStateException(decode(new int[]{}, 89 - AndroidCharacter.getMirror('0')).intern() + geofence.getClass().getSimpleName());
    }

    /**
     * Converts each geofence from getStaticCircularGeofences in iteration order through toPlace,
     * returning a new list on each call.
     */
    private List<GeofencePlace> collectCircularPlaces() {
        List<GeofencePlace> places = new ArrayList<>();
        Iterator<StaticGeofence> iterator = ((StaticPlaceProviderConfig) config).getStaticCircularGeofences()
                .iterator();
        while (iterator.hasNext()) {
            int i = branchStep + 5;
            branchSeed = i % 128;
            if (i % 2 == 0) {
                places.add(toPlace(iterator.next()));
                throw null;
            }
            places.add(toPlace(iterator.next()));
        }
        int i = branchSeed + 61;
        branchStep = i % 128;
        if (i % 2 != 0) {
            int unused = 38 / 0;
        }
        return places;
    }
}
