/*
 * Turns bytes at an offset, as carried in Bluetooth LE service data, into java.util.UUID values.
 * uuid16FromBytes reads four bytes lowest first into the first group of the Bluetooth Base UUID.
 * uuid128FromBytes reads sixteen bytes in either order. Both return null rather than throwing on a
 * null array, a negative offset or too few bytes.
 */
package com.fenronor.jedai.extension.ble.util;

import java.util.Locale;
import java.util.UUID;

public final class BleUuidUtil {

    public static UUID uuid16FromBytes(byte[] serviceData, int position) {
        // Four bytes from position must exist: with length 4, position 0 passes and position 1
        // returns null. The last test catches a position so large that position + 3 wraps
        // negative.
        if (serviceData == null || position < 0 || serviceData.length <= position + 3 || Integer.MAX_VALUE - position < 3) {
            return null;
        }
        // The byte at position + 3 is printed first, so bytes 0d 18 00 00 give 0000180d. Masking
        // with 0xff makes a byte of -1 print as ff, not ffffffff.
        String strUuid = String.format(Locale.US, "%02x%02x%02x%02x-0000-1000-8000-00805f9b34fb", serviceData[position + 3] & 0xff, serviceData[position + 2] & 0xff, serviceData[position + 1] & 0xff, serviceData[position] & 0xff);
        return UUID.fromString(strUuid);
    }

    public static UUID uuid128FromBytes(byte[] serviceData, int position, boolean reversed) {
        // Sixteen bytes from position are needed, so with length 16 only position 0 passes.
        if (serviceData == null || position < 0 || serviceData.length <= position + 15 || Integer.MAX_VALUE - position < 15) {
            return null;
        }
        String strUuid;
        // reversed reads the array least significant byte first, so the last of the sixteen bytes
        // opens the string.
        if (reversed) {
            strUuid = String.format(Locale.US,
                    "%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x",
                    serviceData[position + 15] & 0xff, serviceData[position + 14] & 0xff, // msb
                    serviceData[position + 13] & 0xff, serviceData[position + 12] & 0xff,
                    serviceData[position + 11] & 0xff, serviceData[position + 10] & 0xff,
                    serviceData[position + 9] & 0xff, serviceData[position + 8] & 0xff,
                    serviceData[position + 7] & 0xff, serviceData[position + 6] & 0xff,
                    serviceData[position + 5] & 0xff, serviceData[position + 4] & 0xff,
                    serviceData[position + 3] & 0xff, serviceData[position + 2] & 0xff,
                    serviceData[position + 1] & 0xff, serviceData[position] & 0xff); //lsb
        } else {
            strUuid = String.format(Locale.US,
                    "%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x",
                    serviceData[position] & 0xff, serviceData[position + 1] & 0xff,  // msb
                    serviceData[position + 2] & 0xff, serviceData[position + 3] & 0xff,
                    serviceData[position + 4] & 0xff, serviceData[position + 5] & 0xff,
                    serviceData[position + 6] & 0xff, serviceData[position + 7] & 0xff,
                    serviceData[position + 8] & 0xff, serviceData[position + 9] & 0xff,
                    serviceData[position + 10] & 0xff, serviceData[position + 11] & 0xff,
                    serviceData[position + 12] & 0xff, serviceData[position + 13] & 0xff,
                    serviceData[position + 14] & 0xff, serviceData[position + 15] & 0xff); //lsb
        }
        return UUID.fromString(strUuid);
    }
}
