/*
 * Manages personal points of interest such as home and work places. It reads and writes them
 * through a PoiStore, keeps cluster records in ClusterStorage in step on updates, and asks
 * HomeOfficeClusterCalculator for the home country. Home and work lookups go through queryPois
 * with a key built by decodeString, and the single-result methods take the first element of those
 * lists. Every public method also advances the static counters stateA and stateB, so calls on any
 * instance affect one another through that shared state.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.os.Process;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class PersonalPoiManagerImpl implements PersonalPoiManager {
    /**
     * Character table indexed by decodeString; initDecoder sets it.
     */
    private static char[] decodeTable;
    /**
     * useBytes and useChars pick the decodeString branch: useBytes is checked first, then
     * useChars, and otherwise the int array is read.
     */
    private static boolean useBytes;
    private static boolean useChars;
    /**
     * Value subtracted from each table entry while decoding.
     */
    private static int shift;
    /**
     * Counters shared by all instances. Every update takes a remainder mod 128, so with
     * non-negative starting values both stay in 0..127.
     */
    private static int stateA;
    private static int stateB;

    static {
        stateB = 1;

        initDecoder();

        // Assigning LOGGER above its declaration is legal for a plain assignment in a static
        // initializer. Because LOGGER is final, this is its only assignment.
        LOGGER = JedAILogger.getLogger(PersonalPoiManagerImpl.class);
        // stateA still holds its default 0 here, so stateB becomes (0 + 103) % 128 = 103.
        stateB = (stateA + 103) % 128;
    }
    private static final JedAILogger LOGGER;

    /**
     * Sets shift to 132 and both flags to true, so decodeString takes its byte branch.
     */
    public static void initDecoder() {
        shift = 132;
        useChars = true;
        decodeTable = new char[]{};
        useBytes = true;
    }

    // Rebuilds an obfuscated string from the decode table, reading the source backwards.
    private static String decodeString(String str, String delimiter, int[] offset, int length) {
        try {
            char[] delimiterChars = delimiter != null ? delimiter.toCharArray() : null;
            byte[] strBytes = str != null ? str.getBytes("") : null;
            // The lock guards DecoderState.index and length, which are static and shared by all
            // three branches. Without it, concurrent calls would overwrite each other's loop
            // position.
            synchronized (DecoderState.lock) {
                char[] table = decodeTable;
                int value = shift;
                if (useBytes) {
                    DecoderState.length = strBytes.length;
                    char[] result = new char[DecoderState.length];
                    DecoderState.index = 0;
                    while (DecoderState.index < DecoderState.length) {
                        // With three source bytes, result[0] reads the last byte and result[2] the
                        // first. The byte plus the length argument selects the table entry, and
                        // shift is subtracted from it.
                        result[DecoderState.index] = (char) (table[strBytes[DecoderState.length - 1 - DecoderState.index] + length] - value);
                        DecoderState.index++;
                    }
                    return new String(result);
                } else if (useChars) {
                    DecoderState.length = delimiterChars.length;
                    char[] result = new char[DecoderState.length];
                    DecoderState.index = 0;
                    while (DecoderState.index < DecoderState.length) {
                        // In the char and int branches, the length argument is subtracted from the
                        // source value instead of added.
                        result[DecoderState.index] = (char) (table[delimiterChars[DecoderState.length - 1 - DecoderState.index] - length] - value);
                        DecoderState.index++;
                    }
                    return new String(result);
                } else {
                    DecoderState.length = offset.length;
                    char[] result = new char[DecoderState.length];
                    DecoderState.index = 0;
                    while (DecoderState.index < DecoderState.length) {
                        result[DecoderState.index] = (char) (table[offset[DecoderState.length - 1 - DecoderState.index] - length] - value);
                        DecoderState.index++;
                    }
                    return new String(result);
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including a checked exception from getBytes, leaves through rethrow
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception escapes without being
        // declared. The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Collaborators are fixed at construction; apart from them, each instance holds no state of
     * its own.
     */
    private final ClusterStorage clusterStorage;
    private final PoiStore poiStore;
    private final HomeOfficeClusterCalculator calculator;
    private final SystemTime systemTime;
    public PersonalPoiManagerImpl(final PoiStore poiStore,
                                  final ClusterStorage clusterStorage,
                                  final HomeOfficeClusterCalculator calculator,
                                  final SystemTime systemTime) {
        this.clusterStorage = clusterStorage;
        this.calculator = calculator;
        this.systemTime = systemTime;
        this.poiStore = poiStore;
    }

    /**
     * Logs the requested type, then returns the list from poiStore.getByKey unchanged.
     */
    private List<Poi> queryPois(String queryPoiType) {
        stateA = (stateB + 63) % 128;
        LOGGER.fine(decodeString("",
                null, null, 127 - KeyEvent.normalizeMetaState(0)).intern(), queryPoiType);
        List<Poi> poiList = poiStore.getByKey(queryPoiType);
        int counter = stateA + 7;
        stateB = counter % 128;
        if ((counter % 2 == 0 ? 'H' : (char) 17) != 17) {
            int trap = 54 / 0;
        }
        return poiList;
    }

    /**
     * Keeps the given poi's id when it is non-empty and otherwise makes a random UUID, so
     * rebuilding an existing poi keeps its identity. poiPlaceId fills two constructor slots and
     * the coordinates come from location. The result is only built, not stored;
     * savePersonalPoiWithPoi persists it.
     */
    @Override
    @NonNull
    public Poi buildPersonalPoiWithName(Poi poi, @NonNull String poiName, @NonNull String poiPlaceId, @NonNull Point location) {
        String poiId;
        if (poi != null) {
            int counter = stateA + 7;
            stateB = counter % 128;
            if (counter % 2 == 0) {
                TextUtils.isEmpty(poi.getPoiId());
                throw null;
            }
            if (!TextUtils.isEmpty(poi.getPoiId())) {
                poiId = poi.getPoiId();
            } else {
                poiId = UUID.randomUUID().toString();
                stateA = (stateB + 75) % 128;
            }
        } else {
            // A null poi always gets a fresh UUID.
            poiId = UUID.randomUUID().toString();
            stateA = (stateB + 75) % 128;
        }

        return new Poi(poiId, poiName, poiPlaceId, "", poiPlaceId,
                decodeString("",
                        null, null, 127 - ExpandableListView.getPackedPositionGroup(0L)).intern(), "",
                location.getLatitude(), location.getLongitude(), null, 3, null,
                null);
    }

    /**
     * Deletes by id with the same type value 3 that buildPersonalPoiWithName and
     * savePersonalPoiWithPoi pass, and returns the store's answer.
     */
    @Override
    public boolean deletePersonalPoiWithId(@NonNull String personalPoiId) {
        stateA = (stateB + 125) % 128;
        boolean deleted = poiStore.deletePoi(personalPoiId, 3);
        stateA = (stateB + 19) % 128;
        return deleted;
    }

    /**
     * Returns the first home POI in store order, or null when the list is null or empty.
     */
    @Override
    public Poi getHome() {
        List<Poi> homePoiList = getHomePois();
        if (homePoiList != null && homePoiList.size() > 0) {
            stateB = (stateA + 15) % 128;
            return homePoiList.get(0);
        }
        int counter = stateA + 17;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * The country comes from the clustering calculator at the current time, not from stored POIs.
     * It is null when no home cluster data exists.
     */
    @Override
    public String getHomeCountry() {
        HomeOfficeClusterCalculator.ClusterData clusterData = calculator.getHomeClusterData(systemTime.currentTimeMillis());
        if (clusterData != null) {
            int counter = stateB + 123;
            stateA = counter % 128;
            String country = clusterData.country;
            if ((counter % 2 != 0 ? (char) 11 : '/') != '/') {
                int trap = 75 / 0;
            }
            return country;
        }
        stateA = (stateB + 39) % 128;
        return null;
    }

    /**
     * Home POIs are fetched by a key from decodeString; getWorkPois and getWorkLocations build
     * their own keys the same way.
     */
    @Override
    public List<Poi> getHomePois() {
        stateB = (stateA + 119) % 128;
        List<Poi> poiList = queryPois(decodeString("",
                null, null,
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 127).intern());
        int counter = stateA + 107;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return poiList;
    }

    /**
     * Searches around location within the radius returned by getPoiSearchRadius(100.0D), filtered
     * by poiType, and returns a non-empty result at once.
     */
    @Override
    public List<Poi> getPersonalPoiList(Location location, String poiType) {
        int counter = stateB + 35;
        stateA = counter % 128;
        List<Poi> poiList;
        if (counter % 2 != 0) {
            poiList = poiStore.getNearby(location, com.fenronor.jedai.common.config.JedAISDKConfig.FenronorDefaultConfig.Services.getPoiSearchRadius(100.0D),
                    poiType);
            boolean empty = poiList.isEmpty();
            int trap = 17 / 0;
            if (!empty) {
                return poiList;
            }
        } else {
            poiList = poiStore.getNearby(location, com.fenronor.jedai.common.config.JedAISDKConfig.FenronorDefaultConfig.Services.getPoiSearchRadius(100.0D),
                    poiType);
            if (!poiList.isEmpty()) {
                return poiList;
            }
        }
        // An empty result is still returned as the empty list, after a warning that logs the
        // location. A null list from the store would fail at isEmpty before reaching here.
        int warnCounter = stateB + 45;
        stateA = warnCounter % 128;
        if (warnCounter % 2 == 0) {
            LOGGER.warning(decodeString("",
                            null, null, (Process.getThreadPriority(0) + 20 >> 6) + 127).intern(),
                    location);
            return poiList;
        }
        LOGGER.warning(decodeString("",
                null, null, 20 >>> (Process.getThreadPriority(1) >>> 49)).intern(), location);
        return poiList;
    }

    /**
     * Plain store lookup by id, with no type filter.
     */
    @Override
    public Poi getPersonalPoiWithId(@NonNull String personalPoiId) {
        stateB = (stateA + 77) % 128;
        Poi poiWithId = poiStore.getPoi(personalPoiId);
        int counter = stateA + 11;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return poiWithId;
    }

    /**
     * Returns the first work POI or null, mirroring getHome.
     */
    @Override
    public Poi getPrimaryWorkPoi() {
        int counter = stateA + 97;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            getWorkPois();
            throw null;
        }
        List<Poi> workPoiList = getWorkPois();
        if (workPoiList != null && workPoiList.size() > 0) {
            return workPoiList.get(0);
        }

        int exitCounter = stateA + 117;
        stateB = exitCounter % 128;
        if (exitCounter % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Turns each work POI into a Location carrying only latitude and longitude, keeping list
     * order. A null POI list gives null, and an empty one gives an empty list.
     */
    @Override
    public List<Location> getWorkLocations() {
        stateB = (stateA + 35) % 128;
        List<Poi> poiList = queryPois(decodeString("",
                null, null,
                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127).intern());
        if (poiList == null) {
            stateA = (stateB + 83) % 128;
            return null;
        }
        // Presized to the POI count because exactly one Location is added per POI.
        List<Location> locationList = new ArrayList<>(poiList.size());
        for (Poi poi : poiList) {
            Location location = new Location("");
            location.setLatitude(poi.getLatitude());
            location.setLongitude(poi.getLongitude());
            locationList.add(location);
        }
        int counter = stateA + 95;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return locationList;
    }

    @Override
    public List<Poi> getWorkPois() {
        stateB = (stateA + 35) % 128;
        List<Poi> poiList = queryPois(decodeString("",
                null, null,
                MotionEvent.axisFromString("") + 128).intern());
        int counter = stateA + 65;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            int trap = 38 / 0;
        }
        return poiList;
    }

    /**
     * Returns true at the first work location within radius metres, as measured by
     * Location.distanceTo. No work locations, or none within radius, gives false. Example: with
     * radius 200 and offices at 350 m and 150 m, it returns true on the second office.
     */
    @Override
    public boolean isNearAnyOffice(int radius, @NonNull Location location) {
        List<Location> workLocations = getWorkLocations();
        if (workLocations != null) {
            int counter = stateA + 121;
            stateB = counter % 128;
            if (counter % 2 == 0) {
                workLocations.isEmpty();
                throw null;
            }
            if (!workLocations.isEmpty()) {
                Iterator<Location> it = workLocations.iterator();
                while (it.hasNext()) {
                    int stepCounter = stateA + 107;
                    stateB = stepCounter % 128;
                    if (stepCounter % 2 == 0) {
                        location.distanceTo(it.next());
                        throw null;
                    }
                    if (location.distanceTo(it.next()) <= radius) {
                        int exitCounter = (stateA = (stateB + 53) % 128) + 91;
                        stateB = exitCounter % 128;
                        if (exitCounter % 2 == 0) {
                            int trap = 18 / 0;
                        }
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * No stored home gives false, and so does a home farther than radius metres from location.
     */
    @Override
    public boolean isNearHome(int radius, @NonNull Location location) {
        stateA = (stateB + 3) % 128;
        Poi home = getHome();

        if (home == null) {
            stateA = (stateB + 117) % 128;
            return false;

        }

        // Only latitude and longitude are copied, which is all distanceTo needs.
        Location homeLocation = new Location("");
        homeLocation.setLatitude(home.getLatitude());
        homeLocation.setLongitude(home.getLongitude());

        if ((location.distanceTo(homeLocation) <= radius ? (char) 19 : 'H') == 'H') {
            return false;
        } else {
            int counter = stateA + 27;
            stateB = counter % 128;
            if (counter % 2 != 0) {
                return true;

            } else {
                return false;
            }
        }
    }

    /**
     * A POI whose id the store does not know is inserted, and an insert result of -1 counts as
     * failure. A known id is updated instead.
     */
    @Override
    public boolean savePersonalPoiWithPoi(@NonNull Poi poi) {
        boolean saved = false;
        if (poiStore.getPoi(poi.getPoiId()) == null) {
            int counter = stateA + 3;
            stateB = counter % 128;
            if (counter % 2 == 0) {
                poiStore.insertPoi(poi);
                throw null;
            }
            if (poiStore.insertPoi(poi) != -1L) {
                saved = true;
            } else {
                stateB = (stateA + 55) % 128;
            }
            LOGGER.fine(decodeString("",
                            null, null, 127 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(),
                    decodeString("",
                            null, null, MotionEvent.axisFromString("") + 128).intern(), saved);
        } else {
            boolean updated = false;
            // The update counts only when the store reports a count above zero.
            if (poiStore.updatePoi(poi.getPoiId(), 3, poi) > 0) {
                int counter = stateB + 101;
                stateA = counter % 128;
                if (counter % 2 == 0) {
                    updated = true;
                }
            }
            long elapsedCpuTime = Process.getElapsedCpuTime();
            LOGGER.fine(decodeString("",
                            null, null, 128 - (elapsedCpuTime > 0 ? 1 : (elapsedCpuTime == 0 ? 0 : -1))).intern(),
                    decodeString("",
                            null, null, TextUtils.indexOf("", '0') + 128).intern(), updated);
            // The non-short-circuit & makes clusterStorage.updatePoi run even when the store
            // update failed, so cluster records follow the POI either way. The result is true only
            // if both calls succeed.
            boolean clustersUpdated = clusterStorage.updatePoi(poi) & updated;
            LOGGER.fine(decodeString("",
                            null, null, 175 - AndroidCharacter.getMirror('0')).intern(),
                    decodeString("",
                            null, null, 126 - TextUtils.lastIndexOf("", '0', 0)).intern(), clustersUpdated);
            // On the update path, the return value reflects both stores.
            saved = clustersUpdated;
        }
        int counter = stateA + 121;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return saved;
    }
}
