/*
 * Visit is a LocationActivity built from a start and a stop pair of (location id, Location), and
 * it adds a radius, a place id and a place name. The constructor derives the superclass
 * coordinates and GeoHash strings from the two Location values. Equality and hashing mix
 * superclass accessors such as distance and timestamps with the Visit's own fields. toString joins
 * strings produced by decode with the field values. flowCounter and flowCheck are static, so every
 * instance shares them.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.geohash.GeoHash;

public final class Visit extends LocationActivity
{
    // Control-flow counters updated by most members.
    private static int flowCounter = 1;

    /**
     * Every write sets a counter to a non-negative sum taken modulo 128, and both start at 0 or 1,
     * so each counter stays within 0..127.
     */
    private static int flowCheck;

    /**
     * Source characters for decode, which copies the slice given by the spec offset and length out
     * of this array.
     */
    private static char[] encodedChars = {};

    private final double radius;

    /**
     * first is the start location id returned by getStartLocationId. second is the start Location,
     * used for the coordinates and the GeoHash.
     */
    private final Pair<Long, Location> startPair;

    private final Pair<Long, Location> stopPair;

    private final String placeId;

    private final String placeName;

    public Visit(final double distance, final double radius,
                 final long startTimestamp, final long stopTimestamp,
                 final long startOffset, final long stopOffset,
                 @NonNull final Pair<Long, Location> startPair,
                 @NonNull final Pair<Long, Location> stopPair,
                 @NonNull final String placeId,
                 @NonNull final String placeName)
    {
        // Both pairs and their Location values must be non-null, because second is read for
        // latitude, longitude and a GeoHash.encode call with argument 9 before any field is
        // assigned. first supplies the location ids handed to the superclass.
        super(0L, startTimestamp, stopTimestamp, startOffset, stopOffset,
                4,
                startPair.first,
                stopPair.first,
                2, 0, 32, 0, 0,
                distance, false,
                startPair.second.getLatitude(), startPair.second.getLongitude(),
                GeoHash.encode(startPair.second, 9),
                stopPair.second.getLatitude(), stopPair.second.getLongitude(),
                GeoHash.encode(stopPair.second, 9), null);

        this.radius = radius;
        this.startPair = startPair;
        this.stopPair = stopPair;
        this.placeId = placeId;
        this.placeName = placeName;
    }

    // Decodes a string from encodedChars: mask bits, rotation, optional reversal and shift.
    private static String decode(int[] spec, String mask, boolean reverse)
    {
        try
        {
            // A non-null mask becomes per-index bytes, and only a byte equal to 1 adds one in the
            // masked step. A null mask skips that step entirely.
            byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("") : mask);
            String result;
            // CharDecodeState.index is a static cursor that every loop here uses. The whole decode
            // runs under its lock so that concurrent callers cannot move each other's cursor.
            synchronized (CharDecodeState.lock)
            {
                int offset = spec[0];
                int length = spec[1];
                int shift = spec[2];
                int rotation = spec[3];
                char[] source = Visit.encodedChars;
                char[] chars = new char[length];
                // The slice must fit inside encodedChars, or arraycopy throws
                // IndexOutOfBoundsException.
                System.arraycopy(source, offset, chars, 0, length);
                if (maskBytes != null)
                {
                    char[] decoded = new char[length];
                    CharDecodeState.index = 0;
                    char previous = '\0';
                    while (true)
                    {
                        int index = CharDecodeState.index;
                        if (index >= length)
                        {
                            break;
                        }
                        // maskBytes is indexed up to length, so it must hold at least that many
                        // bytes.
                        if (maskBytes[index] == 1)
                        {
                            // Each output is twice the input plus its mask bit minus the previous
                            // output, so each result depends on the one before. For example,
                            // inputs 50 and 52 with bits 1 and 0 give 101, then 104 - 101 = 3.
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        }
                        else
                        {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        CharDecodeState.index = index;
                    }
                    chars = decoded;
                }
                // Rotates left, moving the first rotation chars to the end: "abcde" with rotation
                // 2 becomes "cdeab".
                if (rotation > 0)
                {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reversal runs on the rotated text, so swapping these two steps would change the
                // result.
                if (reverse)
                {
                    char[] reversed = new char[length];
                    CharDecodeState.index = 0;
                    while (true)
                    {
                        int index = CharDecodeState.index;
                        if (index >= length)
                        {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        CharDecodeState.index = index;
                    }
                    chars = reversed;
                }
                // This last step subtracts spec[2], the same value as shift, from each char. A
                // result below zero wraps within the 16-bit char range.
                if (shift > 0)
                {
                    CharDecodeState.index = 0;
                    while (true)
                    {
                        int index = CharDecodeState.index;
                        if (index >= length)
                        {
                            break;
                        }
                        chars[index] -= spec[2];
                        index++;
                        CharDecodeState.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        }
        catch (Throwable thrown)
        {
            // Any Throwable, including checked ones from getBytes, leaves decode unchanged and
            // undeclared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the stored radius. The counter updates around the read do not affect the value.
     */
    private double getRadius()
    {
        int next = flowCheck = (flowCounter + 83) % 128;
        double radius = this.radius;
        flowCounter = (next + 89) % 128;
        return radius;
    }

    private String getPlaceId()
    {
        int next = flowCounter = (flowCheck + 73) % 128;
        String placeId = this.placeId;
        int check = next + 55;
        flowCheck = check % 128;
        if (check % 2 != 0)
        {
            int unused = 7 / 0;
        }
        return placeId;
    }

    private String getPlaceName()
    {
        int check = flowCheck + 79;
        flowCounter = check % 128;
        if (check % 2 == 0)
        {
            throw null;
        }
        return this.placeName;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        // Only another Visit passes the exact-class test, so null and objects of other classes
        // fall through to false.
        if (o != null)
        {
            flowCounter = (flowCheck + 53) % 128;
            if (Visit.class == o.getClass())
            {
                Visit visit = (Visit) o;
                // Compares distance and radius through doublesEqual, then the start and stop
                // timestamps and location ids, then the place id and name by String.equals. Any
                // mismatch gives false.
                if (doublesEqual(getDistance(), visit.getDistance()))
                {
                    int check = flowCounter + 95;
                    flowCheck = check % 128;
                    if (check % 2 != 0)
                    {
                        boolean radiusEqual = doublesEqual(getRadius(), visit.getRadius());
                        int unused = 24 / 0;
                        if (!radiusEqual)
                        {
                            return false;
                        }
                    }
                    else if (!doublesEqual(getRadius(), visit.getRadius()))
                    {
                        return false;
                    }
                    int next = flowCounter + 123;
                    flowCheck = next % 128;
                    if (next % 2 != 0)
                    {
                        getStartTimestamp();
                        visit.getStartTimestamp();
                        throw null;
                    }
                    if ((getStartTimestamp() == visit.getStartTimestamp()) &&
                            (getStopTimestamp() == visit.getStopTimestamp()) &&
                            getStartLocationId() == visit.getStartLocationId() &&
                            getStopLocationId() == visit.getStopLocationId())
                    {
                        int last = flowCheck + 121;
                        flowCounter = last % 128;
                        if (last % 2 == 0)
                        {
                            getPlaceId().equals(visit.getPlaceId());
                            throw null;
                        }
                        if (getPlaceId().equals(visit.getPlaceId()) &&
                                getPlaceName().equals(visit.getPlaceName()))
                        {
                            flowCounter = (flowCheck + 1) % 128;
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses Double.compare instead of ==, so NaN equals NaN while 0.0 and -0.0 differ.
     * Double.compare(0.0, -0.0) is 1, so the result is false.
     */
    public static boolean doublesEqual(double first, double second)
    {
        flowCheck = (flowCounter + 31) % 128;
        if (Double.compare(first, second) == 0)
        {
            return true;
        }
        flowCounter = (flowCheck + 113) % 128;
        return false;
    }

    @Override
    public final long getStartLocationId()
    {
        flowCounter = (flowCheck + 123) % 128;
        // The start Long is unboxed here, so a null pair.first throws NullPointerException.
        long locationId = this.startPair.first.longValue();
        flowCounter = (flowCheck + 49) % 128;
        return locationId;
    }

    @Override
    public final long getStopLocationId()
    {
        int check = flowCheck + 65;
        flowCounter = check % 128;
        if (check % 2 == 0)
        {
            this.stopPair.first.longValue();
            throw null;
        }
        // The stop Long is unboxed the same way, so a null first throws NullPointerException.
        return this.stopPair.first.longValue();
    }

    @Override
    public final int hashCode()
    {
        // Hashes distance, radius, the start and stop ids, the place id and the place name with
        // multiplier 31. The timestamps are left out, which still lets equal Visits hash alike
        // because equals checks those fields as well.
        int i = Double.valueOf(super.getDistance()).hashCode();

        int result;
        long temp;
        // Folds the 64 radius bits into 32, as Double.hashCode does. Double.compare returns 0
        // exactly when these bit patterns match, so radii that equals treats as equal hash alike.
        temp = Double.doubleToLongBits(this.radius);
        result = (i * 31) + (int) (temp ^ (temp >>> 32));

        result = (result * 31);

        if (startPair != null)
        {
            int check = flowCounter + 89;
            flowCheck = check % 128;
            result += startPair.first.hashCode();
            if (check % 2 != 0)
            {
                int unused = 89 / 0;
            }
        }

        result = (result * 31);

        if (stopPair != null)
        {
            flowCheck = (flowCounter + 3) % 128;
            result += stopPair.first.hashCode();
            flowCheck = (flowCounter + 37) % 128;
        }

        result = (result * 31);
        result += (placeId != null ? placeId.hashCode() : 0);
        result = (result * 31);
        result += (placeName != null ? placeName.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public final String toString()
    {
        // Joins interned decoded labels with distance, radius, both pairs, the place id and the
        // place name. An apostrophe follows the id and the name, and a closing brace ends the
        // text.
        String text = decode(new int[]{}, "", false).intern() + super.getDistance() +
                decode(new int[]{}, "", false).intern() + this.radius
                + decode(new int[]{}, null, true).intern() + this.startPair +
                decode(new int[]{}, "", false).intern() + this.stopPair
                + decode(new int[]{}, "", true).intern() + this.placeId + '\'' +
                decode(new int[]{}, "", false).intern() + this.placeName +
                '\'' + '}';
        flowCheck = (flowCounter + 97) % 128;
        return text;
    }

    /**
     * The cast to T is erased, so the original throwable propagates as it is. T is inferred as
     * RuntimeException, so callers need no throws clause. The return type lets callers write throw
     * sneakyThrow(...) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
