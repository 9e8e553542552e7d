/*
 * Computes a destination point on a spherical Earth from a start LatLng, a distance in meters and
 * a heading in degrees, using the mean radius constant.
 */
package app.mapmarker;

public class GeoUtils {
	static final double EARTH_RADIUS = 6371009.0D;

	// Destination point on a sphere, given a distance in meters and a heading in degrees.
	public static LatLng computeOffset(LatLng from, double distance, double heading) {
		// Dividing by the radius turns meters into an angle in radians; for example 111195 m from
		// (0, 0) at heading 0 gives about 0.01745 rad, so the result is roughly (1, 0).
		distance /= EARTH_RADIUS;
		heading = Math.toRadians(heading);
		double fromLatitude = Math.toRadians(from.getLatitude());
		double fromLongitude = Math.toRadians(from.getLongitude());
		double cosDistance = Math.cos(distance);
		double sinDistance = Math.sin(distance);
		double sinFromLatitude = Math.sin(fromLatitude);
		double cosFromLatitude = Math.cos(fromLatitude);
		double sinLatitude = cosDistance * sinFromLatitude + sinDistance * cosFromLatitude * Math.cos(heading);
		double dLongitude = Math.atan2(sinDistance * cosFromLatitude * Math.sin(heading), cosDistance - sinFromLatitude * sinLatitude);
		return new LatLng(Math.toDegrees(Math.asin(sinLatitude)), Math.toDegrees(fromLongitude + dLongitude));
	}
}
