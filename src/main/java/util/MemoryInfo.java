package util;

/** Heap figures of this process (the Java heap, as the runtime reports it). */
public final class MemoryInfo {
  private MemoryInfo() {
  }

  /** Free bytes of the heap currently reserved. */
  public static long getFreeMemory() {
    return Runtime.getRuntime().freeMemory();
  }

  /** Bytes of heap currently reserved. */
  public static long getTotalMemory() {
    return Runtime.getRuntime().totalMemory();
  }
}
