/*
 * Registers a fixed set of activity transitions with a manager when the task runs, and unregisters
 * them when it is verified, with both steps gated by the base task checks. The constructor builds
 * the transition list once from the activity types. execute hands that list to the manager and
 * registers it under the runner's handle, and verify unregisters the same handle and clears the
 * manager. Log messages and the tag are built at run time by decode from a static table set up by
 * the static initializer. Every method also advances the shared static counters flowCounter and
 * flowState.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.google.android.gms.location.ActivityTransition;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the activity transitions when executed and unregisters them when verified.
 */
public class ActivityTransitionTask extends BaseTask {

    private static final JedAILogger logger = JedAILogger.getLogger(ActivityTransitionTask.class.getName());

    /**
     * Subtracted from every table entry that decode reads.
     */
    private static int decodeOffset;

    /**
     * When true, decode reads its byte source and ignores the other sources. This flag is checked
     * before decodeFromChars.
     */
    private static boolean decodeFromBytes;

    /**
     * Checked only when decodeFromBytes is false; it makes decode read its char source instead of
     * the int codes.
     */
    private static boolean decodeFromChars;

    // Control-flow counters; the parity of their sums selects the branches below.
    private static int flowCounter = 1;

    /**
     * Lookup table that decode indexes after applying the shift; initDecodeTable fills it from the
     * static initializer.
     */
    private static char[] decodeTable;

    /**
     * Paired with flowCounter; each method writes one counter from the other, modulo 128, so both
     * stay in 0..127.
     */
    private static int flowState;

    static {
        // Must run first, so the table, offset and flags are set before any method can call
        // decode.
        initDecodeTable();
        flowState = (flowCounter + 19) % 128;
    }

    /**
     * Receives the transition list and the registration in execute, then the unregistration and
     * clear in verify.
     */
    private final ActivityTransitionManager manager;

    /**
     * Its handle is the key passed to both register and unregister, so both calls must use the
     * same runner.
     */
    private final CapacityRunner runner;

    private final int[] types = {};

    /**
     * Built once in the constructor and never rebuilt; it holds two entries per activity type.
     */
    private final List<ActivityTransition> transitions = new ArrayList<>();

    private final DeviceProperties deviceProperties;

    public ActivityTransitionTask(DeviceProperties deviceProperties, ActivityTransitionManager manager, CapacityRunner runner) {
        this.deviceProperties = deviceProperties;
        this.manager = manager;
        this.runner = runner;
        for (int type : types) {
            // Enter is added before exit for each type. With two types the list reads enter(a),
            // exit(a), enter(b), exit(b).
            transitions.add(new ActivityTransition.Builder()
                    .setActivityType(type)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build());

            transitions.add(new ActivityTransition.Builder()
                    .setActivityType(type)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                    .build());
        }
    }

    @Override
    public final boolean execute(@NonNull Distinguishable distinguishable) {
        flowState = (flowCounter + 55) % 128;
        // When the base check fails, nothing is registered. The result comes from the parity of
        // flowState + 45, and flowCounter is updated on the way.
        if (!super.execute(distinguishable)) {
            int i = flowState + 45;
            flowCounter = i % 128;
            return i % 2 == 0;
        }
        // The transitions are handed to the manager before registering under the runner's handle.
        manager.setTransitions(transitions);
        manager.register(runner.handle);
        logger.fine(decode("",
                null, null, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 127).intern(), getTag());
        return true;
    }

    @Override
    public final String getTag() {
        // The parity of flowCounter + 93 picks which of two shifts decode uses, so the tag depends
        // on the counter state at the time of the call.
        int i = flowCounter + 93;
        flowState = i % 128;
        String tag = decode("", null, null,
                i % 2 != 0 ? 45 >>> ViewConfiguration.getWindowTouchSlop() + 32
                : 127 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern();
        flowCounter = (flowState + 79) % 128;
        return tag;
    }

    @Override
    public final boolean verify() {
        if (!super.verify()) {
            int i = flowCounter + 9;
            flowState = i % 128;
            return i % 2 != 0;
        }
        // Unregisters the same handle that execute registered, then clears the manager's state.
        manager.unregister(runner.handle);
        manager.clear();
        logger.fine(decode("",
                null, null, TextUtils.lastIndexOf("", '0') + 128).intern(), getTag());
        flowState = (flowCounter + 43) % 128;
        return true;
    }

    @Override
    public final boolean isReady() {
        // Returns true only when activity recognition is both supported and granted.
        if (deviceProperties.isActivityRecognitionSupported()) {
            int i = flowCounter + 15;
            flowState = i % 128;
            // On odd-parity paths the method throws a NullPointerException, because `throw null`
            // raises one, instead of returning.
            if (i % 2 != 0) {
                deviceProperties.isActivityRecognitionGranted();
                throw null;
            }
            if (deviceProperties.isActivityRecognitionGranted()) {
                return true;
            }
        }
        int i = flowCounter + 119;
        flowState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return false;
    }

    // Decodes an obfuscated string by reading the lookup table in reverse order.
    private static String decode(String byteSource, String charSource, int[] codes, int shift) {
        try {
            char[] chars = (char[]) (charSource != null ? charSource.toCharArray() : charSource);
            byte[] bytes = (byte[]) (byteSource != null ? byteSource.getBytes("") : byteSource);
            String result;
            // DecodeState's length and index are shared static state, so every decode runs under
            // its lock.
            synchronized (DecodeState.lock) {
                char[] table = ActivityTransitionTask.decodeTable;
                int offset = ActivityTransitionTask.decodeOffset;
                if (decodeFromBytes) {
                    char[] decoded = new char[DecodeState.length = bytes.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        int position = DecodeState.index;
                        int last = DecodeState.length - 1;
                        int current = DecodeState.index;
                        decoded[position] = (char) (table[bytes[last - current] + shift] - offset);
                        DecodeState.index = current + 1;
                    }
                    return new String(decoded);
                }
                if (decodeFromChars) {
                    char[] decoded = new char[DecodeState.length = chars.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        int position = DecodeState.index;
                        int last = DecodeState.length - 1;
                        int current = DecodeState.index;
                        decoded[position] = (char) (table[chars[last - current] - shift] - offset);
                        DecodeState.index = current + 1;
                    }
                    return new String(decoded);
                }
                char[] decoded = new char[DecodeState.length = codes.length];
                DecodeState.index = 0;
                while (DecodeState.index < DecodeState.length) {
                    int position = DecodeState.index;
                    int last = DecodeState.length - 1;
                    int current = DecodeState.index;
                    decoded[position] = (char) (table[codes[last - current] - shift] - offset);
                    DecodeState.index = current + 1;
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets both source flags to true, so decode takes the byte path.
     */
    public static void initDecodeTable() {
        decodeOffset = 21;
        decodeFromChars = true;
        decodeTable = new char[]{};
        decodeFromBytes = true;
    }

    /**
     * Erasure turns the cast into a no-op, so checked exceptions escape without a throws clause.
     * The declared return type lets callers write `throw sneakyThrow(...)`.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
