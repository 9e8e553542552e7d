/*
 * Keeps Visit records and the activities linked to them in a VisitDatabase. Deleting by time looks
 * up the ids in the range and deletes only when some are found. Inserting checks contains first,
 * so visits already stored are not written again. Reading gathers every visit's activities into
 * one set and logs a warning when the set is empty. Deleting activities turns them into ids and
 * logs the count returned. The logger is built once in the static initializer from a decoded name.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class VisitManager implements VisitOrBuilder
{
    /**
     * decode subtracts this value from every char, so any nonzero value shifts all later decoded
     * text, including the logger name and the log messages.
     */
    private static int charOffset;

    // Control-flow counters updated by most members.
    private static int flowCounter = 1;

    private static final JedAILogger logger;

    private static int flowCheck;

    private final VisitDatabase database;

    static
    {
        // charOffset is zeroed before the logger name is decoded. The other decode arguments come
        // from ViewConfiguration and PointF calls evaluated once at class load.
        resetCharOffset();
        int shift = 97 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        float length = PointF.length(0.0F, 0.0F);
        logger = JedAILogger.getLogger(decode(shift, true,
                (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 57, (ViewConfiguration.getWindowTouchSlop() >> 8) + 2,
                "")
                .intern());
        flowCheck = (flowCounter + 17) % 128;
    }

    public VisitManager(final VisitDatabase database)
    {
        this.database = database;
    }

    // Decodes a string by shifting each char, then rotating and optionally reversing it.
    private static String decode(int shift, boolean reverse, int length, int rotation, String source)
    {
        // A null source gives a null array, so with length above zero reading chars[0] throws
        // NullPointerException. length must also not exceed the source length.
        char[] chars = (char[]) (source != null ? source.toCharArray() : source);
        // ShiftDecodeState holds a shared index, the current char and the rotation, so the lock
        // keeps concurrent decodes from overwriting each other's values.
        synchronized (ShiftDecodeState.lock)
        {
            char[] decoded = new char[length];
            ShiftDecodeState.index = 0;
            while (true)
            {
                int index = ShiftDecodeState.index;
                if (index >= length)
                {
                    break;
                }
                ShiftDecodeState.current = chars[index];
                // Adds shift to each char and subtracts charOffset. For example, 'a' (97) with
                // shift 3 and offset 0 becomes 'd' (100).
                decoded[ShiftDecodeState.index] = (char) (ShiftDecodeState.current + shift);
                int position = ShiftDecodeState.index;
                decoded[position] -= charOffset;
                ShiftDecodeState.index = position + 1;
            }
            // Rotates left by rotation, which must not exceed length: "abcde" with rotation 2
            // becomes "cdeab".
            if (rotation > 0)
            {
                ShiftDecodeState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int first = ShiftDecodeState.rotation;
                System.arraycopy(copy, 0, decoded, length - first, first);
                int second = ShiftDecodeState.rotation;
                System.arraycopy(copy, second, decoded, 0, length - second);
            }
            // Reversal runs after rotation, and this decode has no mask step.
            if (reverse)
            {
                char[] reversed = new char[length];
                ShiftDecodeState.index = 0;
                while (true)
                {
                    int index = ShiftDecodeState.index;
                    if (index >= length)
                    {
                        break;
                    }
                    reversed[index] = decoded[length - index - 1];
                    index++;
                    ShiftDecodeState.index = index;
                }
                decoded = reversed;
            }
            return new String(decoded);
        }
    }

    /**
     * Zeroes the offset that decode subtracts from each char. The static initializer calls it
     * before the logger name is built.
     */
    public static void resetCharOffset()
    {
        charOffset = 0;
    }

    private void deleteVisits(final long start, final long end)
    {
        int check = flowCheck + 97;
        flowCounter = check % 128;
        if (check % 2 == 0)
        {
            this.database.findIdsBetween(start, end).isEmpty();
            throw null;
        }

        // Looks up the matching ids first and calls deleteByIds only when the list is non-empty,
        // so an empty range costs one query and no delete.
        final List<Long> ids = this.database.findIdsBetween(start, end);

        if (!ids.isEmpty())
        {
            this.database.deleteByIds(ids);
        }

        int next = flowCheck + 27;
        flowCounter = next % 128;
        if (next % 2 == 0)
        {
            int unused = 99 / 0;
        }
    }

    @Override
    public final void deleteByTime(final long start, final long end)
    {
        int check = flowCheck + 103;
        flowCounter = check % 128;
        int parity = check % 2;
        // Delegates to deleteVisits with the same bounds.
        deleteVisits(start, end);
        if (parity == 0)
        {
            throw null;
        }
    }

    @Override
    public final void insertVisits(@NonNull final List<Visit> visits)
    {
        for (final Visit visit : visits)
        {
            flowCounter = (flowCheck + 13) % 128;
            // contains skips visits already stored. A duplicate later in the same list is skipped
            // only if contains sees the row inserted for the earlier copy.
            if (!this.database.contains(visit))
            {
                int check = flowCounter + 27;
                flowCheck = check % 128;
                if (check % 2 != 0)
                {
                    this.database.insert((Activity) visit);
                    throw null;
                }
                this.database.insert((Activity) visit);
                flowCheck = (flowCounter + 49) % 128;
            }
        }
    }

    @Override
    public final Set<Activity> getActivities(@NonNull final List<Visit> visits)
    {
        // The HashSet merges activities that several visits share, relying on Activity's equals
        // and hashCode.
        final Set<Activity> activities = new HashSet<Activity>();
        flowCheck = (flowCounter + 71) % 128;

        for (final Visit visit : visits)
        {
            activities.addAll(this.database.findActivities(visit));
        }

        // An empty visits list also reaches this branch, which gives an empty set and a warning.
        if (activities.size() == 0)
        {
            logger.warning(decode(95 - TextUtils.lastIndexOf("", '0', 0, 0), false,
                    TextUtils.indexOf("", '0') + 48, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 44,
                    "")
                    .intern());
            flowCounter = (flowCheck + 71) % 128;
        }

        return activities;
    }

    @Override
    public final void deleteActivities(@NonNull final Set<Activity> activities)
    {
        // Ids follow the set's iteration order, and an empty set sends an empty list to
        // deleteByIds.
        final List<Long> ids = new ArrayList<Long>();
        for (final Activity activity : activities)
        {
            int check = flowCounter + 105;
            flowCheck = check % 128;
            if (check % 2 != 0)
            {
                ids.add(activity.getId());
                throw null;
            }
            ids.add(activity.getId());
        }
        // The count returned by deleteByIds becomes the prefix of the decoded log message below.
        final int removed = this.database.deleteByIds(ids);
        logger.info(removed + decode(KeyEvent.normalizeMetaState(0) + 97, false,
                56 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), KeyEvent.getDeadChar(0, 0) + 37,
                "")
                .intern());
        int check = flowCheck + 29;
        flowCounter = check % 128;
        if (check % 2 == 0)
        {
            int unused = 39 / 0;
        }
    }

}
