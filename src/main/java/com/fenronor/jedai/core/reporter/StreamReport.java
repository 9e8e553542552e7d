/*
 * Describes an upload of one file's contents as a report. The constructors pass the base URL and
 * gzip choice to BaseReport and keep the file path, and createRequest turns them into a
 * FileStreamRequest with the base class's headers applied. The static helpers build File objects
 * for report locations. Each formats a pattern, decoded from a shared character table, with the
 * app's files directory, a caller folder path, and either a timestamp or a fixed decoded name.
 */
package com.fenronor.jedai.core.reporter;

import android.content.Context;

import com.fenronor.jedai.core.internal.BaseReport;
import com.fenronor.jedai.core.internal.IntHolder;
import com.fenronor.jedai.core.network.BaseRequest;
import com.fenronor.jedai.core.network.FileStreamRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StreamReport extends BaseReport {

    private static final String FORMAT = "";
    /**
     * Shared by every instance and static method, and updated modulo 128, so after any update it
     * stays within 0 to 127.
     */
    private static int sBranchCounter = 1;
    private static int sBranchState;
    /**
     * Packed source characters that decode slices from; it is read only while holding
     * IntHolder.LOCK.
     */
    private static char[] sEncodedChars = {};
    /**
     * Fixed at construction; createRequest hands it unchanged to FileStreamRequest, and
     * getFilePath returns it.
     */
    private final String mFilePath;

    /**
     *
     * @param baseUrl report base URL
     * @param filePath stream file path we want to upload without gzip compression
     */
    public StreamReport(String baseUrl, String filePath) {
        // Delegates with gzip off, so the file is sent uncompressed.
        this(baseUrl, filePath, false);
    }

    /**
     * @param baseUrl report base URL
     * @param filePath stream file path we want to upload with or without gzip compression
     * @param useGzipCompression perform gzip compression
     */
    public StreamReport(String baseUrl, String filePath, boolean useGzipCompression) {
        super(baseUrl, useGzipCompression);
        mFilePath = filePath;
    }

    // Decodes a string from the packed character table.
    private static String decode(int[] params, String flags, boolean reverse) {
        // Any failure, such as an index outside params or the table, is rethrown unchanged through
        // sneakyThrow rather than wrapped.
        try {
            // A null flags value skips the unpacking step below.
            byte[] flagBytes = flags != null ? flags.getBytes("") : null;
            String result;
            // IntHolder.index is a shared static loop cursor, so the whole decode runs under
            // IntHolder.LOCK; two decodes running at once would otherwise move each other's
            // position.
            synchronized (IntHolder.LOCK) {
                // params needs at least four ints: a start in sEncodedChars, a count, a value
                // subtracted from every char, and a left-rotation amount.
                int offset = params[0];
                int length = params[1];
                int delta = params[2];
                int rotation = params[3];
                char[] source = sEncodedChars;
                char[] chars = new char[length];
                // Only the slice is copied, so later steps never alter the shared table.
                System.arraycopy(source, offset, chars, 0, length);
                if (flagBytes != null) {
                    char[] unpacked = new char[length];
                    IntHolder.index = 0;
                    char previous = '\0';
                    // Each output char is twice the input char, plus 1 when its flag byte is 1,
                    // minus the previous output char, with '\0' before the first; for example,
                    // inputs 3 and 4 with flags 1 and 0 give 7, then 8 - 7 = 1. flagBytes must
                    // have at least length entries.
                    while (true) {
                        int index = IntHolder.index;
                        if (index >= length) {
                            break;
                        }
                        if (flagBytes[index] == 1) {
                            unpacked[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            unpacked[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = unpacked[index];
                        index++;
                        IntHolder.index = index;
                    }
                    chars = unpacked;
                }
                // This rotates left: with length 5 and rotation 2, "abcde" becomes "cdeab". A
                // rotation larger than length makes remainder negative and the copy throws.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int remainder = length - rotation;
                    System.arraycopy(copy, 0, chars, remainder, rotation);
                    System.arraycopy(copy, rotation, chars, 0, remainder);
                }
                // Reversal runs after rotation, so swapping these two steps would give a different
                // string.
                if (reverse) {
                    char[] reversed = new char[length];
                    IntHolder.index = 0;
                    while (true) {
                        int index = IntHolder.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        IntHolder.index = index;
                    }
                    chars = reversed;
                }
                // params[2] is subtracted last, and char arithmetic wraps modulo 65536.
                if (delta > 0) {
                    IntHolder.index = 0;
                    while (true) {
                        int index = IntHolder.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= params[2];
                        index++;
                        IntHolder.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public BaseRequest createRequest() {
        // mUrl and mUseGzip are the values the constructor passed to BaseReport.
        FileStreamRequest fileStreamRequest = new FileStreamRequest(mUrl, mFilePath, mUseGzip);
        updateHeaders(fileStreamRequest);
        sBranchState = (sBranchCounter + 67) % 128;
        return fileStreamRequest;
    }

    public String getFilePath() {
        int state = sBranchState = (sBranchCounter + 37) % 128;
        String filePath = mFilePath;
        sBranchCounter = (state + 91) % 128;
        return filePath;
    }

    public static File createReportFile(Context context, String folderPath) {
        // The pattern receives the files directory, folderPath and the getDateString timestamp, in
        // that order; Locale.ENGLISH keeps number formatting independent of the device locale.
        String reportPath = String.format(Locale.ENGLISH,
                decode(new int[]{}, "", false).intern(),
                context.getFilesDir(), folderPath, getDateString());
        File file = new File(reportPath);
        int next = sBranchState + 117;
        sBranchCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return file;
    }

    private static String getDateString() {
        Date date = new Date();
        // A new SimpleDateFormat per call means this class, which is not thread-safe, is never
        // shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(decode(new int[]{},
                "", false).intern(), Locale.ENGLISH);
        String dateString = sdf.format(date);
        sBranchCounter = (sBranchState + 5) % 128;
        return dateString;
    }

    public static File createHistoricalEventsReportFile(Context context, String folderPath) {
        // Unlike createReportFile, the last argument is a second decoded constant rather than a
        // timestamp, so the same folder always yields the same path.
        String reportPath = String.format(Locale.ENGLISH,
                decode(new int[]{}, "", false).intern(),
                context.getFilesDir(), folderPath,
                decode(new int[]{}, "", false).intern());
        File file = new File(reportPath);
        int next = sBranchState + 109;
        sBranchCounter = next % 128;
        if (next % 2 == 0) {
            int divisionResult = 75 / 0;
        }
        return file;
    }

    public static File createHistoricalReportFile(Context context, String folderPath) {
        // The file name is decoded with reverse set, so it differs from the one in
        // createHistoricalEventsReportFile.
        String debugEventsFilePath = String.format(Locale.ENGLISH,
                decode(new int[]{}, "", false).intern(),
                context.getFilesDir(), folderPath,
                decode(new int[]{}, "", true).intern());
        File file = new File(debugEventsFilePath);
        sBranchState = (sBranchCounter + 19) % 128;
        return file;
    }

    public static File createHistoricalDebugReportFile(Context context, String folderPath) {
        // Uses the same pattern and name arguments as createHistoricalReportFile.
        String debugEventsFilePath = String.format(Locale.ENGLISH,
                decode(new int[]{}, "", false).intern(),
                context.getFilesDir(), folderPath,
                decode(new int[]{}, "", true).intern());
        File file = new File(debugEventsFilePath);
        sBranchState = (sBranchCounter + 85) % 128;
        return file;
    }

    /**
     * Casts to a type parameter, which is unchecked at run time, so the original Throwable
     * propagates unchanged, checked or not, without a throws clause. It never returns, and the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
