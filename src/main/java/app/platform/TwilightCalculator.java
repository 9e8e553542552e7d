/*
 * Computes the day's sunrise and sunset for a time and location, with a -6 degree solar altitude
 * as the bound, and stores them and a day or night flag in public fields. Read the fields after
 * calculateTwilight; getInstance returns one shared instance, created on its first call.
 */
package app.platform;

public class TwilightCalculator {

    public static TwilightCalculator instance;

    /**
     * 0 during the day, 1 during the night.
     */
    public int state;
    public long sunriseMillis;
    public long sunsetMillis;

    public static TwilightCalculator getInstance() {
        if (instance == null) {
            instance = new TwilightCalculator();
        }
        return instance;
    }

    public void calculateTwilight(long time, double latiude, double longitude) {
        // 946728000000L is 2000-01-01 12:00 UTC in milliseconds
        final float daysSince2K = (float)(time - 946728000000L) / 86400000f;
        final float meanAnomalyOfSun = 6.24006f + 0.01720197f * daysSince2K;
        final double eclipticLongitude = meanAnomalyOfSun
                + 0.03341960161924362 * Math.sin(meanAnomalyOfSun)
                + 0.00034906598739326 * Math.sin(2 * meanAnomalyOfSun)
                + 5.236000106378924e-06 * Math.sin(3 * meanAnomalyOfSun)
                + 1.796593063 + Math.PI;
        // Longitude as a negated fraction of a day, so 90 degrees east gives -0.25.
        final double longitudeDays = -longitude / 360.0;
        // The sun's transit nearest to time, in days since the epoch, corrected by the anomaly and
        // ecliptic longitude terms.
        final double julianDate =
                Math.round(daysSince2K - 0.0009f - longitudeDays) + 0.0009f + longitudeDays
                        + 0.0053 * Math.sin(meanAnomalyOfSun)
                        - 0.0069 * Math.sin(2 * eclipticLongitude);
        final double declination = Math.asin(Math.sin(eclipticLongitude) * Math.sin(0.4092797040939331));
        final double latRadians = 0.01745329238474369 * latiude;
        // sun altitude of -6 degrees, in radians
        final double waterRadians = -0.10471975803375244;
        final double haNumerator = Math.sin(waterRadians) - Math.sin(latRadians) * Math.sin(declination);
        final double haDenominator = Math.cos(latRadians) * Math.cos(declination);
        // Cosine of the hour angle at the -6 degree altitude. At or above 1 the sun stays below
        // that altitude all day, which gives night with both times -1. At or below -1 it stays
        // above, which gives day with both times -1.
        final double haCos = haNumerator / haDenominator;
        if (haCos >= 1) {
            state = 1;
            sunriseMillis = -1;
            sunsetMillis = -1;
        } else if (haCos <= -1) {
            state = 0;
            sunriseMillis = -1;
            sunsetMillis = -1;
        } else {
            // Dividing by 2 pi turns the hour angle into a fraction of a day, which is added to
            // and taken from the transit.
            final float ha = (float) (Math.acos(haCos) / 6.283185307179586);
            sunsetMillis = Math.round((julianDate + ha) * 86400000.0) + 946728000000L;
            sunriseMillis = Math.round((julianDate - ha) * 86400000.0) + 946728000000L;
            // The state is day only when time lies strictly between the computed sunrise and
            // sunset.
            if (sunriseMillis < time && sunsetMillis > time) {
                state = 0;
            } else {
                state = 1;
            }
        }
    }
}
