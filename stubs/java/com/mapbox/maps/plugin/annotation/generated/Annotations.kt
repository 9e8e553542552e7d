// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.plugin.annotation.generated: point
// and polygon annotations. A manager keeps its annotations in a GeoJSON source and layer of the
// style and takes the map clicks that hit one of them.
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.turf.TurfJoins
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

abstract class AnnotationManager<A : Any>(protected val mapView: MapView, config: AnnotationConfig?, kind: String) :
    OnMapClickListener {
    private val key = UUID.randomUUID().toString()
    private val sourceId = config?.sourceId ?: "mapbox-android-$kind-annotation-source-$key"
    protected val layerId = config?.layerId ?: "mapbox-android-$kind-annotation-layer-$key"
    private val belowLayerId = config?.belowLayerId
    protected val annotations = LinkedHashMap<String, A>()

    init {
        mapView.gestures.addOnMapClickListener(this)
    }

    protected abstract fun feature(annotation: A): Feature
    protected abstract fun layer(sourceId: String): Layer
    protected abstract fun hit(annotation: A, point: Point): Boolean
    protected abstract fun click(annotation: A): Boolean

    protected fun sync() = mapView.mapboxMap.getStyle { style ->
        val data = FeatureCollection.fromFeatures(annotations.values.map(::feature))
        val source = style.getStyleSource(sourceId) as? GeoJsonSource
        if (source != null) {
            source.featureCollection(data)
        } else {
            style.addStyleSource(GeoJsonSource.Builder(sourceId).featureCollection(data).build())
            if (!style.styleLayerExists(layerId)) {
                style.addStyleLayer(layer(sourceId), null, belowLayerId?.takeIf(style::styleLayerExists))
            }
        }
    }

    /** The topmost annotation under the click gets it. */
    override fun onMapClick(point: Point): Boolean =
        annotations.values.reversed().firstOrNull { hit(it, point) }?.let(::click) ?: false

    fun deleteAll() {
        annotations.clear()
        sync()
    }
}

class PointAnnotation internal constructor(val id: String, var point: Point, val iconImageBitmap: Bitmap?,
    val iconAnchor: IconAnchor?, val textAnchor: TextAnchor?)

class PointAnnotationOptions {
    private var point: Point? = null
    private var icon: Bitmap? = null
    private var iconAnchor: IconAnchor? = null
    private var textAnchor: TextAnchor? = null
    fun withPoint(point: Point) = apply { this.point = point }
    fun withIconImage(bitmap: Bitmap) = apply { icon = bitmap }
    fun withIconAnchor(anchor: IconAnchor) = apply { iconAnchor = anchor }
    fun withTextAnchor(anchor: TextAnchor) = apply { textAnchor = anchor }
    internal fun build(id: String) = PointAnnotation(id, point!!, icon, iconAnchor, textAnchor)
}

fun interface OnPointAnnotationClickListener {
    fun onAnnotationClick(annotation: PointAnnotation): Boolean
}

