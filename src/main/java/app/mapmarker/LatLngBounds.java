/*
 * Collects LatLng locations and derives a bounding box from them on demand. getCoordinateBounds
 * scans the list once and caches the result, getCameraBoundsOptions wraps that cache, and the
 * center, northeast and southwest getters all read through it. The Builder appends locations and
 * hands its own list to the new instance. Because both caches are filled on first use, locations
 * added afterwards do not change the reported bounds.
 */
package app.mapmarker;

import androidx.annotation.NonNull;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraBoundsOptions;
import com.mapbox.maps.CoordinateBounds;

import java.util.ArrayList;
import java.util.List;

public class LatLngBounds {
  public CameraBoundsOptions cameraBoundsOptions;
  public CoordinateBounds coordinateBounds;
  public List<LatLng> locations;

  public LatLngBounds(List<LatLng> locations) {
    this.locations = locations;
  }

  public CameraBoundsOptions getCameraBoundsOptions() {
    if (cameraBoundsOptions == null) {
      CoordinateBounds coordinates = getCoordinateBounds();
      cameraBoundsOptions = new CameraBoundsOptions.Builder()
              .bounds(coordinates)
              .build();
    }
    return cameraBoundsOptions;
  }

  public LatLng getCenter() {
    return new LatLng(getCameraBoundsOptions().getBounds().center());
  }

  @NonNull
  public CoordinateBounds getCoordinateBounds() {
    if (coordinateBounds == null) {
      // Starting latitude at 90/-90 and longitude at plus and minus MAX_VALUE lets the first
      // location replace every extreme; for (10, 20) and (-5, 30) as (lat, lng), the box becomes
      // southwest (-5, 20) and northeast (10, 30).
      double minLat = 90, maxLat = -90, minLong = Double.MAX_VALUE, maxLong = -Double.MAX_VALUE;
      for (LatLng location : locations) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();

        minLat = Math.min(minLat, lat);
        maxLat = Math.max(maxLat, lat);

        minLong = Math.min(minLong, lng);
        maxLong = Math.max(maxLong, lng);
      }

      // Points take longitude first; the lowest corner is passed first as southwest and the
      // highest second as northeast.
      Point p1 = Point.fromLngLat(minLong, minLat);
      Point p2 = Point.fromLngLat(maxLong, maxLat);
      coordinateBounds = new CoordinateBounds(p1, p2);
    }
    return coordinateBounds;
  }

  public LatLng getNortheast() {
    return new LatLng(getCameraBoundsOptions().getBounds().getNortheast());
  }

  public List<Point> getPoints() {
    List<Point> points = new ArrayList<>();
    for (LatLng location : locations) {
      points.add(location.getMapboxPoint());
    }
    return points;
  }

  public LatLng getSouthwest() {
    return new LatLng(getCameraBoundsOptions().getBounds().getSouthwest());
  }

  public static class Builder {
    public final List<LatLng> locations = new ArrayList<>();

    public LatLngBounds build() {
      return new LatLngBounds(locations);
    }

    public Builder include(LatLng location) {
      locations.add(location);
      return this;
    }
  }
}
