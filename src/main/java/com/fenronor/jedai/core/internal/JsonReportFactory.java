/*
 * Builds a JSON report and wraps it in a JsonReport aimed at a URL made from the config base URL.
 * generate() reads metadata from the config, writes a nested object with a version string and
 * build number, then device id, API key, platform, OS version and a report tag. Field names, the
 * log text and the URL format come from decodeMessage and mapCommand, which decode through a
 * static key and seed under locks owned by CharPermutation and IntTables. The static index and
 * tagCounter are updated from each other modulo 128 by the static block, getId and generate, so
 * they are shared by every instance and thread.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.JedAIUrlFactory;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.JsonReport;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

public class JsonReportFactory implements IReportFactory {
    private final BatteryModeStateReceiver configProvider;
    private final JedAIUrlFactory urlFactory;
    private final DeviceProperties deviceProperties;
    private final ReportIDCreator reportIdCreator;

    private static final JedAILogger logger;
    private static int index;

    private static int tagCounter;

    private static long seed;
    private static int[] emptyKey;

    static {
        // Runs once at class load: tagCounter still holds its default 0 at the last step, so index
        // ends as (0 + 119) % 128 = 119.
        index = 1;
        initState();
        logger = JedAILogger.getLogger(JsonReportFactory.class);
        index = (tagCounter + 119) % 128;
    }

    public JsonReportFactory(BatteryModeStateReceiver config, JedAIUrlFactory urlFactory, DeviceProperties deviceProperties, ReportIDCreator reportIdCreator) {
        this.configProvider = config;
        this.urlFactory = urlFactory;
        this.deviceProperties = deviceProperties;
        this.reportIdCreator = reportIdCreator;
    }

    @Override
    public Report generate() {
        // getId() is called while building this log line, so tagCounter is changed before the
        // report is written.
        logger.fine(new StringBuilder()
                .append(mapCommand(new int[]{}, 26 - TextUtils.getCapsMode("", 0, 0)).intern()).append(getId()).toString());

        StringWriter out = new StringWriter();
        JsonWriter json = new JsonWriter(out);

        // The config chain is walked twice, once for each metadata value.
        String metadataVersion = configProvider.getConfig().getFenronorDefaultConfig().getMetadata().getVersion();
        int metadataBuild = configProvider.getConfig().getFenronorDefaultConfig().getMetadata().getBuild();

        float scrollFriction = ViewConfiguration.getScrollFriction();
        // The decoded length is 16, 17 or 18 depending on the sign of the scroll friction.
        if (!metadataVersion.equals(mapCommand(new int[]{}, 17 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))
                .intern())) {
            // A version that does not match the decoded text makes the build number go out as 0.
            metadataBuild = 0;
        } else {
            int counter = tagCounter + 109;
            index = counter % 128;
            if (counter % 2 == 0) {
                throw null;
            }
        }

        try {
            // Writes one outer object: a nested object holding the version text and build number,
            // then five flat fields.
            json.beginObject();

            json.name(mapCommand(new int[]{}, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 8)
                    .intern());
            json.beginObject();
            json.name(mapCommand(new int[]{}, View.getDefaultSize(0, 0) + 7).intern())
                    .value(mapCommand(new int[]{}, (ViewConfiguration.getWindowTouchSlop() >> 8) + 16).intern());
            json.name(mapCommand(new int[]{}, 5 - (ViewConfiguration.getDoubleTapTimeout() >> 16))
                    .intern()).value(metadataBuild);
            json.endObject();

            json.name(decodeMessage("", -TextUtils.indexOf("", '0', 0, 0))
                    .intern()).value(deviceProperties.getDeviceId());
            json.name(decodeMessage("", -ImageFormat.getBitsPerPixel(0))
                    .intern()).value(com.fenronor.jedai.core.api.JedAI.getApiKey());
            json.name(mapCommand(new int[]{}, TextUtils.lastIndexOf("", '0', 0) + 11)
                    .intern()).value(deviceProperties.getPlatform());

            json.name(mapCommand(new int[]{}, 10 - View.resolveSizeAndState(0, 0, 0)).intern()).value(deviceProperties.getOsVersion());

            // Only the sign of the thread time picks the decode length: negative gives -1, exactly
            // -1 gives 0, otherwise 1.
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            json.name(decodeMessage("", currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                    .intern()).value(reportIdCreator.getReportTag(mapCommand(new int[]{}, 1 - TextUtils.indexOf("", "", 0)).intern()));

            json.endObject();
        } catch (IOException e) {
            logger.error(e, decodeMessage("", 1 - (KeyEvent.getMaxKeyCode() >> 16))
                    .intern());
            // Callers get null instead of a report when writing fails.
            return null;
        }

        // Done only after the JSON is complete, so a failed write leaves tagCounter as getId set
        // it.
        tagCounter = (index + 87) % 128;
        // Locale.ENGLISH keeps the formatted URL independent of the device locale.
        String url = String.format(Locale.ENGLISH, mapCommand(new int[]{}, TextUtils.indexOf("", '0', 0) + 21)
                .intern(), urlFactory.getConfigBaseUrl());
        JsonReport report = new JsonReport(url);
        report.setData(out.toString());

        return report;
    }


    /**
     * Resets the key and seed that both decoders read; the static block calls it before anything
     * else in the class uses them.
     */
    public static void initState() {
        emptyKey = new int[]{};
        seed = 5317122843436499513L;
    }

    @Override
    public String getId() {
        // Example: with index 119 the counter is 126, tagCounter becomes 126 and the even parity
        // takes the second branch, whose length is 19 for any thread id below 2^22.
        int counter = index + 7;
        tagCounter = counter % 128;
        int parity = counter % 2;
        int[] input = {};
        return (parity != 0 ? mapCommand(input, 83 / (android.os.Process.myTid() + 107))
                : mapCommand(input, (android.os.Process.myTid() >> 22) + 19)).intern();
    }

    // Chars from index 4 on are XORed with their position's key char and the seeded offset.
    private static String decodeMessage(String str, int length) {
        // A null string passes null on to CharPermutation.permute.
        char[] input = (str != null ? str.toCharArray() : null);
        // The loop keeps its position in CharPermutation's static index and offset, so the lock
        // stops concurrent callers from corrupting each other's progress.
        synchronized (CharPermutation.LOCK) {
            char[] cArr = CharPermutation.permute(seed, input, length);
            CharPermutation.index = 4;
            while (CharPermutation.index < cArr.length) {
                CharPermutation.offset = CharPermutation.index - 4;
                int position = CharPermutation.index;
                // The char cast keeps the low 16 bits of offset * seed, so the long product can
                // overflow without effect.
                cArr[position] = (char) (int) (cArr[position] ^ cArr[position % 4]
                        ^ CharPermutation.offset * seed);
                CharPermutation.index++;
            }
            // The first four chars only serve as key material and are dropped from the result.
            return new String(cArr, 4, cArr.length - 4);
        }
    }

    // Each pair of ints is one 64-bit block run through 16 Feistel rounds with the key table.
    private static String mapCommand(int[] input, int outputLength) {
        // Every loop variable lives in IntTables' static fields, which the lock keeps private to
        // one call at a time.
        synchronized (IntTables.LOCK) {
            char[] block = new char[4];
            // Each int yields two chars, so output has twice as many chars as input has ints.
            char[] output = new char[input.length << 1];
            // Works on a copy, so any writes expandKey makes during this call do not reach the
            // shared emptyKey.
            int[] expandKey = emptyKey.clone();
            IntTables.index = 0;
            // Steps two ints at a time and reads input[position + 1], so input needs an even
            // length.
            while (IntTables.index < input.length) {
                int position = IntTables.index;
                block[0] = (char) (input[position] >> 16);
                block[1] = (char) input[position];
                block[2] = (char) (input[position + 1] >> 16);
                block[3] = (char) input[position + 1];
                IntTables.left = (block[0] << 16) + block[1];
                IntTables.right = (block[2] << 16) + block[3];
                IntTables.expandKey(expandKey);
                for (int blockCount = 0; blockCount < 16; blockCount++) {
                    IntTables.right = IntTables.mix(IntTables.left ^= expandKey[blockCount]) ^ IntTables.right;
                    int tmp = IntTables.left;
                    IntTables.left = IntTables.right;
                    IntTables.right = tmp;
                }
                // Undoes the last round's swap, then whitens with key entries 16 and 17, so the
                // key needs at least 18 entries.
                int tmp = IntTables.left;
                IntTables.left = IntTables.right;
                IntTables.right = tmp ^ expandKey[16];
                IntTables.left ^= expandKey[17];
                block[0] = (char) (IntTables.left >>> 16);
                block[1] = (char) IntTables.left;
                block[2] = (char) (IntTables.right >>> 16);
                block[3] = (char) IntTables.right;
                IntTables.expandKey(expandKey);
                // Block at int position p fills chars 2p to 2p + 3.
                int outIndex = IntTables.index << 1;
                output[outIndex] = block[0];
                output[outIndex + 1] = block[1];
                output[outIndex + 2] = block[2];
                output[outIndex + 3] = block[3];
                IntTables.index += 2;
            }
            // Only the first outputLength chars are returned; outputLength must not exceed
            // output.length.
            return new String(output, 0, outputLength);
        }
    }
}
