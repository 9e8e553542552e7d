/*
 * Adapts a database cursor into cluster data for the home-office cluster calculator by passing the
 * cursor straight to the ClusterData constructor.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor

import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator

internal class ClusterDataMapper : Mapper<Cursor, HomeOfficeClusterCalculator.ClusterData> {
    override fun mapFrom(cursor: Cursor): HomeOfficeClusterCalculator.ClusterData {
        return HomeOfficeClusterCalculator.ClusterData(cursor)
    }
}
