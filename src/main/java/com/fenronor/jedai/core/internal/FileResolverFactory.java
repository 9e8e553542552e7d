/*
 * Dagger factory for FileResolver; the holder lazily keeps one shared factory, yet each get call
 * builds a new FileResolver.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class FileResolverFactory implements Factory<FileResolver> {
  @Override
  public FileResolver get() {
    return new FileResolver();
  }

  public static FileResolverFactory create() {
    return Holder.INSTANCE;
  }

  public static final class Holder {
    static final FileResolverFactory INSTANCE = new FileResolverFactory();
  }
}
