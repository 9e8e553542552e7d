package com.bravemex.core;

/** Storage settings of the recorder. */
public interface StorageConfig {
  /** True to keep event batches on disk, false to hold them only in memory. */
  boolean isPersistenceEnabled();
}
