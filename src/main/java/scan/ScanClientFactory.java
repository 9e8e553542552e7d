/*
 * Static entry point that builds a new ScanClientImpl on each call from the given context and
 * options.
 */
package scan;

import scanimpl.ScanClientImpl;

import android.content.Context;

import androidx.annotation.NonNull;

public final class ScanClientFactory {
  @NonNull
  public static ScanApi getClient(@NonNull Context context, @NonNull ScanOptions options) {
      return new ScanClientImpl(context, options);
  }
}
