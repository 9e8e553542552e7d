package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.mapper.Mapper

// Hands out each implementation under the type it is bound to.
class GeofenceConfigurator {
    fun mapHeight(height: HeightRef): HeightProvider = height
    fun mapWallpaper(wallpaper: WallpaperRef): WallpaperProvider = wallpaper
    fun mapBroadcast(broadcast: BroadcastRef): RecordStore<DataRecord.Primary> = broadcast
    fun mapToken(service: TokenRef): RecordStore<DataRecord.Secondary> = service
    fun mapPermissions(permissions: PermissionSet): Mapper<DataRecord.Primary, PrimaryOutput> = permissions
    fun mapDirectory(dir: DirRef): DirProvider = dir
    fun mapStopService(service: StopRef): StopProvider = service
    fun mapInstrumentation(instrumentation: InstrumentationRef): Mapper<DataRecord.Secondary, SecondaryOutput> = instrumentation
}
