/*
 * A request subclass that carries a string body and stores it alongside the base request's values.
 * toContentValues writes the body under a column name from decrypt, and fromCursor reads it back
 * from that column before the base class fills in the rest. getRequestType also uses decrypt.
 * decrypt reads a source in reverse, looks each value up in CHAR_ARRAY and subtracts CHAR. The
 * static block sets both flags to true, so decrypt takes its byte path.
 */
package com.fenronor.jedai.core.network;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.internal.IntValues;

import org.json.JSONException;

/**
 * A request using the {@link #POST} method that carries a body.
 */
public class PostRequest extends BaseRequest {

    public static final String POST = "POST";

    @Override
    public boolean fromCursor(Cursor cursor) {
        // INTEGER starts at 0, so i is 25 and odd on the first call. The offset is then 126 plus
        // the sign of the global-action key timeout, which gives 127 for a positive timeout. The
        // even branch uses 0.
        int i = INTEGER + 25;
        INTEGER1 = i % 128;
        int c;
        if (i % 2 == 0) {
            ViewConfiguration.getGlobalActionKeyTimeout();
            c = 0;
        } else {
            long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
            c = (timeout < 0L ? -1 : (timeout == 0L ? 0 : 1)) + 126;
        }
        // The body is read before super.fromCursor. getColumnIndexOrThrow throws
        // IllegalArgumentException if the column is absent, so a cursor without it fails here.
        this.mBody = cursor.getString(cursor.getColumnIndexOrThrow(decrypt("", null, null, c).intern()));
        // The base class's result is returned unchanged. This method adds no check of its own on
        // the body it read.
        boolean fromCursor = super.fromCursor(cursor);
        INTEGER1 = (INTEGER + 1) % 128;
        return fromCursor;
    }

    /**
     * Returns null if no body was set or restored.
     */
    public String getBody() {
        String str = this.mBody;
        int i = INTEGER + 43;
        INTEGER1 = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return str;
    }

    @Override
    public String getRequestType() {
        INTEGER1 = (INTEGER + 99) % 128;
        // getKeyRepeatTimeout() >> 16 is 0 for timeouts below 65536, which makes the offset 127.
        String intern = decrypt("", null, null, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127).intern();
        int i = INTEGER + 61;
        INTEGER1 = i % 128;
        if (i % 2 != 0) {
            return intern;
        }
        int i2 = 31 / 0;
        return intern;
    }

    private String mBody;

