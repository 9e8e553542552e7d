package com.renlaza.sdk.android.navigation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // SDK code: no need for the app's own start-up
public class RenlazaUtilTest {
  @Test
  public void destinationTravelsAsLatitudeCommaLongitude() {
    Location destination = new Location("gps");
    destination.setLatitude(52.309);
    destination.setLongitude(4.76);
    String value = RenlazaUtil.getValue(destination);
    assertEquals("52.309,4.76", value);
    Point point = RenlazaUtil.point(value);
    assertEquals(4.76, point.longitude(), 0);
    assertEquals(52.309, point.latitude(), 0);
    assertEquals(value, RenlazaUtil.getValue(RenlazaUtil.location(" 52.309 , 4.76 ")));
  }

  @Test
  public void coverageAndNearnessRules() {
    assertTrue(RenlazaUtil.inCoverage(Point.fromLngLat(4.76, 52.309)));
    assertFalse(RenlazaUtil.inCoverage(Point.fromLngLat(RenlazaUtil.DEFAULT_LON, RenlazaUtil.DEFAULT_LAT)));

    Point here = Point.fromLngLat(4.76, 52.309);
    assertTrue(RenlazaUtil.isPointNearLocation(here, RenlazaUtil.location("52.30907,4.76"))); // about 8 m
    assertFalse(RenlazaUtil.isPointNearLocation(here, RenlazaUtil.location("52.30912,4.76"))); // about 13 m
    assertFalse(RenlazaUtil.isPointNearLocation(null, RenlazaUtil.location("52.309,4.76")));
  }

  @Test
  public void baseUrlIsCutAfterTheRenlazaHost() {
    assertEquals("https://api.renlaza.com/", RenlazaUtil.formatBaseURL("https://api.renlaza.com/v1/route?x=1"));
    assertEquals("https://api.renlaza.com/", RenlazaUtil.formatBaseURL("https://api.renlaza.com"));
    assertEquals("http://127.0.0.1:8080/api", RenlazaUtil.formatBaseURL("http://127.0.0.1:8080/api"));
  }

  @Test
  public void aPanOfAMapGivenToEnableLocationDetectionBecomesTheTarget() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    MapView map = new MapView(activity);
    RenlazaHelper helper = new RenlazaHelper(new Intent().putExtra(RenlazaOptions.RENLAZA_URL, "http://127.0.0.1:1/api"), activity);
    helper.enableLocationDetection(map.getMapboxMap());

    long t = SystemClock.uptimeMillis(); // the user drags the map to the right
    map.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
    for (int i = 1; i <= 5; i++) map.onTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100 + 30 * i, 100, 0));
    map.onTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 250, 100, 0));

    String centre = RenlazaUtil.getValue(RenlazaUtil.location(map.getMapboxMap().getCameraState().getCenter()));
    assertEquals(centre, helper.prepareNavigationIntent(new Intent(), false).getStringExtra("DESTINATION"));
  }
}
