/*
 * Pointer-backed view over a native coordinate array, read through size() and get(index), which
 * returns GeoJSON points. Construction records the pointer and, unless it is zero, registers a
 * cleanup action that later hands it to cleanNativePeer.
 */
package com.mapbox.navigator.route_data;

import androidx.annotation.NonNull;

import com.mapbox.bindgen.CleanerService;
import com.mapbox.common.BaseMapboxInitializer;
import com.mapbox.geojson.Point;
import com.mapbox.navigator.MapboxNavigationNativeInitializerImpl;

/**
 * An immutable array of coordinates
 */
public final class RdCoordinateArray implements RdCoordinateArrayInterface
{
  static
  {
    BaseMapboxInitializer.init(MapboxNavigationNativeInitializerImpl.class);
  }


  protected long peer;

  public RdCoordinateArray(long pointer)
  {
    setPeer(pointer);
  }

  private void setPeer(long pointer) {
    this.peer = pointer;
    // A zero pointer skips registration, so no cleanup runs for it.
    if (pointer == 0)
    {
      return;
    }
    CleanerService.register(this, new RdCoordinateArrayPeerCleaner(pointer));
  }

  public static native void cleanNativePeer(long nativePeer);

    /**
     * Size of the array
     */
    @Override
    public native long size();
    
    /**
     * Get the coordinate at the given position
     */
    @Override
    public native @NonNull Point get(long index);

  /**
   * It captures only the pointer value and not the wrapper, so registering it does not keep the
   * array reachable.
   */
  public static class RdCoordinateArrayPeerCleaner implements Runnable {

    private long peer;

    public RdCoordinateArrayPeerCleaner(long peer) {
      this.peer = peer;
    }

    @Override
    public void run() {
      cleanNativePeer(this.peer);
    }
  }
}
