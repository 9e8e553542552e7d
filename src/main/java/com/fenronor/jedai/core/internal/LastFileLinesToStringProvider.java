/*
 * Supplies the result of LastFileLinesModule.createLastFileLines, fed with a LastFileLinesSource
 * fetched from its provider on every get() call. Nothing is cached, so each call invokes the
 * module method again.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LastFileLinesToStringProvider implements Factory {
   private final LastFileLinesModule module;
   private final Provider<LastFileLinesSource> lastFileLinesSourceProvider;

   private LastFileLinesToStringProvider(LastFileLinesModule module, Provider<LastFileLinesSource> lastFileLinesSourceProvider) {
      this.module = module;
      this.lastFileLinesSourceProvider = lastFileLinesSourceProvider;
   }

   public static LastFileLinesToStringProvider create(LastFileLinesModule module, Provider<LastFileLinesSource> lastFileLinesSourceProvider) {
      return new LastFileLinesToStringProvider(module, lastFileLinesSourceProvider);
   }

   @Override
   public final Object get() {
      // The module's return value must be non-null, or checkNotNullFromProvides throws
      // NullPointerException.
      return Preconditions.checkNotNullFromProvides(this.module.createLastFileLines(this.lastFileLinesSourceProvider.get()));
   }
}
