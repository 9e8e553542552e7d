/*
 * Opens named SharedPreferences through the Context it was built with, always in private mode.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

public final class ContextSharedPrefsFactory implements ISharedPreferencesFactory {
  private final Context context;

  public ContextSharedPrefsFactory(Context context) {
    this.context = context;
  }

  @Override
  public SharedPreferences getPreferences(String name) {
    // Android hands back the same instance for a repeated name, so callers share one preferences
    // object per name.
    return context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }
}
