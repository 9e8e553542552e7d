/*
 * Wraps a native annotation object held by pointer and exposes its per-segment duration, speed,
 * congestion, distance and max-speed arrays through native getters, each of which returns another
 * pointer-backed wrapper. The constructor stores the pointer and, unless it is zero, ties a
 * cleanup action to this object that passes the pointer to cleanNativePeer.
 */
package com.mapbox.navigator.route_data;

import com.mapbox.bindgen.CleanerService;
import com.mapbox.common.BaseMapboxInitializer;
import com.mapbox.navigator.MapboxNavigationNativeInitializerImpl;

/**
 *
 * Contains arrays with annotations for each route segment.
 *
 */
public final class RdAnnotation implements RdAnnotationInterface
{
  /**
   * This runs on first use of the class, so the navigation native initializer has finished before
   * any native method here can be called.
   */
  static
  {
    BaseMapboxInitializer.init(MapboxNavigationNativeInitializerImpl.class);
  }


  /**
   * Native handle used by the native getters; when it is zero, no cleanup action is registered for
   * it.
   */
  protected long peer;

  public RdAnnotation(long pointer)
  {
    setPeer(pointer);
  }

  private void setPeer(long pointer) {
    this.peer = pointer;
    if (pointer == 0)
    {
      return;
    }
    CleanerService.register(this, new RdAnnotationPeerCleaner(pointer));
  }

  public static native void cleanNativePeer(long nativePeer);

    /**
     *
     * Duration values.
     *
     */
    @Override
    public native RdF64Array duration();
    
    /**
     *
     * Speed values.
     *
     */
    @Override
    public native RdF64Array speed();
    
    /**
     *
     * Congestion values in leg.annotations.
     *
     */
    @Override
    public native RdU32Array congestionNumeric();
    
    /**
     *
     * Congestion values in leg.annotations.
     *
     */
    @Override
    public native RdCongestionLevelArray congestion();
    
    /**
     *
     * Distance along the route segment.
     *
     */
    @Override
    public native RdF64Array distance();
    
    /**
     *
     * Max speed information.
     *
     */
    @Override
    public native RdSpeedLimitAnnotationArray maxspeed();

  /**
   * This is a static nested class that holds only the raw pointer, so the cleanup action keeps no
   * reference to the wrapper and cannot keep it reachable.
   */
  public static class RdAnnotationPeerCleaner implements Runnable {

    private long peer;

    public RdAnnotationPeerCleaner(long peer) {
      this.peer = peer;
    }

    @Override
    public void run() {
      cleanNativePeer(this.peer);
    }
  }
}
