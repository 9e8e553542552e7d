/*
 * Pointer-backed view over a native array of unsigned 32-bit values, read through size() and
 * get(index), with a cleanup action registered unless the pointer is zero. Because get returns a
 * signed Java int, a stored 4294967295 reads as -1, and Integer.toUnsignedLong(get(i)) turns it
 * back into 4294967295.
 */
package com.mapbox.navigator.route_data;

import com.mapbox.bindgen.CleanerService;
import com.mapbox.common.BaseMapboxInitializer;
import com.mapbox.navigator.MapboxNavigationNativeInitializerImpl;

/**
 * An immutable array of unsigned ints
 */
public final class RdU32Array implements RdU32ArrayInterface
{
  static
  {
    BaseMapboxInitializer.init(MapboxNavigationNativeInitializerImpl.class);
  }


  protected long peer;

  public RdU32Array(long pointer)
  {
    setPeer(pointer);
  }

  private void setPeer(long pointer) {
    this.peer = pointer;
    if (pointer == 0)
    {
      return;
    }
    CleanerService.register(this, new RdU32ArrayPeerCleaner(pointer));
  }

  public static native void cleanNativePeer(long nativePeer);

    /**
     * Size of the array
     */
    @Override
    public native long size();
    
    /**
     * Get the unsigned int at the given position
     */
    @Override
    public native int get(long index);

  /**
   * It holds only the pointer, so the pending cleanup never keeps the array itself alive.
   */
  public static class RdU32ArrayPeerCleaner implements Runnable {

    private long peer;

    public RdU32ArrayPeerCleaner(long peer) {
      this.peer = peer;
    }

    @Override
    public void run() {
      cleanNativePeer(this.peer);
    }
  }
}
