/*
 * Receives the Polygon2 handle, with its id and tag, when a polygon is clicked.
 */
package app.mapmarker;

public interface OnPolygonClickListener {

  void onPolygonClick(Polygon2 polygon);
}
