package com.fenronor.jedai.core.internal;

import android.content.SharedPreferences;

/** Gives named preference files. */
public interface PreferencesModule2 {
    SharedPreferences getPreferences(String name);
}
