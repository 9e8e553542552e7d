package com.fenronor.jedai.core.internal

class PointBindings {
    fun acceptPoint(point: Point): PointBase {
        return point
    }

    fun acceptAllPoints(points: PointCollection): PointCollectionBase {
        return points
    }

    fun acceptPointsList(list: PointList): PointListBase {
        return list
    }
}
