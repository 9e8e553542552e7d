/*
 * Wraps the result of an HttpURLConnection, reading the status code, one header value kept as
 * etag, and the whole body once at construction, then handing them out through getters. The
 * two-argument constructor keeps the body as UTF-8 text and the one-argument constructor keeps it
 * as raw bytes. In both, isGzipped picks a GZIP-inflating reader or a plain reader. Header names
 * are built at runtime by decodeString from decodeKey, which the static initializer sets before
 * any constructor can run. The static primaryState and secondaryState counters are rewritten by
 * many methods and shared by every instance without any locking.
 */
package com.fenronor.jedai.core.network;

import android.graphics.Color;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.core.internal.CharPermutation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

@Deprecated
@Keep
public class _Response {
    // Opaque counters updated on every call
    private static int primaryState = 1;
    private static int secondaryState;
    /**
     * Key read by decodeString for every header name; it must be set before the first decodeString
     * call.
     */
    private static long decodeKey;

    static {
        // Runs before any constructor, so decodeKey is ready when the constructors call
        // decodeString.
        initKey();
        // With primaryState at 1, secondaryState starts at (1 + 121) % 128 = 122.
        secondaryState = (primaryState + 121) % 128;
    }

    /**
     * Stays 0 when the constructor receives a null connection.
     */
    private final int responseCode;
    private final String etag;
    /**
     * Text body, filled only by the two-argument constructor; the byte constructor leaves it null.
     */
    private final String payload;
    /**
     * Raw body, filled only by the one-argument constructor; the text constructor leaves it null.
     */
    private final byte[] binaryPayload;

    @Keep
    public byte[] getBinaryPayload() {
        secondaryState = (primaryState + 17) % 128;
        byte[] tmp = binaryPayload ;
        primaryState = (secondaryState + 19) % 128;
        return tmp;
    }

    @Keep
    public String getEtag(){
        primaryState = (secondaryState + 71) % 128;
        String tmp = etag ;
        secondaryState = (primaryState + 83) % 128;
        return tmp;
    }

    @Keep
    public String getPayload(){
        primaryState = (secondaryState + 113) % 128;
        if (primaryState % 2 == 0) {
            String tmp = payload ;
            int i = 48 / 0;
            return tmp;
        } else {
            String tmp = payload ;
            secondaryState = (primaryState + 77) % 128;
            return tmp;
        }
    }

    @Keep
    public int getResponseCode() {
        primaryState = (secondaryState + 65) % 128;
        int tmp = responseCode ;
        secondaryState = (primaryState + 117) % 128;
        if ((primaryState + 117) % 128 % 2 == 0) {
            return tmp;
        } else {
            throw null;
        }
    }

