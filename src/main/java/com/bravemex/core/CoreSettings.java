package com.bravemex.core;

import androidx.annotation.NonNull;

/**
 * Settings the recorder receives at run time: the base href that page resources are resolved
 * against and the hashes of the content already uploaded. Both are null until first set.
 */
public final class CoreSettings {
  private static final CoreSettings instance = new CoreSettings();

  private volatile String baseHref;
  private volatile String[] contentHashes;

  private CoreSettings() {
  }

  @NonNull
  public static CoreSettings getInstance() {
    return instance;
  }

  public String getBaseHref() {
    return baseHref;
  }

  /** A copy, so callers can't change the stored hashes. */
  public String[] getContentHashes() {
    String[] hashes = contentHashes;
    return hashes == null ? null : hashes.clone();
  }

  public void update(String baseHref, String[] contentHashes) {
    this.baseHref = baseHref;
    this.contentHashes = contentHashes == null ? null : contentHashes.clone();
  }
}
