/*
 * Saves an Android Parcel to a file as deflate-compressed bytes and reads it back into a new
 * Parcel. saveParcel() marshalls and compresses. loadParcelable() inflates the whole file into
 * memory and unmarshalls it through unmarshall(). Both release their streams through close(),
 * which never throws.
 */
package app.location;

import android.os.Parcel;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Store parcels in compressed files.
 *
 */
public class ParcelStorage {

    /**
     * An IOException on close is only printed, so a failing close never hides the method's own
     * result or exception.
     */
    public static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Load a parcel from the specified compressed file.
     * @param file the file to read
     * @return the parcel, or null if it could not be read
     */
    public static Parcel loadParcelable(File file) {
        long started = System.currentTimeMillis();
        InputStream input = null;
        ByteArrayOutputStream output = null;
        try {
            // The file is inflated in 4096-byte chunks into memory, since Parcel.unmarshall()
            // needs the whole byte array.
            byte[] buffer = new byte[4096];
            output = new ByteArrayOutputStream();
            input = new InflaterInputStream(new FileInputStream(file));
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            Parcel parcel = unmarshall(output.toByteArray());
            // performance metric
            long ended = System.currentTimeMillis();
            new StringBuilder()
                    .append("loadParcelable ").append(file.getName())
                    .append(" [time = ").append(ended - started).append(" ms]");
            return parcel;
        } catch (Exception any) {
            any.printStackTrace();
        } finally {
            try {
                close(output);
                close(input);
                System.gc();
            } catch (Exception oops) {
                oops.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Save the parcel to the specified file.
     * @param file
     * @param parcel
     * @throws IOException
     */

    public static void saveParcel(File file, Parcel parcel) throws IOException {
        long started = System.currentTimeMillis();
        DeflaterOutputStream output = null;
        Deflater deflater = null;
        try {
            // marshall the parcel into bytes and write them compressed
            byte[] bytes = parcel.marshall();
            // BEST_SPEED favours write time over file size.
            deflater = new Deflater(Deflater.BEST_SPEED);
            output = new DeflaterOutputStream(new FileOutputStream(file), deflater);
            output.write(bytes);
            long ended = System.currentTimeMillis();
            new StringBuilder()
                    .append("saveParcel ").append(file.getName())
                    .append(" [ time = ").append(ended - started).append(" ms")
                    .append(" | size = ").append(bytes.length / 1024.0).append(" KB]");
            // The parcel is recycled only after a successful write, so the caller must not use it
            // afterwards. On an exception it is left to the caller.
            parcel.recycle();
        } finally {
            // Closing the stream finishes the compressed data. The Deflater was passed in, so the
            // stream does not release it and end() does.
            close(output);
            if (deflater != null) {
                deflater.end();
            }
        }
    }

    public static Parcel unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall() leaves the position at the end of the data; resetting it lets readers start
        // from the first value.
        parcel.setDataPosition(0);
        return parcel;
    }
}