class PointAnnotationManager(mapView: MapView, config: AnnotationConfig?) :
    AnnotationManager<PointAnnotation>(mapView, config, "point") {
    private val clickListeners = CopyOnWriteArrayList<OnPointAnnotationClickListener>()

    fun create(options: PointAnnotationOptions): PointAnnotation {
        val annotation = options.build(UUID.randomUUID().toString())
        annotations[annotation.id] = annotation
        annotation.iconImageBitmap?.let { bitmap -> mapView.mapboxMap.getStyle { it.addImage(annotation.id, bitmap) } }
        sync()
        return annotation
    }

    fun delete(annotation: PointAnnotation) {
        annotations.remove(annotation.id)
        sync()
    }

    fun addClickListener(listener: OnPointAnnotationClickListener) = clickListeners.add(listener)
    fun removeClickListener(listener: OnPointAnnotationClickListener) = clickListeners.remove(listener)

    override fun feature(annotation: PointAnnotation): Feature = Feature.fromGeometry(annotation.point, null, annotation.id)
        .also { it.addStringProperty("icon-image", annotation.id) }

    override fun layer(sourceId: String): Layer = SymbolLayer(layerId, sourceId).iconImage(Expression.get("icon-image")).iconAllowOverlap(true)

    /** Within the icon's box, which stands on the point for a BOTTOM anchor, else is centred on it. */
    override fun hit(annotation: PointAnnotation, point: Point): Boolean {
        val map = mapView.mapboxMap
        val at = map.pixelForCoordinate(annotation.point)
        val tap = map.pixelForCoordinate(point)
        val minSize = 24 * mapView.resources.displayMetrics.density.toDouble()
        val width = maxOf(annotation.iconImageBitmap?.width?.toDouble() ?: 0.0, minSize)
        val height = maxOf(annotation.iconImageBitmap?.height?.toDouble() ?: 0.0, minSize)
        val top = if (annotation.iconAnchor == IconAnchor.BOTTOM) at.y - height else at.y - height / 2
        return tap.x in at.x - width / 2..at.x + width / 2 && tap.y in top..top + height
    }

    override fun click(annotation: PointAnnotation) = clickListeners.any { it.onAnnotationClick(annotation) }
}

class PolygonAnnotation internal constructor(val id: String, val points: List<List<Point>>, val fillColor: String?,
    val fillOutlineColor: String?, val fillOpacity: Double?)

class PolygonAnnotationOptions {
    private var points: List<List<Point>> = emptyList()
    var fillColor: String? = null
    var fillOutlineColor: String? = null
    var fillOpacity: Double? = null
    fun withPoints(points: List<List<Point>>) = apply { this.points = points }
    internal fun build(id: String) = PolygonAnnotation(id, points, fillColor, fillOutlineColor, fillOpacity)
}

fun interface OnPolygonAnnotationClickListener {
    fun onAnnotationClick(annotation: PolygonAnnotation): Boolean
}

class PolygonAnnotationManager(mapView: MapView, config: AnnotationConfig?) :
    AnnotationManager<PolygonAnnotation>(mapView, config, "polygon") {
    private val clickListeners = CopyOnWriteArrayList<OnPolygonAnnotationClickListener>()

    fun create(options: PolygonAnnotationOptions): PolygonAnnotation {
        val annotation = options.build(UUID.randomUUID().toString())
        annotations[annotation.id] = annotation
        sync()
        return annotation
    }

    fun addClickListener(listener: OnPolygonAnnotationClickListener) = clickListeners.add(listener)
    fun removeClickListener(listener: OnPolygonAnnotationClickListener) = clickListeners.remove(listener)

    override fun feature(annotation: PolygonAnnotation): Feature =
        Feature.fromGeometry(Polygon.fromLngLats(annotation.points), null, annotation.id).also {
            annotation.fillColor?.let { c -> it.addStringProperty("fill-color", c) }
            annotation.fillOutlineColor?.let { c -> it.addStringProperty("fill-outline-color", c) }
            annotation.fillOpacity?.let { o -> it.addNumberProperty("fill-opacity", o) }
        }

    override fun layer(sourceId: String): Layer = FillLayer(layerId, sourceId).fillColor(Expression.get("fill-color"))
        .fillOutlineColor(Expression.get("fill-outline-color")).fillOpacity(Expression.get("fill-opacity"))

    override fun hit(annotation: PolygonAnnotation, point: Point) =
        annotation.points.isNotEmpty() && TurfJoins.inside(point, Polygon.fromLngLats(annotation.points))

    override fun click(annotation: PolygonAnnotation) = clickListeners.any { it.onAnnotationClick(annotation) }
}

fun AnnotationPlugin.createPointAnnotationManager(annotationConfig: AnnotationConfig? = null) =
    PointAnnotationManager(mapView, annotationConfig)

fun AnnotationPlugin.createPolygonAnnotationManager(annotationConfig: AnnotationConfig? = null) =
    PolygonAnnotationManager(mapView, annotationConfig)
