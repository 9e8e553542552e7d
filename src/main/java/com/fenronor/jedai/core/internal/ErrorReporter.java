/*
 * Records failures. Each public entry point logs the throwable, writes its stack trace to a shared
 * trace writer and counts the event with the debug collector. It then builds an ErrorReportData,
 * which the transition event stores. onFailure always tries to store the report, while
 * reportFailure stores and then flushes only when the error-report config is active and the
 * sampling check passes. The logger, the trace writer and the character table are static and are
 * set once in the static initializer, so all instances share them.
 */
package com.fenronor.jedai.core.internal;

import android.util.Log;

import com.fenronor.jedai.common.config.JedAISDKConfig;

import java.io.IOException;

public class ErrorReporter {
    /**
     * Static counters shared by all instances; each assignment reduces a non-negative sum modulo
     * 128, so they stay within 0 to 127.
     */
    private static int counterA;
    private static int counterB = 1;
    /**
     * Table that decode copies from; it must be filled before the first decode call.
     */
    private static char[] encodedChars;
    /**
     * Looked up once by file id in the static block and shared by every instance for stack-trace
     * output.
     */
    private static final TraceLog.Writer traceWriter;
    private static final com.fenronor.jedai.core.logger.JedAILogger logger;
    private final com.fenronor.jedai.core.common.DeviceProperties deviceProperties;
    private final ReportContext orientationCallback;
    private final BatteryModeStateReceiver batteryReceiver;
    private final com.fenronor.jedai.core.debug_report.DebugEventCollector debugEvents;
    private final ActivityTransitionEvent transitionEvent;

