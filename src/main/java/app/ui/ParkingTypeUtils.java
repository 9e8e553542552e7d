package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.belnenor.pangousa.model.Zone;

import java.util.Locale;

public final class ParkingTypeUtils {
    private ParkingTypeUtils() {
    }

    /**
     * The zone's parking type arrives as the text of its code (see the Zone constants); anything
     * else counts as on-street.
     */
    public static int getIntParkingType(String parkingType) {
        if (TextUtils.isEmpty(parkingType)) return Zone.ON_STREET;
        try {
            return Integer.parseInt(parkingType.trim());
        } catch (NumberFormatException e) {
            return Zone.ON_STREET;
        }
    }

    /**
     * For a start time, the milliseconds parked so far; for an end time, the milliseconds left.
     * Both are negative when the time lies on the other side of now.
     */
    public static long getValidLocalParkingTime(long timeMillis, boolean isStartTime) {
        long now = System.currentTimeMillis();
        return isStartTime ? now - timeMillis : timeMillis - now;
    }

    /** Minutes as H:MM, the form in which the server sends parking times. */
    public static String formatTime(int minutes, Context context) {
        Locale locale = context != null ? context.getResources().getConfiguration().locale : Locale.getDefault();
        boolean negative = minutes < 0;
        int m = Math.abs(minutes);
        return String.format(locale, "%s%d:%02d", negative ? "-" : "", m / 60, m % 60);
    }

    /** Removes the quotes around a message sent as a JSON string. */
    public static String stripQuotes(String text) {
        if (text == null) return "";
        String s = text.trim();
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            s = s.substring(1, s.length() - 1);
        }
        return s.replace("\\\"", "\"").replace("\\n", "\n");
    }
}
