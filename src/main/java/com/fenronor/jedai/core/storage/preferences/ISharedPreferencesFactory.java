package com.fenronor.jedai.core.storage.preferences;

import android.content.SharedPreferences;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/** Gives the SDK's named preference files (one per component, e.g. "CampaignManager"). */
@Keep
public interface ISharedPreferencesFactory {
    @NonNull
    SharedPreferences getPreferences(@NonNull String name);
}
