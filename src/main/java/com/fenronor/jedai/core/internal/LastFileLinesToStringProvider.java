package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Despite its name, this supplies a LastFileLines built by LastFileLinesModule.createLastFileLines
 * from a LastFileLinesSource. The result is checked with checkNotNullFromProvides before the cast.
 */
public final class LastFileLinesToStringProvider implements Factory {
   private final LastFileLinesModule recursive;
   private final Provider<LastFileLinesSource> valuesProvider;

   private LastFileLinesToStringProvider(LastFileLinesModule recursive, Provider<LastFileLinesSource> valuesProvider) {
      this.recursive = recursive;
      this.valuesProvider = valuesProvider;
   }

   public static LastFileLinesToStringProvider create(LastFileLinesModule recursive, Provider<LastFileLinesSource> valuesProvider) {
      return new LastFileLinesToStringProvider(recursive, valuesProvider);
   }

   @Override
   public final Object get() {
      return Preconditions.checkNotNullFromProvides(this.recursive.createLastFileLines(this.valuesProvider.get()));
   }
}