    static {
        // Must run first, because the decode call a few lines down copies from encodedChars.
        initEncodedChars();
        logger = com.fenronor.jedai.core.logger.JedAILogger.getLogger(ErrorReporter.class);
        String fileId = decode(new int[0], "", true).intern();
        // Creates the shared registry on first use so that getWriter below has an instance to
        // call.
        if (TraceWriterRegistry.instance == null) {
            TraceWriterRegistry.instance = new TraceWriterRegistry();
            counterA = (counterB + 121) % 128;
        }
        traceWriter = TraceWriterRegistry.instance.getWriter(fileId);
        int i = counterB + 17;
        counterA = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static void initEncodedChars() {
        encodedChars = new char[]{};
    }

    public ErrorReporter(ActivityTransitionEvent activityTransitionEvent, ReportContext reportContext, com.fenronor.jedai.core.common.DeviceProperties deviceProperties, BatteryModeStateReceiver batteryModeStateReceiver, com.fenronor.jedai.core.debug_report.DebugEventCollector debugEventCollector) {
        this.transitionEvent = activityTransitionEvent;
        this.deviceProperties = deviceProperties;
        // The transition event is flushed once during construction, before the remaining fields
        // are assigned.
        activityTransitionEvent.flush();
        this.batteryReceiver = batteryModeStateReceiver;
        this.orientationCallback = reportContext;
        this.debugEvents = debugEventCollector;
    }

    /**
     * Wraps the throwable, kind and flag in an ErrorReportData built from the report context and
     * device properties, then stores it with false as the second argument. An IOException is
     * printed and ends the method, so callers never see a failed store.
     */
    private void sendError(Throwable th, ErrorReportData.Kind kind, boolean flag) {
        ErrorReportData puttyParams = new ErrorReportData(this.orientationCallback, this.deviceProperties);
        puttyParams.setError(th, kind, flag);
        try {
            this.transitionEvent.store(puttyParams, false);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        int i = counterB + 1;
        counterA = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * Reports every failure without consulting isReportingEnabled: it stores with Kind.DEFAULT and
     * flag false, and it does not flush.
     */
    public final void onFailure(Throwable th) {
        counterA = (counterB + 73) % 128;
        logger.error(th, decode(new int[0], "", true).intern());
        traceWriter.write(Log.getStackTraceString(th));
        this.debugEvents.onCountableEvent(decode(new int[0], "", false).intern());
        sendError(th, ErrorReportData.Kind.DEFAULT, false);
        counterA = (counterB + 121) % 128;
    }

    /**
     * Reports only sampled failures: it logs the throwable with its kind, then logs whether
     * reporting is enabled, and stores with flag true only when isReportingEnabled returns true.
     */
    public final void reportFailure(Throwable th, ErrorReportData.Kind kind) {
        counterB = (counterA + 65) % 128;
        com.fenronor.jedai.core.logger.JedAILogger jedAILogger = logger;
        jedAILogger.error(th, decode(new int[0], null, true).intern(), kind);
        traceWriter.write(Log.getStackTraceString(th));
        // isReportingEnabled is evaluated here and again at the gate below, so the logged value
        // and the decision come from separate calls.
        jedAILogger.error(decode(new int[0], "", false).intern(), Boolean.valueOf(isReportingEnabled()));
        this.debugEvents.onCountableEvent(decode(new int[0], "", true).intern());
        if (isReportingEnabled()) {
            sendError(th, kind, true);
            // Runs after sendError, so the flush comes once the new report has been handed to
            // store.
            this.transitionEvent.flush();
        }
        int i = counterB + 109;
        counterA = i % 128;
        if (i % 2 != 0) {
            int unused = 88 / 0;
        }
    }

    /**
     * Reads the error-report section from the config held by the battery receiver. It returns true
     * only if that section is active and the tag's percentile is below the configured percentage.
     * For example, with a percentage of 25, a percentile of 10 gives true, a percentile of 25
     * gives false, and an inactive section gives false whatever the percentile.
     */
    private boolean isReportingEnabled() {
        JedAISDKConfig.FenronorDefaultConfig.Report.ErrorReport errorReport = this.batteryReceiver.getConfig().getFenronorDefaultConfig().getReport().getErrorReport();
        if (errorReport.getActive()) {
            ReportContext reportContext = this.orientationCallback;
            int percentage = errorReport.getPercentage();
            String tagKey = decode(new int[0], "", true).intern();
            // Reports are sampled: the tag's percentile must be below the configured percentage.
            if (ReportContext.toPercentile(reportContext.reportTags.getReportTag(tagKey)) < percentage) {
                int counter = counterB;
                counterA = (counter + 45) % 128;
                int i = counter + 71;
                counterA = i % 128;
                return true;
            }
        }
        return false;
    }

    // Decodes an obfuscated string from the encoded character table.
    private static String decode(int[] params, String key, boolean reverse) {
        // params holds offset, length, delta and rotation. The method copies length chars from
        // offset and then applies, in this fixed order, key chaining, rotation, reversal and delta
        // subtraction.
        try {
            byte[] keyBytes = key != null ? key.getBytes("") : null;
            // IntHolder.value is a static loop index that both decode methods share, so this lock
            // stops concurrent calls from overwriting each other's position.
            synchronized (IntHolder.lock) {
                int offset = params[0];
                int length = params[1];
                int delta = params[2];
                int rotation = params[3];
                char[] source = encodedChars;
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                // Each output char is twice the input char, plus one where the key byte is 1,
                // minus the previous output char, so every char depends on the one before it;
                // keyBytes must be at least length long.
                if (keyBytes != null) {
                    char[] buffer = new char[length];
                    IntHolder.value = 0;
                    char previous = 0;
                    while (IntHolder.value < length) {
                        if (keyBytes[IntHolder.value] == 1) {
                            buffer[IntHolder.value] = (char) (((chars[IntHolder.value] << 1) + 1) - previous);
                        } else {
                            buffer[IntHolder.value] = (char) ((chars[IntHolder.value] << 1) - previous);
                        }
                        previous = buffer[IntHolder.value];
                        IntHolder.value++;
                    }
                    chars = buffer;
                }
                // Rotates left by rotation places: "abcde" with rotation 2 becomes "cdeab".
                if (rotation > 0) {
                    char[] buffer = new char[length];
                    System.arraycopy(chars, 0, buffer, 0, length);
                    System.arraycopy(buffer, 0, chars, length - rotation, rotation);
                    System.arraycopy(buffer, rotation, chars, 0, (length - rotation) + 0);
                }
                if (reverse) {
                    char[] buffer = new char[length];
                    IntHolder.value = 0;
                    while (IntHolder.value < length) {
                        buffer[IntHolder.value] = chars[(length - IntHolder.value) - 1];
                        IntHolder.value++;
                    }
                    chars = buffer;
                }
                // Subtracts delta from every char; for example, delta 3 turns 'd' into 'a'.
                if (delta > 0) {
                    IntHolder.value = 0;
                    while (IntHolder.value < length) {
                        chars[IntHolder.value] = (char) (chars[IntHolder.value] - params[2]);
                        IntHolder.value++;
                    }
                }
                return new String(chars);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The unchecked cast to T lets checked exceptions pass through without being wrapped, and the
     * return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
