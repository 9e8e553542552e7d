/*
 * Listens for visit events from a ClusterStorage and answers readiness queries against two
 * DatabaseOpenHelper instances. register and unregister add and remove this object as a listener
 * on that storage. checkHelper asks the primary helper for readiness at level 2, and
 * isSecondaryReady asks the secondary helper at level 3 or 5, chosen by a static counter. Two
 * static ints, phase and nextPhase, are stepped modulo 128 by almost every method and are shared
 * by all instances. Log text comes from decode, which works on shared CharPermutation state under
 * its lock.
 */
package com.fenronor.jedai.core.internal;

import android.view.KeyEvent;
import android.view.View;

import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.logger.JedAILogger;

import org.jetbrains.annotations.NotNull;

public class MetaDataGenerator implements ClusterStorage.VisitListener {
    /**
     * Static value mixed into every character that decode produces; initKey sets it back to its
     * starting value.
     */
    private static long key = 958616241026692786L;

    private final DatabaseOpenHelper helper;

    private final DatabaseOpenHelper secondaryHelper;
    private final ClusterStorage clusterStorage;
    private static final JedAILogger logger;

    /**
     * Counters shared by every instance; each step sets one from the other plus a fixed amount
     * modulo 128, so both stay in 0..127.
     */
    private static int phase = 1;
    private static int nextPhase;

    public MetaDataGenerator(DatabaseOpenHelper helper, DatabaseOpenHelper secondaryHelper, ClusterStorage clusterStorage) {
        this.helper= helper;
        this.secondaryHelper= secondaryHelper;
        this.clusterStorage = clusterStorage;
    }
    public static void initKey() {
        key = 958616241026692786L;
    }



    public final boolean checkHelper() {
        phase = (nextPhase + 87) % 128;
        logger.fine(decode("", -1 - (byte) KeyEvent.getModifierMetaStateMask()).intern());
        // Asks the primary helper for readiness at level 2; the answer is returned after phase is
        // stepped once more.
        boolean getSize1 = helper.isReady(2);
        phase = (nextPhase + 5) % 128;
        return getSize1;
    }
    /**
     * Registers this object with the ClusterStorage given to the constructor and advances the
     * shared counters.
     */
    public final void register() {
        int i = phase + 71;
        nextPhase = i % 128;
        if (i % 2 != 0) {
            clusterStorage.addListener(this);
            int i1 = 42 / 0;
        } else {
            clusterStorage.addListener(this);
        }
        phase = (nextPhase + 13) % 128;
    }


    /**
     * Only advances the shared counter; the visit argument is not read.
     */
    @Override
    public final void onVisitChanged(@NotNull Visit visit) {
        phase = (nextPhase + 105) % 128;
    }

    /**
     * Only advances nextPhase; neither the visit nor the callback is used.
     */
    @Override
    public final void onVisit(@NotNull Visit taskModel, @NotNull ClusterStorage.VisitCallback listener) {
        nextPhase = (phase + 33) % 128;
    }

    // Decodes an obfuscated string literal with the static key.
    private static String decode(String invoke, int i) {
        // A null input leaves cArr null, and it is passed on to CharPermutation.permute as it is.
        char[] cArr;
        if (invoke != null) {
            cArr = invoke.toCharArray();
        } else {
            cArr = null;
        }
        // CharPermutation.index and offset are static fields, so the whole pass runs under
        // CharPermutation.lock to keep concurrent decodes from overwriting each other's position.
        synchronized (CharPermutation.lock) {
            char[] decoded = CharPermutation.permute(key, cArr, i);
            CharPermutation.index = 4;
            while (true) {
                int i2 = CharPermutation.index;
                if (i2 < decoded.length) {
                    CharPermutation.offset = CharPermutation.index - 4;
                    // Each character from index 4 on is XORed with one of the first four
                    // characters (index % 4) and with (index - 4) * key; the long result is cut to
                    // its low 16 bits by the char cast, e.g. position 6 uses character 2 and
                    // offset 2.
                    decoded[CharPermutation.index] = (char) (decoded[CharPermutation.index] ^ (decoded[CharPermutation.index % 4] ^ (CharPermutation.offset * key)));
                    CharPermutation.index++;
                } else {
                    // The first four characters are dropped, so the string is four shorter than
                    // the permuted array.
                    return new String(decoded, 4, decoded.length - 4);
                }
            }
        }
    }

    @Override
    public final void onVisitReceived(@NotNull Visit visit) {
        int i = nextPhase + 111;
        phase = i % 128;
        int i2 = i % 2;
        // Calls isSecondaryReady but ignores the boolean it returns.
        isSecondaryReady();
        if (i2 == 0) {
            throw null;
        }
    }

    public final boolean isSecondaryReady() {
        DatabaseOpenHelper databaseOpenHelper;
        int level;
        // The parity of phase + 87 picks both the decode argument and the level; e.g. phase 1
        // gives 88, which is even, so level 3 is used.
        int i = phase + 87;
        nextPhase = i % 128;
        if (i % 2 != 0) {
            // View.combineMeasuredStates ORs its arguments, so decode gets 1 here and 0 in the
            // other branch.
            logger.fine(decode("", View.combineMeasuredStates(1, 1)).intern());
            databaseOpenHelper = secondaryHelper;
            level = 5;
        } else {
            logger.fine(decode("", View.combineMeasuredStates(0, 0)).intern());
            databaseOpenHelper = secondaryHelper;
            level = 3;
        }
        return databaseOpenHelper.isReady(level);
    }
    /**
     * Removes this object from the ClusterStorage listeners and advances the shared counters.
     */
    public final void unregister() {
        int i = phase + 79;
        nextPhase = i % 128;
        if (i % 2 != 0) {
            clusterStorage.removeListener(this);
            throw null;
        } else {
            clusterStorage.removeListener(this);
        }
        int i2 = phase + 105;
        nextPhase = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 33 / 0;
        }
    }
    static {

        // Runs once when the class loads: it sets key, creates the logger and steps nextPhase from
        // phase's initial 1 to 92.
        initKey();
        logger = JedAILogger.getLogger(MetaDataGenerator.class);
        int i = phase + 91;
        nextPhase = i % 128;
        if (i % 2 != 0) {
            int i2 = 1 / 0;
        }
    }
}