    /**
     * Text-body variant; the byte parameter only tells this overload apart from the one-argument
     * constructor.
     */
    public _Response(@Nullable HttpURLConnection connection, byte dummy) throws IOException {
        binaryPayload = null;
        // A null connection gives response code 0 and null etag and payload, with no I/O.
        if (null != connection) {
            // May run the request itself; any IOException propagates out of the constructor, so no
            // half-built object is returned.
            responseCode = connection.getResponseCode();
            connection.getHeaderField(decodeString("", View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
            etag = connection.getHeaderField(decodeString("", android.graphics.Color.blue(0)).intern());
            // The header check must come before any body read, because the body stream can only be
            // consumed once.
            payload = isGzipped(connection) ? readGzipText(connection) : readPlainText(connection);
        } else {
            responseCode = 0;
            etag = null;
            payload = null;
        }
    }

    /**
     * Reads the whole body in 1024-byte chunks into a growing buffer; a null connection returns
     * null without reading.
     */
    @Nullable
    private static byte[] readBytes(@Nullable HttpURLConnection connection) throws IOException {
        secondaryState = (primaryState + 99) % 128;
        if (null == connection) {
            return null;
        }
        byte[] bytes = new byte[1024];
        InputStream is = connection.getInputStream();
        byte[] tmp;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // read returns -1 at end of stream, and each write copies only the bytes actually read
            // in that pass.
            for (int length; (length = is.read(bytes)) != -1; ) {
                os.write(bytes, 0, length);
            }
            tmp = os.toByteArray();
        } catch (Throwable e) {
            // On a read failure the stream is closed before the original error is rethrown. A
            // close error is attached to it as suppressed.
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                    throw e;
                }
                primaryState = (secondaryState + 61) % 128;
            }
            throw e;
        }
        is.close();
        int state = primaryState + 69;
        secondaryState = state % 128;
        if (state % 2 != 0) {
            int i = 16 / 0;
        }
        return tmp;
    }

    /**
     * Looks up a header whose name is built at runtime and tests whether its value contains a
     * second runtime-built token.
     */
    private static boolean isGzipped(@Nullable HttpURLConnection connection) {
        if (null == connection) {
            primaryState = (secondaryState + 85) % 128;
            if ((secondaryState + 85) % 128 % 2 == 0) {
                throw null;
            } else {
                return false;
            }
        }
        String value = connection.getHeaderField(decodeString("", Color.green(0)).intern());
        // getHeaderField returns null for an absent header, so a missing header counts as not
        // compressed.
        return null != value && value.contains(decodeString("", android.graphics.Color.green(0)).intern());
    }

    private static String readGzipText(@Nullable HttpURLConnection connection) throws IOException {
        // Callers pass only non-null connections here, because a null array from readGzipBytes
        // would make the String constructor throw.
        String tmp = new String(readGzipBytes(connection), StandardCharsets.UTF_8);
        primaryState = (secondaryState + 111) % 128;
        return tmp;
    }

    /**
     * Same chunked read as readBytes, but the collected bytes are turned into a UTF-8 string.
     */
    private static String readPlainText(@NonNull HttpURLConnection connection) throws IOException {
        byte[] buffer = new byte[1024];
        InputStream is = connection.getInputStream();
        String tmp;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            for (int length; (length = is.read(buffer)) != -1; ) {
                primaryState = (secondaryState + 21) % 128;
                os.write(buffer, 0, length);
            }
            tmp = os.toString(StandardCharsets.UTF_8.name());
        } catch (Throwable e) {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                    throw e;
                }
                primaryState = (secondaryState + 105) % 128;
            }
            throw e;
        }
        primaryState = (secondaryState + 91) % 128;
        is.close();
        return tmp;
    }

    /**
     * Inflates the GZIP body stream; a null connection returns null. Corrupt compressed data
     * surfaces as an IOException from GZIPInputStream.
     */
    @Nullable
    private static byte[] readGzipBytes(@Nullable HttpURLConnection connection) throws IOException {
        byte[] bytes;
        bytes = null;
        if (null != connection) {
            // try-with-resources closes both streams even when inflating fails partway.
            try (InputStream is = connection.getInputStream();
                 InputStream gzipInputStream = new GZIPInputStream(is)) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                bytes = new byte[1024];
                for (int length; (length = gzipInputStream.read(bytes)) != -1; ) {
                    primaryState = (secondaryState + 33) % 128;
                    int i2 = (secondaryState + 33) % 2;
                    os.write(bytes, 0, length);
                    secondaryState = (primaryState + 23) % 128;
                }
                gzipInputStream.close();
                os.close();
                // bytes first serves as the 1024-byte read buffer and is replaced here by the full
                // inflated result.
                bytes = os.toByteArray();
            }
        }
        return bytes;
    }
    /**
     * Byte-body variant: payload is always null and the body goes to binaryPayload.
     */
    public _Response(HttpURLConnection connection) throws IOException {
        if (null != connection) {
            responseCode = connection.getResponseCode();
            connection.getHeaderField(decodeString("", android.os.Process.myPid() >> 22).intern());
            etag = connection.getHeaderField(decodeString("", ViewConfiguration.getKeyRepeatDelay() >> 16).intern());
            payload = null;
            binaryPayload = isGzipped(connection) ? readGzipBytes(connection) : readBytes(connection);
        } else {
            responseCode = 0;
            etag = null;
            payload = null;
            binaryPayload = null;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String dest, int initialCharState) {
        char[] destArray = null == dest ? null : dest.toCharArray();
        // The lock is needed because the loop keeps its counters in CharPermutation's static index
        // and offset fields; concurrent callers would otherwise corrupt each other's position.
        synchronized (CharPermutation.LOCK) {
            char[] aux = CharPermutation.permute(decodeKey, destArray, initialCharState);
            CharPermutation.index = 4;
            while(CharPermutation.index < aux.length) {
                CharPermutation.offset = CharPermutation.index - 4;
                // From position 4 on, each char is XORed with one of the first four chars, cycling
                // by index % 4, and with offset * decodeKey cut to 16 bits. At index 5, for
                // example, the offset is 1 and the char is mixed with aux[1].
                aux[CharPermutation.index] = (char) (
                        (aux[CharPermutation.index] ^ aux[CharPermutation.index % 4]) ^ (CharPermutation.offset * decodeKey));
                CharPermutation.index++;
            }
            // The first four chars serve only as the repeating key and are left out of the result.
            return new String(aux, 4, aux.length - 4);
        }
    }

    /**
     * Public, so calling it again resets decodeKey to the same constant value.
     */
    public static void initKey() {
        decodeKey = -2919370988399924600L;
    }
}
