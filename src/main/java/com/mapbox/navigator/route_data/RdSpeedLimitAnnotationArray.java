/*
 * Pointer-backed view over a native array of speed limit annotations. size() gives the count, and
 * getSpeedLimitAnnotation(index) returns one units-and-value record per position. Unless the
 * pointer is zero, the same pointer goes to a cleanup action that passes it to cleanNativePeer.
 */
package com.mapbox.navigator.route_data;

import com.mapbox.bindgen.CleanerService;
import com.mapbox.common.BaseMapboxInitializer;
import com.mapbox.navigator.MapboxNavigationNativeInitializerImpl;

/**
 * An immutable array of speed limit annotations
 */
public final class RdSpeedLimitAnnotationArray implements RdSpeedLimitAnnotationArrayInterface
{
  /**
   * Static initialization makes sure the navigation native initializer has run before any native
   * call on this class.
   */
  static
  {
    BaseMapboxInitializer.init(MapboxNavigationNativeInitializerImpl.class);
  }


  protected long peer;

  public RdSpeedLimitAnnotationArray(long pointer)
  {
    setPeer(pointer);
  }

  private void setPeer(long pointer) {
    this.peer = pointer;
    if (pointer == 0)
    {
      return;
    }
    CleanerService.register(this, new RdSpeedLimitAnnotationArrayPeerCleaner(pointer));
  }

  public static native void cleanNativePeer(long nativePeer);

    /**
     * Size of the array
     */
    @Override
    public native long size();
    
    /**
     * Get the annotation at the given position
     */
    @Override
    public native RdSpeedLimitAnnotation getSpeedLimitAnnotation(long index);

  public static class RdSpeedLimitAnnotationArrayPeerCleaner implements Runnable {

    private long peer;

    public RdSpeedLimitAnnotationArrayPeerCleaner(long peer) {
      this.peer = peer;
    }

    @Override
    public void run() {
      cleanNativePeer(this.peer);
    }
  }
}
