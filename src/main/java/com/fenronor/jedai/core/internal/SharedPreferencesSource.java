package com.fenronor.jedai.core.internal;

import android.content.SharedPreferences;

/** Gives named preference files. */
public interface SharedPreferencesSource {
    SharedPreferences getPreferences(String name);
}
