/*
 * Fluent builder for polygon settings, where each setter returns this for chaining.
 * getMapboxPolygonOptions converts the collected points and colors into Mapbox
 * PolygonAnnotationOptions. The conversion runs once and is cached, so setters called afterwards
 * do not change the returned options.
 */
package app.mapmarker;

import com.mapbox.geojson.Point;
import com.mapbox.maps.extension.style.utils.ColorUtils;
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolygonOptions {

  public int fillColor;
  public boolean clickable;
  /**
   * Vertices in insertion order; duplicates are kept and the ring is not closed automatically.
   */
  public List<LatLng> points = new ArrayList<>();
  public PolygonAnnotationOptions polygonOptions;
  public Object tag;
  public float strokeWidth;
  public int strokeColor;

  public PolygonOptions() {

  }

  public PolygonOptions add(LatLng point) {
    points.add(point);
    return this;
  }

  public PolygonOptions clickable(boolean clickable) {
    this.clickable = clickable;
    return this;
  }

  public PolygonOptions fillColor(int fillColor) {
    this.fillColor = fillColor;
    return this;
  }

  public PolygonAnnotationOptions getMapboxPolygonOptions() {
    if (polygonOptions == null) {
      polygonOptions = new PolygonAnnotationOptions();
      List<Point> points = new ArrayList<>();
      for (LatLng latLng : this.points) {
        points.add(latLng.getMapboxPoint());
      }
      // a single outer ring
      polygonOptions.withPoints(Arrays.asList(points));
      // colorToRgbaString turns the Android int colors into rgba strings; the stroke color becomes
      // the fill outline color, and fill opacity is set to 0.7 regardless of any setter.
      polygonOptions.setFillOutlineColor(ColorUtils.INSTANCE.colorToRgbaString(strokeColor));
      polygonOptions.setFillColor(ColorUtils.INSTANCE.colorToRgbaString(fillColor));
      polygonOptions.setFillOpacity(0.7);
    }
    return polygonOptions;
  }

  public Object getTag() {
    return tag;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public PolygonOptions strokeColor(int strokeColor) {
    this.strokeColor = strokeColor;
    return this;
  }

  public PolygonOptions strokeWidth(float strokeWidth) {
    this.strokeWidth = strokeWidth;
    return this;
  }
}
