package com.fenronor.jedai.core.internal;

import dagger.internal.b_2;
import dagger.internal.d_2;
import dagger.internal.e_2;

/**
 * Despite its name, this supplies a LastFileLines built by LastFileLinesModule.createLastFileLines
 * from a LastFileLinesSource. The result is checked with checkNotNullFromProvides before the cast.
 */
public final class LastFileLinesToStringProvider implements b_2 {
   private final LastFileLinesModule recursive;
   private final e_2<LastFileLinesSource> valuesProvider;

   private LastFileLinesToStringProvider(LastFileLinesModule recursive, e_2<LastFileLinesSource> valuesProvider) {
      this.recursive = recursive;
      this.valuesProvider = valuesProvider;
   }

   public static LastFileLinesToStringProvider create(LastFileLinesModule recursive, e_2<LastFileLinesSource> valuesProvider) {
      return new LastFileLinesToStringProvider(recursive, valuesProvider);
   }

   @Override
   public final Object get() {
      return (LastFileLines)d_2.checkNotNullFromProvides(this.recursive.createLastFileLines(this.valuesProvider.get()));
   }
}
