/*
 * Handle for a drawn polygon that keeps just the annotation id as a String and a caller-supplied
 * tag.
 */
package app.mapmarker;

import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotation;

public class Polygon2 {
  public Object tag;
  public String id;

  public Polygon2(PolygonAnnotation annotation, Object tag) {
    this.tag = tag;
    this.id = String.valueOf(annotation.getId());
  }

  public Object getTag() {
    return tag;
  }
}