    /**
     * Sets the body of the request.
     */
    public void setBody(String str) {
        // Stores the value as given, with no null check. Any value is later persisted by
        // toContentValues.
        this.mBody = str;
        int i = INTEGER + 91;
        INTEGER1 = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Adds the body to the values stored for this request.
     */
    @Override
    public ContentValues toContentValues() throws JSONException {
        // Both branches call super.toContentValues and differ only in the decode offset. The even
        // branch uses 109 >>> (touch slop / 17), and the odd branch uses (touch slop >> 8) + 127,
        // which is 127 for slops under 256. INTEGER starts at 0, so the first call takes the odd
        // branch.
        int i = INTEGER + 5;
        INTEGER1 = i % 128;
        ContentValues contentValues = null;
        int c = 0;
        if (i % 2 == 0) {
            contentValues = super.toContentValues();
            c = 109 >>> (ViewConfiguration.getWindowTouchSlop() / 17);
        } else {
            contentValues = super.toContentValues();
            c = (ViewConfiguration.getWindowTouchSlop() >> 8) + 127;
        }
        // The value comes from getBody() rather than the field directly, so the same counter
        // update as any getBody call happens here.
        contentValues.put(decrypt("", null, null, c).intern(), getBody());
        INTEGER1 = (INTEGER + 9) % 128;
        return contentValues;
    }

    /**
     * INTEGER and INTEGER1 are static counters that each method updates modulo 128 and shares
     * across all instances.
     */
    private static int INTEGER;
    private static int INTEGER1 = 1;

    public PostRequest() {
    }

    private static char[] CHAR_ARRAY;
    private static int CHAR;
    private static boolean CHAR_1;
    private static boolean CHAR_2;

    public PostRequest(String str) {
        super(str);
    }

    @Override
    public void clean() {
        int i = INTEGER1 + 37;
        INTEGER = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * Decodes an obfuscated string by looking up its reversed bytes, chars or ints in {@link #CHAR_ARRAY}.
     */
    private static String decrypt(String ISO88591, String UCS2, int[] iArr, int INTEGER) {
        // The source is chosen by flag: CHAR_2 uses the ISO-8859-1 bytes of the first argument,
        // CHAR_1 otherwise uses the second argument's chars, and if neither flag is set the int
        // array is used. The chosen source must be non-null. Output position p comes from
        // source[length - 1 - p], so the result is built in reverse order.
        String str;
        try {
            char[] charArray = UCS2 != null ? UCS2.toCharArray() : (char[]) null;
            // The charset-name overload declares UnsupportedEncodingException. That exception and
            // any other throwable are caught below and passed on through rethrow.
            byte[] bytes = ISO88591 != null ? ISO88591.getBytes("ISO-8859-1") : (byte[]) null;
            // IntValues.length and IntValues.index are shared fields, so the lock keeps concurrent
            // decodes from interleaving their loops.
            synchronized (IntValues.LOCK) {
                char[] cArr = CHAR_ARRAY;
                int i = CHAR;
                if (CHAR_2) {
                    IntValues.length = bytes.length;
                    char[] cArr2 = new char[IntValues.length];
                    IntValues.index = 0;
                    while (IntValues.index < IntValues.length) {
                        int position = IntValues.index;
                        // For example, with three bytes, position 0 reads bytes[2] and position 2
                        // reads bytes[0]. Java bytes are signed, so values from 0x80 upward are
                        // negative before the offset is added.
                        cArr2[position] = ((char) (cArr[bytes[((IntValues.length - 1) - IntValues.index)] + INTEGER] - i));
                        int next = IntValues.index;
                        IntValues.index = next + 1;
                    }
                    str = new String(cArr2);
                } else if (CHAR_1) {
                    IntValues.length = charArray.length;
                    char[] cArr3 = new char[IntValues.length];
                    IntValues.index = 0;
                    while (IntValues.index < IntValues.length) {
                        int position = IntValues.index;
                        cArr3[position] = ((char) (cArr[charArray[((IntValues.length - 1) - IntValues.index)] - INTEGER] - i));
                        int next = IntValues.index;
                        IntValues.index = next + 1;
                    }
                    str = new String(cArr3);
                } else {
                    IntValues.length = iArr.length;
                    char[] cArr4 = new char[IntValues.length];
                    IntValues.index = 0;
                    while (IntValues.index < IntValues.length) {
                        int position = IntValues.index;
                        cArr4[position] = ((char) (cArr[iArr[((IntValues.length - 1) - IntValues.index)] - INTEGER] - i));
                        int next = IntValues.index;
                        IntValues.index = next + 1;
                    }
                    str = new String(cArr4);
                }
            }
            return str;
        } catch (Throwable th) {
            // The caught throwable leaves unchanged and unwrapped, including checked exceptions.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so any throwable can be thrown without a throws
        // clause. The RuntimeException return type lets callers write `throw rethrow(th)` so the
        // compiler sees that the path ends there.
        throw (T) th;
    }

    static {
        // This block sits last in the class and runs after the field initializers above it.
        // CHAR_ARRAY has no initializer, so its value comes from here.
        CHAR_ARRAY = new char[]{};
        // This amount is subtracted from every looked-up character in all three decode paths.
        CHAR = 261;
        // With both flags true, decrypt always takes the byte path. The char and int paths run
        // only if these values change.
        CHAR_1 = true;
        CHAR_2 = true;
    }
}
