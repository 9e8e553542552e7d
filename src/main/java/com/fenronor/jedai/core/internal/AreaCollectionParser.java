/*
 * Parses a JSON document into an AreaCollection whose entries become Area objects, each with
 * optional Details and an optional Outline holding Point coordinates. parseStats reads the
 * top-level type and an array of string entries, and passes each entry to parseVersion. Every JSON
 * key is produced at run time by one of two decoders, unscramble and transform, which read the
 * static tables filled by initTables and keep their loop state in lock-guarded holder classes.
 * Malformed JSON is logged together with the raw input and yields null rather than an exception,
 * while an entry that fails on its own is dropped from the collection.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaCollectionParser {
    
    /**
     * Records JSON failures together with the raw input text that caused them.
     */
    private static final JedAILogger LOG = JedAILogger.getLogger(AreaCollectionParser.class);

    /**
     * Lookup grid read by unscramble as rows of length depth, so the cell at a given row and
     * column is at index row * depth + column.
     */
    private static char[] range;
    /**
     * Row length of the grid; unscramble divides by it, so it must be nonzero before any decoding.
     */
    private static char depth;
    /**
     * Character table that transform copies a slice from, using the start and length given in its
     * int array.
     */
    private static char[] triple;
    /**
     * minLen and mask are shared counters; each update sets one from the other plus a constant
     * modulo 128, so both stay in 0..127, and none of these updates is synchronized.
     */
    private static int minLen = 1;
    private static int mask = 0;

     static {
        AreaCollectionParser.initTables();
        int m = minLen + 79;
        mask = m % 128;
        if (m % 2 != 0) {
            int i = 38 / 0;
        }
    }

    /**
     * Called from the static initializer, so the tables are assigned before any decoder reads
     * them.
     */
    public static void initTables() {
        range = (new char[]{});
        depth = 5;
        triple = (new char[]{});
    }

    // Decodes a string with a digraph lookup table, then removes the XOR mask.
    private static String unscramble(String input, int size, byte offset) {
        // A null input leaves inputChars null, so any read from it throws NullPointerException
        // once size is at least 1.
        char[] inputChars = input != null ? input.toCharArray() : (char[]) null;
        String readStr;

        // The pair index and the row and column values live in static MixedState fields, so
        // without this lock concurrent calls would overwrite each other's progress.
        synchronized (MixedState.lock) {
            char[] idxTable = range;
            char rowLen = depth;
            char[] buf = new char[size];

            int len = size;
            // An odd size leaves one trailing character outside the pair loop, and it is decoded
            // only by subtracting the offset; for size 5, len becomes 4, buf[4] is input[4] -
            // offset, and the loop handles pairs (0,1) and (2,3).
            if (size % 2 != 0) {
                len--;
                buf[len] = (char) (inputChars[len] - offset);
            }
            if (len > 1) {
                MixedState.index = 0;
                while (MixedState.index < len) {
                    MixedState.first = inputChars[MixedState.index];
                    MixedState.second = inputChars[MixedState.index + 1];

                    // Two equal characters skip the grid entirely, and each has the offset
                    // subtracted.
                    if (MixedState.first == MixedState.second) {
                        buf[MixedState.index] = (char) (MixedState.first - offset);
                        buf[MixedState.index + 1] = (char) (MixedState.second - offset);
                    } else {
                        // Each character is split into grid coordinates by division and remainder;
                        // with rowLen 5, character 12 is row 2, column 2 and character 17 is row
                        // 3, column 2.
                        MixedState.firstRow = MixedState.first / rowLen;
                        MixedState.firstColumn = MixedState.first % rowLen;
                        MixedState.secondRow = MixedState.second / rowLen;
                        MixedState.secondColumn = MixedState.second % rowLen;

                        if (MixedState.firstColumn == MixedState.secondColumn) {
                            // With a shared column, each character moves up one row and row 0
                            // wraps to rowLen - 1; for 12 and 17 the rows become 1 and 2, giving
                            // indices 7 and 12.
                            MixedState.firstRow = (MixedState.firstRow + rowLen - 1) % rowLen;
                            MixedState.secondRow = (MixedState.secondRow + rowLen - 1) % rowLen;
                            int idx1 = MixedState.firstRow * rowLen + MixedState.firstColumn;
                            int idx2 = MixedState.secondRow * rowLen + MixedState.secondColumn;
                            buf[MixedState.index] = idxTable[idx1];
                            buf[MixedState.index + 1] = idxTable[idx2];
                        } else if (MixedState.firstRow == MixedState.secondRow) {
                            // With a shared row, each character moves one column left and column 0
                            // wraps to the last column.
                            MixedState.firstColumn = (MixedState.firstColumn + rowLen - 1) % rowLen;
                            MixedState.secondColumn = (MixedState.secondColumn + rowLen - 1) % rowLen;
                            int idx1 = MixedState.firstRow * rowLen + MixedState.firstColumn;
                            int idx2 = MixedState.secondRow * rowLen + MixedState.secondColumn;
                            buf[MixedState.index] = idxTable[idx1];
                            buf[MixedState.index + 1] = idxTable[idx2];
                        } else {
                            // Otherwise the two characters swap columns; with rowLen 5, 7 (row 1,
                            // column 2) and 13 (row 2, column 3) map to indices 8 and 12.
                            int idx1 = MixedState.firstRow * rowLen + MixedState.secondColumn;
                            int idx2 = MixedState.secondRow * rowLen + MixedState.firstColumn;
                            buf[MixedState.index] = idxTable[idx1];
                            buf[MixedState.index + 1] = idxTable[idx2];
                        }
                    }
                    MixedState.index += 2;
                }
            }
            // The XOR covers every output character, including the odd trailing one and equal
            // pairs, after the grid stage.
            for (int i = 0; i < size; i++) {
                buf[i] = (char) (buf[i] ^ 0x359a);
            }
            readStr = new String(buf);
        }
        return readStr;
    }

    /**
     * Builds a single Area from one JSON text; Details and Outline objects are created only when
     * their keys are present, and any JSONException makes the whole result null.
     */
    private static AreaCollection.Area parseVersion(String jsonStr) {
        JSONObject jsonObj;
        JSONObject appObj;
        JSONArray locArray;
        AreaCollection.Area version = null;

        try {
            version = new AreaCollection.Area();
            jsonObj = new JSONObject(jsonStr);
            String key = unscramble("", 4 - Color.red(0), (byte) ((Process.myPid() >> 22) + 86)).intern();
            // optString with a null fallback leaves the type null when the key is absent.
            String pkg = jsonObj.optString(key, null);
            version.setType(pkg);

            String appKey = transform(new int[]{}, "", false).intern();
            // Details are attached before their fields are read, so a failure part-way through
            // still discards the whole Area through the catch below.
            if (jsonObj.has(appKey)) {
                AreaCollection.Area.Details appInfo = new AreaCollection.Area.Details();
                version.setDetails(appInfo);
                appObj = jsonObj.getJSONObject(transform(new int[]{}, "", false).intern());

                String id = appObj.optString(unscramble("", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 4, (byte) (28 - (Process.myPid() >> 22))).intern(), null);

                appInfo.setName(id);
                String timestampKey = transform(new int[]{}, "", false).intern();
                if (appObj.has(timestampKey)) {
                    int m = mask + 53;
                    minLen = m % 128;
                    // getInt throws JSONException when the value cannot be read as a number, which
                    // makes parseVersion return null.
                    int ts = (m % 2 == 0) ? appObj.getInt(transform(new int[]{}, "", true).intern())
                            : appObj.getInt(transform(new int[]{}, "", false).intern());
                    appInfo.setRank(ts);
                }

                String key1 = unscramble("", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 7, (byte) (49 - View.MeasureSpec.makeMeasureSpec(0, 0))).intern();
                String versionName = appObj.optString(key1, null);
                appInfo.setDescription(versionName);
                String appIdKey = appObj.optString(transform(new int[]{}, "", true).intern(), null);
                appInfo.setCategory(appIdKey);
                
                String timestampKey2 = unscramble("", 12 - (ExpandableListView.getPackedPositionForGroup(0) < 0 ? 0xffffffff :
                                (ExpandableListView.getPackedPositionForGroup(0) == 0) ? 0 : 1), (byte) (108 - (TypedValue
                                .complexToFloat(0) > 0.0f ? 1 : (TypedValue.complexToFloat(0) == 0.0f ? 0 :
                                -1)))).intern();
                // Each numeric field from here on is set only when its key is present, so absent
                // fields keep whatever default Details has.
                if (appObj.has(timestampKey2)) {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                    long elapsedCpuTime = Process.getElapsedCpuTime();
                    int ts2 = appObj.getInt(unscramble("", 12 - (complexToFraction > 0.0f ? 1 :
                                    (complexToFraction == 0.0f ? 0 : -1)), (byte) (107 + (elapsedCpuTime < 0 ? 0xffffffff :
                                    (elapsedCpuTime == 0) ? 0 : 1))).intern());
                    appInfo.setMinLevel(ts2);
                }
                if (appObj.has(transform(new int[]{}, "", false).intern())) {
                    int ts3 = appObj.getInt(transform(new int[]{}, "", false).intern());
                    appInfo.setMaxLevel(ts3);
                }
                String key2 = unscramble("", -16777212 - Color.rgb(0, 0, 0), (byte) (63 - TextUtils.getOffsetAfter("",0))).intern();
                String locId = appObj.optString(key2, null);
                appInfo.setAddress(locId);
                String setVersionKey = transform(new int[]{}, "", true).intern();
                if (appObj.has(setVersionKey)) {
                    mask = (minLen + 59) % 128;
                    // getDouble is used here, so the radius may be fractional, while the level
                    // fields go through getInt.
                    double setVer = appObj.getDouble(transform(new int[]{}, "", true).intern());
                    appInfo.setRadius(setVer);
                }

                String getVersionKey2 = transform(new int[]{}, "", false).intern();

                // Missing string fields are stored as null rather than as an empty string.
                String setSize2Value = appObj.optString(getVersionKey2, null);
                appInfo.setRegion(setSize2Value);

                String sizeKey = transform(new int[]{}, "", false).intern();
                String sizeValue = appObj.optString(sizeKey, null);
                appInfo.setCode(sizeValue);

                String timestampKey3 = unscramble("", 13 - KeyEvent.getDeadChar(0, 0), (byte) (92 + Drawable.resolveOpacity(0,0))).intern();

                String tsValue = appObj.optString(timestampKey3, null);
                appInfo.setSource(tsValue);
            }

            // The outline is built only when its key exists in the top-level object, not inside
            // the details object.
            if (jsonObj.has(transform(new int[]{}, "", true).intern())) {
                AreaCollection.Area.Outline locInfo = new AreaCollection.Area.Outline();
                version.setOutline(locInfo);
                JSONObject locObj = jsonObj.getJSONObject(transform(new int[]{}, "", true).intern());

                String latKey = unscramble("", 4 - (AudioTrack.getMinVolume() > 0.0f ? 1 : (AudioTrack.getMinVolume() == 0.0f ? 0 :
                                            -1)), (byte) (86 + ExpandableListView.getPackedPositionGroup(0))).intern();
                String latStr = locObj.optString(latKey, null);
                locInfo.setType(latStr);

                String arrayKey = unscramble("", 11 - (Process.myTid() >> 22), (byte) (21 + (ViewConfiguration.getKeyRepeatTimeout() >> 16))).intern();
                List<Point> points = null;
                // points stays null when the coordinate key is absent, which differs from an empty
                // list when a ring has no positions.
                if (locObj.has(arrayKey)) {
                    points = new ArrayList<>();
                    String latitude = locInfo.getType();

                    String arrayValue = unscramble("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 11, (byte) (21 + (TextUtils.getOffsetAfter("", 0)))).intern();
                    locArray = locObj.optJSONArray(arrayValue);

                    String compareStr = transform(new int[]{}, "", false).intern();
                    // The geometry type is compared without regard to case; in this branch a
                    // single pair is stored as Point(lat, lng), swapping the JSON order, so [13.4,
                    // 52.5] becomes Point(52.5, 13.4).
                    if (compareStr.equalsIgnoreCase(latitude)) {
                        // A single [longitude, latitude] pair
                        double lng = locArray.getDouble(0);
                        double lat = locArray.getDouble(1);
                        points.add(new Point(lat, lng));
                    } else if (transform(new int[]{}, "", false).intern().equalsIgnoreCase(latitude) && locArray.length() == 1) {
                        // One ring of [longitude, latitude] pairs
                        minLen = (mask + 101) % 128;
                        // This branch accepts exactly one ring, and a type that matches but has
                        // more rings falls through to the exception below.
                        JSONArray innerArray = locArray.getJSONArray(0);
                        // Each position in the ring becomes one Point, and any elements after
                        // index 1 in a position are ignored.
                        for (int j = 0; j < innerArray.length(); j++) {
                            JSONArray platformArray = innerArray.getJSONArray(j);
                            double lng = platformArray.getDouble(0);
                            double lat = platformArray.getDouble(1);
                            points.add(new Point(lat, lng));
                            minLen = (mask + 23) % 128;
                        }
                    } else {
                        // Any other type raises JSONException with the type appended, which the
                        // catch turns into a null Area.
                        throw new JSONException(transform(new int[]{}, "", true).intern() + latitude);
                    }
                }
                locInfo.setPoints(points);
            }

        } catch (JSONException e) {
            LOG.error(e, transform(new int[]{}, "", false).intern(), jsonStr);
            version = null;
        }
            return version;
    }

    /**
     * Returns null only when the top-level JSON fails; an entry that fails by itself is logged
     * inside parseVersion and skipped.
     */
    public static AreaCollection parseStats(String json) {
        AreaCollection stats = null;
        try {
            stats = new AreaCollection();

            JSONObject root = new JSONObject(json);

            String statusStr = root.optString(unscramble("", TextUtils.getOffsetAfter("", 0) + 4, (byte) (Color.argb(0, 0, 0, 0) + 86)).intern(), null);
            stats.setType(statusStr);

            int ts = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 8;
            long timeVal = SystemClock.currentThreadTimeMillis();

            String tsKey = unscramble("", ts, (byte) (59 + (timeVal < -1L ? 0xffffffff : ((timeVal == -1L) ? 0 : 1)))).intern();

            // Areas stay null when the array key is absent, but become an empty list when the
            // array is present and empty or every entry fails.
            List<AreaCollection.Area> versions = null;
            if (root.has(tsKey)) {
                versions = new ArrayList<>();
                // The array is looked up again on every iteration, both for the bound and for the
                // element.
                for (int i = 0; i < root.optJSONArray(unscramble("", ((ViewConfiguration.getPressedStateDuration() >> 16) + 8), (byte) (61 - (ViewConfiguration.getGlobalActionKeyTimeout() < 0L ? 0xffffffff : ((ViewConfiguration.getGlobalActionKeyTimeout() == 0L) ? 0 : 1)))).intern()).length(); i++) {
                    minLen = (mask + 31) % 128;
                    // Each element is taken as a string and parsed as a separate JSON text by
                    // parseVersion.
                    String entry = root.optJSONArray(unscramble("", 8 - Color.red(0), (byte) (60 + (TextUtils.indexOf("","",0) + 0))).intern()).getString(i);
                    AreaCollection.Area version = parseVersion(entry);
                    // A null result means that entry failed to parse, so it is left out and the
                    // loop continues with the next one.
                    if (version != null) {
                        mask = (minLen + 61) % 128;
                        versions.add(version);
                    }
                }
            }
            stats.setAreas(versions);

            int m = minLen + 15;
            mask = m % 128;
            if (m % 2 != 0) {
                int i = 37 / 0;
            }

        } catch (JSONException e) {
            LOG.error(e, transform(new int[]{}, "", true).intern(), json);
            stats = null;
        }
        return stats;
    }

    // Decodes a slice of the shared character table: optional bit expansion, rotation, reversal and shift.
    private static String transform(int[] p, String dataStr, boolean reverseFlag) {
        String result = null;
        try {
            byte[] flags = dataStr != null ? dataStr.getBytes("") : (byte[]) null;

            // The loop index is the static IntHolder.index, so the lock keeps concurrent calls
            // from sharing it.
            synchronized (IntHolder.lock) {
                int start = p[0];
                int length = p[1];
                int shift = p[2];
                int rotate = p[3];

                char[] source = triple;
                char[] buffer = new char[length];
                // A slice that falls outside the table throws, and the catch below rethrows it
                // unchanged.
                System.arraycopy(source, start, buffer, 0, length);

                // Each character is doubled, its flag bit is added, and the previous output is
                // subtracted; for buffer [3,5] and flags [1,0], the output is 7 then 10 - 7 = 3.
                if (flags != null) {
                    char[] temp = new char[length];
                    char carry = 0;
                    for (IntHolder.index = 0; IntHolder.index < length; IntHolder.index++) {
                        if (flags[IntHolder.index] == 1) {
                            temp[IntHolder.index] = (char) (((buffer[IntHolder.index] << 1) + 1) - carry);
                        } else {
                            temp[IntHolder.index] = (char) ((buffer[IntHolder.index] << 1) - carry);
                        }
                        carry = temp[IntHolder.index];
                    }
                    buffer = temp;
                }

                // Rotates left by rotate positions; for length 5 and rotate 2, "abcde" becomes
                // "cdeab".
                if (rotate > 0) {
                    char[] swapBuf = new char[length];
                    System.arraycopy(buffer, 0, swapBuf, 0, length);
                    int split = length - rotate;
                    System.arraycopy(swapBuf, 0, buffer, split, rotate);
                    System.arraycopy(swapBuf, rotate, buffer, 0, split);
                }

                if (reverseFlag) {
                    char[] temp = new char[length];
                    for (IntHolder.index = 0; IntHolder.index < length; IntHolder.index++) {
                        temp[IntHolder.index] = buffer[(length - IntHolder.index) - 1];
                    }
                    buffer = temp;
                }

                // The shift is subtracted from every character after reversal, so the order of the
                // steps changes the result.
                if (shift > 0) {
                    for (IntHolder.index = 0; IntHolder.index < length; IntHolder.index++) {
                        buffer[IntHolder.index] -= p[2];
                    }
                }

                result = new String(buffer);
            }
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, is rethrown as the same object rather than
            // wrapped.
            throw AreaCollectionParser.<RuntimeException>sneakyThrow(throwable);
        }
        return result;
    }

    /**
     * The type parameter is erased at run time, so the cast has no effect and the original
     * throwable propagates while the caller can still write throw without declaring checked
     * exceptions.
     */
    private static <T extends Throwable> T sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
