/*
 * Wraps a map marker built with chained setters for position, icon, title and snippet, then turns
 * it into Mapbox annotations. getMapboxMarkerOptions builds and caches the point options,
 * prepareAnnotationMarker creates the point annotation from them and keeps it, and
 * prepareViewAnnotation adds a text view annotation above that icon. prepareAnnotationMarker must
 * run before prepareViewAnnotation, and a position must be set before either.
 */
package app.mapmarker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.mapbox.geojson.Point
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.viewannotation.ViewAnnotationManager
import com.mapbox.maps.viewannotation.geometry

class MapMarker {
    /**
     * Built once on first use and then reused, so setter calls made after that do not change it.
     */
    private var markerOptions: PointAnnotationOptions? = null

    /**
     * -1 means no icon resource has been set.
     */
    private var iconRes: Int = -1;
    private var position: LatLng? = null
    private var title : String? = null
    private var snippet : String? = null

    private var iconBitmap: Bitmap? = null
    // added to the icon height to place the view annotation above the marker
    private val verticalOffset: Int = 10
    private var anchorConfig : ViewAnnotationAnchorConfig? = null
    private var view: View? = null

    var tag: Any? = null
    /**
     * Set by prepareAnnotationMarker; prepareViewAnnotation reads its icon bitmap height.
     */
    private var annotation: PointAnnotation? = null

    fun getAnchor(): ViewAnnotationAnchorConfig? {
        return anchorConfig
    }

    fun getMapboxMarkerOptions(context: Context): PointAnnotationOptions {
        // Only the first call decodes and configures; later calls return the same options even
        // with another context.
        if (markerOptions == null) {
            markerOptions = PointAnnotationOptions()
            markerOptions!!.withPoint(getPoint())
            // An icon resource takes precedence over a bitmap, and only this branch anchors the
            // icon at its bottom edge with the text below the point.
            if (iconRes != -1){
                iconBitmap = BitmapFactory.decodeResource(context.resources, iconRes)
                markerOptions!!.withIconImage(iconBitmap!!)
                markerOptions!!.withIconAnchor(IconAnchor.BOTTOM)
                markerOptions!!.withTextAnchor(TextAnchor.TOP)
            }else if (iconBitmap != null){
                markerOptions!!.withIconImage(iconBitmap!!)
            }
        }

        return markerOptions!!
    }

    fun prepareAnnotationMarker(context: Context, pointAnnotationManager: PointAnnotationManager, layerId: String) : PointAnnotation {
        annotation = pointAnnotationManager.create(getMapboxMarkerOptions(context))
        return annotation!!
    }

    internal fun prepareViewAnnotation(viewAnnotationManager: ViewAnnotationManager) : View? {
        // TextUtils.isEmpty counts null as empty, so no view is added when both texts are null or
        // blank.
        if (TextUtils.isEmpty(snippet) && TextUtils.isEmpty(title)) return null

        val options = ViewAnnotationOptions.Builder().apply {
            geometry(position!!.mapboxPoint)
            variableAnchors(
                listOf(ViewAnnotationAnchorConfig.Builder().apply {
                    anchor(ViewAnnotationAnchor.BOTTOM)
                    // With a 48 px icon the view sits 58 px above the point; this needs an
                    // annotation that has an icon bitmap.
                    offsetY(annotation!!.iconImageBitmap?.height!!+verticalOffset)
                }.build()))
        }.build()

        // Kept so getAnchor can return the anchor that was used.
        anchorConfig = options.variableAnchors!!.first()

        view = viewAnnotationManager.addViewAnnotation(
            R.layout.viewannotation_marker,
            options
        )
        view!!.findViewById<TextView>(R.id.title)?.text = title
        view!!.findViewById<TextView>(R.id.snippet)?.text = snippet

        return view!!;
    }

    fun getPoint(): Point {
        // fromLngLat takes longitude first, the reverse of latitude-then-longitude order.
        return Point.fromLngLat(position!!.longitude, position!!.latitude)
    }

    fun icon(id: Int): MapMarker {
        iconRes = id;
        return this
    }

    fun position(latLng: LatLng?): MapMarker {
        position = latLng
        return this
    }

    fun snippet(newSnippet: String?): MapMarker {
        snippet = newSnippet
        return this
    }

    fun title(newTitle: String?): MapMarker {
        title = newTitle
        return this
    }
}
