package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;

import java.io.IOException;

public final class DiagnosticsWriter {

    private static int stateB = 1;

    private static int stateA;

    private static int offset = 45;

    private static boolean useBytes = true;

    private static boolean useChars = true;

    private static char[] table = {};

    private static long key = 1961422871521330041L;

    private final DeviceProperties deviceProperties;

    private final SystemTime systemTime;

    // Decodes a string by looking its chars up, in reverse order, in the lookup table.
    private static String decode(String byteText, String charText, int[] intValues, int delta) {
        try {
            char[] chars = charText != null ? charText.toCharArray() : null;
            byte[] bytes = byteText != null ? byteText.getBytes("") : null;
            synchronized (IntValues.LOCK) {
                char[] table = DiagnosticsWriter.table;
                int key = offset;
                int position;
                int last;
                if (useBytes) {
                    IntValues.size = bytes.length;
                    char[] array = new char[IntValues.size];
                    IntValues.index = 0;
                    while (IntValues.index < IntValues.size) {
                        position = IntValues.index;
                        last = IntValues.size - 1;
                        int current = IntValues.index;
                        array[position] = (char) (table[bytes[last - current] + delta] - key);
                        IntValues.index = current + 1;
                    }
                    return new String(array);
                }
                if (useChars) {
                    IntValues.size = chars.length;
                    char[] array = new char[IntValues.size];
                    IntValues.index = 0;
                    while (IntValues.index < IntValues.size) {
                        position = IntValues.index;
                        last = IntValues.size - 1;
                        int current = IntValues.index;
                        array[position] = (char) (table[chars[last - current] - delta] - key);
                        IntValues.index = current + 1;
                    }
                    return new String(array);
                }
                IntValues.size = intValues.length;
                char[] array = new char[IntValues.size];
                IntValues.index = 0;
                while (IntValues.index < IntValues.size) {
                    position = IntValues.index;
                    last = IntValues.size - 1;
                    int current = IntValues.index;
                    array[position] = (char) (table[intValues[last - current] - delta] - key);
                    IntValues.index = current + 1;
                }
                return new String(array);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Xor-masks each char with its index times the seed and the key.
    private static String mask(String text, int seed) {
        char[] array = text != null ? text.toCharArray() : null;
        synchronized (IntConstants.LOCK) {
            IntConstants.multiplier = seed;
            char[] result = new char[array.length];
            IntConstants.index = 0;
            while (IntConstants.index < array.length) {
                int position = IntConstants.index;
                result[position] = (char) (int) (array[position] ^ IntConstants.multiplier * position ^ key);
                IntConstants.index += 1;
            }
            return new String(result);
        }
    }

    public final void write(JsonWriter writer) throws java.io.IOException, IllegalStateException {
        stateB = (stateA + 39) % 128;
        String apiKey = com.fenronor.jedai.core.api.JedAI.getApiKey();
        if (TextUtils.isEmpty(apiKey)) {
            throw new IllegalStateException(mask("", 65309 - Gravity.getAbsoluteGravity(0, 0)).intern());
        }
        long threadTime = SystemClock.currentThreadTimeMillis();
        writer.name(mask("", 21164 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)).intern())
                .value(systemTime.currentTimeMillis());
        writer.name(decode("", null, null, (ViewConfiguration.getLongPressTimeout() >> 16) + 127).intern())
                .value(deviceProperties.getDeviceId());
        writer.name(mask("", 449 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern())
                .value(deviceProperties.getOsVersion());
        writer.name(mask("", (ViewConfiguration.getScrollDefaultDelay() >> 16) + 54983).intern())
                .value(deviceProperties.getSdkVersion());
        writer.name(mask("", TextUtils.lastIndexOf("", '0', 0) + 49104).intern())
                .value(apiKey);
        writer.name(decode("", null, null, 127 - TextUtils.getTrimmedLength("")).intern())
                .value(deviceProperties.getManufacturer());
        writer.name(decode("", null, null, 127 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())
                .value(deviceProperties.getModel());
        writer.name(decode("", null, null, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127).intern())
                .value(deviceProperties.getAppVersion());
        writer.name(decode("", null, null, 127 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())
                .value(deviceProperties.getPackageName());
        writer.name(decode("", null, null, Color.blue(0) + 127).intern())
                .value(decode("", null, null, TextUtils.lastIndexOf("", '0') + 128).intern());
        int next = stateB + 25;
        stateA = next % 128;
        if (next % 2 != 0) {
            int unused = 19 / 0;
        }
    }

    public DiagnosticsWriter(DeviceProperties deviceProperties, SystemTime systemTime) {
        this.deviceProperties = deviceProperties;
        this.systemTime = systemTime;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
